/*
 * Runs MainFragment's countdown animation by posting delayed messages through the fragment's
 * animHandler, sharing animIndex with the fragment: code 3 shows the views and starts counting,
 * code 1 shows animRes[animIndex] and counts down once a second, code 2 hides the views and calls
 * stopAnimation, and code 4 cancels vibration.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AnimationHandler extends Handler {
	final MainFragment fragment;

	AnimationHandler(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 1:
			fragment.ivAnim.setBackgroundResource(fragment.animRes[fragment.animIndex]);
			fragment.ivAnim.startAnimation(fragment.animation);
			if (fragment.animIndex > 0) {
				fragment.animIndex--;
				fragment.animHandler.sendEmptyMessageDelayed(1, 1000);
			} else {
				fragment.animHandler.sendEmptyMessageDelayed(2, 1000);
			}
			break;
		case 2:
			if (fragment.animView.getVisibility() == View.VISIBLE)
				fragment.animView.setVisibility(View.GONE);
			if (fragment.ivAnim.getVisibility() == View.VISIBLE)
				fragment.ivAnim.setVisibility(View.GONE);
			fragment.stopAnimation();
			break;
		case 3:
			if (fragment.animView.getVisibility() != View.VISIBLE
					&& fragment.ivAnim.getVisibility() != View.VISIBLE) {
				fragment.animView.setVisibility(View.VISIBLE);
				fragment.ivAnim.setVisibility(View.VISIBLE);
				fragment.ivAnim.setBackgroundResource(fragment.animRes[fragment.animIndex]);
			}
			// Example: with hidden views and animIndex 3, animRes[3] is shown now, then code 1
			// shows [2], [1] and [0] a second apart, and code 2 arrives a second after [0].
			fragment.animIndex--;
			fragment.animHandler.sendEmptyMessageDelayed(1, 1000);
			fragment.ivAnim.setAnimation(fragment.animation);
			break;
		case 4:
			// 关闭震动
			if (fragment.vibrator.hasVibrator()) {
				fragment.vibrator.cancel();
			}
			break;
		default:
			break;
		}
	}
}
