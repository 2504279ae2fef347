/*
 * Shows a sleep score for the selected date when a radio button is checked. sleep_rb uses
 * secondRecord and sleep_rb1 uses firstRecord, and each is mapped to a score and a rating label on
 * scoreView. A missing record shows 0 with a blank label, and other button ids change nothing.
 */
package com.valroto.exercisewell.newversion.act;

import android.widget.RadioGroup;

import com.valroto.exercisewell.R;

class SleepHistoryCheckedListener implements
		RadioGroup.OnCheckedChangeListener {

	private final SleepHistoryActivity activity;
	SleepHistoryCheckedListener(SleepHistoryActivity activity){
		this.activity=activity;
		
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.sleep_rb:
			if (activity.secondRecord == null) {
				activity.scoreView.setScore(
						0,
						activity.formatDate(
								activity.selectedDate, "yyyy/MM/dd"), " ");
			} else {
				// Quality is scaled by 100 and truncated toward zero; for example 0.856 gives 85,
				// which falls in the 80–89 band.
				int afterScore = (int) (Double.valueOf(activity.secondRecord
						.getQuality()) * 100);
				// The bands are 90 and up, 80–89, 60–79, and anything lower. The last band clamps
				// negative scores to 0 but keeps its label.
				if (afterScore >= 90) {
					activity.scoreView.setScore(
							afterScore,
							activity.formatDate(
									activity.selectedDate, "yyyy/MM/dd"), "好极了");
				} else if (afterScore >= 80 && afterScore < 90) {
					activity.scoreView.setScore(
							afterScore,
							activity.formatDate(
									activity.selectedDate, "yyyy/MM/dd"), "不错");
				} else if (afterScore >= 60 && afterScore < 80) {
					activity.scoreView.setScore(
							afterScore,
							activity.formatDate(
									activity.selectedDate, "yyyy/MM/dd"), "一般");
				} else {
					activity.scoreView.setScore(
							(afterScore > 0) ? afterScore : 0,
							activity.formatDate(
									activity.selectedDate, "yyyy/MM/dd"), "太差了");
				}
			}
			break;
		case R.id.sleep_rb1:
			if (activity.firstRecord == null) {
				activity.scoreView.setScore(
						0,
						activity.formatDate(
								activity.selectedDate, "yyyy/MM/dd"), " ");
			} else {
				// Same banding as the sleep_rb case, applied to firstRecord; for example 0.75
				// gives 75, in the 60–79 band.
				int beforeScore = (int) (Double.valueOf(activity.firstRecord
						.getQuality()) * 100);
				if (beforeScore >= 90) {
					activity.scoreView.setScore(
							beforeScore,
							activity.formatDate(
									activity.selectedDate, "yyyy/MM/dd"), "好极了");
				} else if (beforeScore >= 80 && beforeScore < 90) {
					activity.scoreView.setScore(
							beforeScore,
							activity.formatDate(
									activity.selectedDate, "yyyy/MM/dd"), "不错");
				} else if (beforeScore >= 60 && beforeScore < 80) {
					activity.scoreView.setScore(
							beforeScore,
							activity.formatDate(
									activity.selectedDate, "yyyy/MM/dd"), "一般");
				} else {
					activity.scoreView.setScore(
							(beforeScore > 0) ? beforeScore : 0,
							activity.formatDate(
									activity.selectedDate, "yyyy/MM/dd"), "太差了");
				}
			}

			break;
		}
	}
}
