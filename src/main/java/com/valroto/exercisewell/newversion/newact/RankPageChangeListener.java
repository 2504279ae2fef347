/*
 * Keeps the ranks tab indicator in step with the ViewPager: on each page selection it slides
 * cursorImage from the old tab's offset to the new one's and recolours the two tab labels. It
 * reads activity.currentIndex as the previous page and then overwrites it, so that field must hold
 * the last selected page when the callback fires. The scroll callbacks are empty.
 */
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
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		Log.i("RankActivity", "MyOnPageChangeListener onPageSelected : " + position + "currIndex_sub : " + activity.currentIndex);
		// Animates the cursor from the previous tab's offset to the new one's, e.g. offset 120
		// moving from tab 0 to 2 runs from 0 to 240.
		TranslateAnimation animation = new TranslateAnimation(activity.tabOffset * activity.currentIndex, activity.tabOffset * position, 0, 0);
		animation.setFillAfter(true);// true表示图片停在动画结束位置
		animation.setDuration(200);
		activity.cursorImage.startAnimation(animation);
		// Pages 0 and 1 swap the same two colour resources between the labels; page 2 gives both
		// labels the colour the non-current label gets on pages 0 and 1; other positions keep the
		// colours.
		switch (position) {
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
		// Stored last, so the next animation starts from this tab.
		activity.currentIndex = position;
	}

}
