package com.valroto.exercisewell.newversion.newact;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.animation.TranslateAnimation;

public class RankPageChangeListener implements ViewPager.OnPageChangeListener {
	final NewRanksActivity activity;
	public RankPageChangeListener(NewRanksActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		Log.i("RankActivity", "MyOnPageChangeListener onPageSelected : " + arg0 + "currIndex_sub : " + activity.currentIndex);
		// Animates the cursor from the previous tab's offset to the new one's, e.g. offset 120
		// moving from tab 0 to 2 runs from 0 to 240.
		TranslateAnimation animation = new TranslateAnimation(activity.tabOffset * activity.currentIndex, activity.tabOffset * arg0, 0, 0);
		animation.setFillAfter(true);// true表示图片停在动画结束位置
		animation.setDuration(200);
		activity.cursorImage.startAnimation(animation);
		// On tab 2 both labels get the same colour; indices above 2 leave the colours unchanged.
		switch (arg0) {
		case 0:
			activity.firstTabText.setTextColor(activity.getResources().getColor(2131296329));
			activity.secondTabText.setTextColor(activity.getResources().getColor(2131296328));
			
			break;
		case 1:
			activity.firstTabText.setTextColor(activity.getResources().getColor(2131296328));
			activity.secondTabText.setTextColor(activity.getResources().getColor(2131296329));
			break;
		case 2:
			activity.firstTabText.setTextColor(activity.getResources().getColor(2131296328));
			activity.secondTabText.setTextColor(activity.getResources().getColor(2131296328));

			break;

		default:
			break;
		}
		// Stored last because the animation above reads the previous index.
		activity.currentIndex = arg0;
	}

}
