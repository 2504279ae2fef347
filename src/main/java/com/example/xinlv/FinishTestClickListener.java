/*
 * Ends a heart-rate test when its control is clicked: it works entirely on the activity reached
 * through a TestToggleListener, reading and writing that activity's fields rather than keeping
 * state of its own. A click first clears stored records for the current user and releases the
 * shared static camera. It then averages a middle slice of rateList, with the slice chosen by the
 * list's size (3 to 19 readings). An average outside 50–130 shows a failure toast and opens a
 * fresh XinlvActivity. Otherwise it stamps an end time, stops the countdown timer, builds a
 * HeartRateRecord, passes it to startUpload and saveRecord, and opens Xinlvcount.
 */
package com.example.xinlv;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.sql.Date;
import java.text.SimpleDateFormat;

import model.HeartRateRecord;

/**
 * Click handler for the end-of-test control; it keeps only the TestToggleListener and reads that
 * listener's activity field anew on every click rather than caching the activity.
 */
class FinishTestClickListener implements View.OnClickListener {
	/**
	 * Gives access to the activity whose fields are read and written; both it and its activity
	 * must be non-null when onClick runs, or the first line of onClick throws.
	 */
	final TestToggleListener testToggleListener;

	/**
	 * Stores the argument as is with no null check, so a null listener only fails later, at click
	 * time.
	 */
	FinishTestClickListener(TestToggleListener testToggleListener) {
		this.testToggleListener = testToggleListener;
	}

	/**
	 * The size checks below are separate if statements, not an else-if chain, and each tests
	 * rateList.size() at the moment it is reached. For a size below 3 or above 19 none matches:
	 * records are still cleared and the camera released, but collecting keeps its value and no
	 * screen is opened.
	 */
	@Override
	public void onClick(View v) {
		// Local alias that only shortens the many field accesses; every read and write below goes
		// to the shared fields of this activity.
		XinlvActivity activity = testToggleListener.activity;

		// Runs before any size check, so it happens on every click, whether the test then passes,
		// fails or matches no size. The user id is turned into a String by concatenation.
		activity.dbHelper.clearRecords(activity.app.getSportUser().getUserId() + "");

		// The camera is a static field shared across activity instances; the null check skips the
		// release when an earlier click has already nulled it. The preview callback is removed
		// before stopPreview so no further frames reach the callback, and release() runs last
		// because a released Camera object can no longer be used.
		if (XinlvActivity.camera != null) {
			/* 停止相机侦听 */
			XinlvActivity.camera.setPreviewCallback(null);
			/* 停止预览 */
			XinlvActivity.camera.stopPreview();
			/* 释放相机资源 */
			XinlvActivity.camera.release();
			// Nulling the static reference keeps later code from calling methods on the released
			// Camera, which would throw.
			XinlvActivity.camera = null;
		}

		// 舍去开头的几个读数后求平均心率
		if (activity.rateList.size() == 19) {
			// Nineteen readings: indices 3 through 15, thirteen values, are summed and divided by
			// 13, dropping three readings at each end. If all thirteen are 75, the sum 975 divided
			// by 13 gives 75.
			activity.finalRate = (activity.rateList.get(15) + activity.rateList.get(14) + activity.rateList.get(13)
					+ activity.rateList.get(12) + activity.rateList.get(11) + activity.rateList.get(10)
					+ activity.rateList.get(9) + activity.rateList.get(8) + activity.rateList.get(7)
					+ activity.rateList.get(6) + activity.rateList.get(5) + activity.rateList.get(4) + activity.rateList
						.get(3)) / 13;
			// Cleared before the range check, so collecting ends up false on both the pass and the
			// fail path.
			activity.collecting = false;
			// An average below 50 or above 130 counts as a failed measurement; exactly 50 or
			// exactly 130 passes.
			if (activity.finalRate < 50 || activity.finalRate > 130) {
				// The toast tells the user the test failed and asks them to retest as required;
				// the finishing activity serves as its context.
				Toast.makeText(activity, "测试失败，请按要求重新测试",
						Toast.LENGTH_SHORT).show();
				activity.onDestroy();
				// finish() does not end this method, so the lines after it still run on the
				// finishing activity.
				activity.finish();
				Intent retest = new Intent(activity,
						XinlvActivity.class);
				// Starting a new XinlvActivity from the finishing one replaces the current test
				// screen with a fresh one.
				activity.startActivity(retest);
			} else {
				activity.onDestroy();

				activity.finish();
				// The end time is taken only on the success path; a failed test never sets
				// endMillis or endTimeText.
				activity.endMillis = System.currentTimeMillis();

				// java.sql.Date extends java.util.Date, so SimpleDateFormat formats it like any
				// Date: a 24-hour, zero-padded string down to the second, in the default time
				// zone.
				Date date = new Date(activity.endMillis);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				activity.endTimeText = sdf.format(date);

				// countdownTimer must be non-null here, or cancel() throws before the record is
				// built.
				activity.countdownTimer.cancel();
				// The user id and the rate are stored as Strings; recordId and startTimeText come
				// from activity fields set before the click, and the rate is the average computed
				// above.
				HeartRateRecord uploadBean = new HeartRateRecord();

				uploadBean.setUserId( activity.app.getSportUser().getUserId() + "");
				uploadBean.setRecordId(activity.recordId);
				uploadBean.setRate( activity.finalRate + "");
				uploadBean.setEndTime(activity.endTimeText);
				uploadBean.setStartTime(activity.startTimeText);

				// The same record object goes first to startUpload and then to the local save, so
				// both receive identical field values.
				activity.startUpload(uploadBean);
				activity.dbHelper.saveRecord(true, uploadBean);
				Intent results = new Intent(activity,
						Xinlvcount.class);
				// No extras are put on this Intent, so Xinlvcount receives nothing from this click
				// through it.
				activity.startActivity(results);
			}
		}
		// Reached even after the size-19 branch has run, because this is a separate if and not an
		// else-if.
		if (activity.rateList.size() == 18) {
			// Eighteen readings: indices 3 through 14, twelve values, divided by 12, still
			// dropping three at each end. Twelve readings of 80 sum to 960, and 960 divided by 12
			// gives 80.
			activity.finalRate = (activity.rateList.get(14) + activity.rateList.get(13) + activity.rateList.get(12)
					+ activity.rateList.get(11) + activity.rateList.get(10) + activity.rateList.get(9)
					+ activity.rateList.get(8) + activity.rateList.get(7) + activity.rateList.get(6)
					+ activity.rateList.get(5) + activity.rateList.get(4) + activity.rateList.get(3)) / 12;

			activity.collecting = false;
			// Same bounds as every other branch: 50 and 130 themselves are accepted.
			if (activity.finalRate < 50 || activity.finalRate > 130) {
				Toast.makeText(activity, "测试失败，请按要求重新测试",
						Toast.LENGTH_SHORT).show();
				activity.onDestroy();
				activity.finish();
				Intent retest = new Intent(activity,
						XinlvActivity.class);
				activity.startActivity(retest);
			} else {
				activity.onDestroy();

				activity.finish();
				activity.endMillis = System.currentTimeMillis();

				Date date = new Date(activity.endMillis);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				activity.endTimeText = sdf.format(date);

				activity.countdownTimer.cancel();
				HeartRateRecord uploadBean = new HeartRateRecord();

				uploadBean.setUserId( activity.app.getSportUser().getUserId() + "");
				uploadBean.setRecordId(activity.recordId);
				uploadBean.setRate( activity.finalRate + "");
				uploadBean.setEndTime(activity.endTimeText);
				uploadBean.setStartTime(activity.startTimeText);

				activity.startUpload(uploadBean);
				activity.dbHelper.saveRecord(true, uploadBean);
				Intent results = new Intent(activity,
						Xinlvcount.class);
				activity.startActivity(results);
			}
		}
		if (activity.rateList.size() == 17) {
			// Seventeen readings: indices 3 through 13, eleven values, divided by 11. Eleven
			// readings of 66 sum to 726, giving 66.
			activity.finalRate = (activity.rateList.get(13) + activity.rateList.get(12) + activity.rateList.get(11)
					+ activity.rateList.get(10) + activity.rateList.get(9) + activity.rateList.get(8)
					+ activity.rateList.get(7) + activity.rateList.get(6) + activity.rateList.get(5)
					+ activity.rateList.get(4) + activity.rateList.get(3)) / 11;
			activity.collecting = false;
			if (activity.finalRate < 50 || activity.finalRate > 130) {
				Toast.makeText(activity, "测试失败，请按要求重新测试",
						Toast.LENGTH_SHORT).show();
				activity.onDestroy();
				activity.finish();
				Intent retest = new Intent(activity,
						XinlvActivity.class);
				activity.startActivity(retest);
			} else {
				activity.onDestroy();

				activity.finish();
				activity.endMillis = System.currentTimeMillis();

				Date date = new Date(activity.endMillis);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				activity.endTimeText = sdf.format(date);

				activity.countdownTimer.cancel();
				HeartRateRecord uploadBean = new HeartRateRecord();

				uploadBean.setUserId( activity.app.getSportUser().getUserId() + "");
				uploadBean.setRecordId(activity.recordId);
				uploadBean.setRate( activity.finalRate + "");
				uploadBean.setEndTime(activity.endTimeText);
				uploadBean.setStartTime(activity.startTimeText);

				activity.startUpload(uploadBean);
				activity.dbHelper.saveRecord(true, uploadBean);
				Intent results = new Intent(activity,
						Xinlvcount.class);
				activity.startActivity(results);
			}
		}
		if (activity.rateList.size() == 16) {
			// Sixteen readings: indices 3 through 12, ten values, divided by 10. A sum of 720 over
			// those ten gives 72.
			activity.finalRate = (activity.rateList.get(12) + activity.rateList.get(11) + activity.rateList.get(10)
					+ activity.rateList.get(9) + activity.rateList.get(8) + activity.rateList.get(7)
					+ activity.rateList.get(6) + activity.rateList.get(5) + activity.rateList.get(4) + activity.rateList
						.get(3)) / 10;
			activity.collecting = false;
			if (activity.finalRate < 50 || activity.finalRate > 130) {
				Toast.makeText(activity, "测试失败，请按要求重新测试",
						Toast.LENGTH_SHORT).show();
				activity.onDestroy();
				activity.finish();
				Intent retest = new Intent(activity,
						XinlvActivity.class);
				activity.startActivity(retest);
			} else {
				activity.onDestroy();

				activity.finish();
				activity.endMillis = System.currentTimeMillis();

				Date date = new Date(activity.endMillis);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				activity.endTimeText = sdf.format(date);

				activity.countdownTimer.cancel();
				HeartRateRecord uploadBean = new HeartRateRecord();

				uploadBean.setUserId( activity.app.getSportUser().getUserId() + "");
				uploadBean.setRecordId(activity.recordId);
				uploadBean.setRate( activity.finalRate + "");
				uploadBean.setEndTime(activity.endTimeText);
				uploadBean.setStartTime(activity.startTimeText);

				activity.startUpload(uploadBean);
				activity.dbHelper.saveRecord(true, uploadBean);
				Intent results = new Intent(activity,
						Xinlvcount.class);
				activity.startActivity(results);
			}
		}

		if (activity.rateList.size() == 15) {
			// Fifteen readings: indices 3 through 11, nine values, divided by 9. Nine readings of
			// 90 sum to 810, giving 90.
			activity.finalRate = (activity.rateList.get(11) + activity.rateList.get(10) + activity.rateList.get(9)
					+ activity.rateList.get(8) + activity.rateList.get(7) + activity.rateList.get(6)
					+ activity.rateList.get(5) + activity.rateList.get(4) + activity.rateList.get(3)) / 9;
			activity.collecting = false;
			if (activity.finalRate < 50 || activity.finalRate > 130) {
				Toast.makeText(activity, "测试失败，请按要求重新测试",
						Toast.LENGTH_SHORT).show();
				activity.onDestroy();
				activity.finish();
				Intent retest = new Intent(activity,
						XinlvActivity.class);
				activity.startActivity(retest);
			} else {
				activity.onDestroy();

				activity.finish();
				activity.endMillis = System.currentTimeMillis();

				Date date = new Date(activity.endMillis);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				activity.endTimeText = sdf.format(date);

				activity.countdownTimer.cancel();
				HeartRateRecord uploadBean = new HeartRateRecord();

				uploadBean.setUserId( activity.app.getSportUser().getUserId() + "");
				uploadBean.setRecordId(activity.recordId);
				uploadBean.setRate( activity.finalRate + "");
				uploadBean.setEndTime(activity.endTimeText);
				uploadBean.setStartTime(activity.startTimeText);

				activity.startUpload(uploadBean);
				activity.dbHelper.saveRecord(true, uploadBean);
				Intent results = new Intent(activity,
						Xinlvcount.class);
				activity.startActivity(results);
			}
		}
		if (activity.rateList.size() == 14) {
			// Fourteen readings: indices 3 through 10, eight values, divided by 8, leaving out
			// indices 11 to 13 at the end.
			activity.finalRate = (activity.rateList.get(10) + activity.rateList.get(9) + activity.rateList.get(8)
					+ activity.rateList.get(7) + activity.rateList.get(6) + activity.rateList.get(5)
					+ activity.rateList.get(4) + activity.rateList.get(3)) / 8;
			activity.collecting = false;
			if (activity.finalRate < 50 || activity.finalRate > 130) {
				Toast.makeText(activity, "测试失败，请按要求重新测试",
						Toast.LENGTH_SHORT).show();
				activity.onDestroy();
				activity.finish();
				Intent retest = new Intent(activity,
						XinlvActivity.class);
				activity.startActivity(retest);
			} else {
				activity.onDestroy();

				activity.finish();
				activity.endMillis = System.currentTimeMillis();

				Date date = new Date(activity.endMillis);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				activity.endTimeText = sdf.format(date);

				activity.countdownTimer.cancel();
				HeartRateRecord uploadBean = new HeartRateRecord();

				uploadBean.setUserId( activity.app.getSportUser().getUserId() + "");
				uploadBean.setRecordId(activity.recordId);
				uploadBean.setRate( activity.finalRate + "");
				uploadBean.setEndTime(activity.endTimeText);
				uploadBean.setStartTime(activity.startTimeText);

				activity.startUpload(uploadBean);
				activity.dbHelper.saveRecord(true, uploadBean);
				Intent results = new Intent(activity,
						Xinlvcount.class);
				activity.startActivity(results);
			}
		}
		if (activity.rateList.size() == 13) {
			// Thirteen readings: indices 3 through 9, seven values, divided by 7. This is the
			// smallest size that still leaves out three trailing readings (indices 10 to 12).
			activity.finalRate = (activity.rateList.get(9) + activity.rateList.get(8) + activity.rateList.get(7)
					+ activity.rateList.get(6) + activity.rateList.get(5) + activity.rateList.get(4) + activity.rateList
						.get(3)) / 7;
			activity.collecting = false;
			// With thirteen readings averaging 49, this condition is true and the retest path runs
			// instead of saving.
			if (activity.finalRate < 50 || activity.finalRate > 130) {
				Toast.makeText(activity, "测试失败，请按要求重新测试",
						Toast.LENGTH_SHORT).show();
				activity.onDestroy();
				activity.finish();
				Intent retest = new Intent(activity,
						XinlvActivity.class);
				activity.startActivity(retest);
			} else {
				activity.onDestroy();

				activity.finish();
				activity.endMillis = System.currentTimeMillis();

				Date date = new Date(activity.endMillis);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				activity.endTimeText = sdf.format(date);

				activity.countdownTimer.cancel();
				HeartRateRecord uploadBean = new HeartRateRecord();

				uploadBean.setUserId( activity.app.getSportUser().getUserId() + "");
				uploadBean.setRecordId(activity.recordId);
				uploadBean.setRate( activity.finalRate + "");
				uploadBean.setEndTime(activity.endTimeText);
				uploadBean.setStartTime(activity.startTimeText);

				activity.startUpload(uploadBean);
				activity.dbHelper.saveRecord(true, uploadBean);
				Intent results = new Intent(activity,
						Xinlvcount.class);
				activity.startActivity(results);
			}
		}
		if (activity.rateList.size() == 12) {
			// Twelve readings: indices 3 through 10, eight values, divided by 8. Here only the
			// final reading (index 11) is left out at the end, whereas sizes 13 and above leave
			// out three. Eight readings of 60 sum to 480, giving 60.
			activity.finalRate = (activity.rateList.get(10) + activity.rateList.get(9) + activity.rateList.get(8)
					+ activity.rateList.get(7) + activity.rateList.get(6) + activity.rateList.get(5)
					+ activity.rateList.get(4) + activity.rateList.get(3)) / 8;
			activity.collecting = false;
			if (activity.finalRate < 50 || activity.finalRate > 130) {
				Toast.makeText(activity, "测试失败，请按要求重新测试",
						Toast.LENGTH_SHORT).show();
				activity.onDestroy();
				activity.finish();
				Intent retest = new Intent(activity,
						XinlvActivity.class);
				activity.startActivity(retest);
			} else {
				activity.onDestroy();

				activity.finish();
				activity.endMillis = System.currentTimeMillis();

				Date date = new Date(activity.endMillis);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				activity.endTimeText = sdf.format(date);

				activity.countdownTimer.cancel();
				HeartRateRecord uploadBean = new HeartRateRecord();

				uploadBean.setUserId( activity.app.getSportUser().getUserId() + "");
				uploadBean.setRecordId(activity.recordId);
				uploadBean.setRate( activity.finalRate + "");
				uploadBean.setEndTime(activity.endTimeText);
				uploadBean.setStartTime(activity.startTimeText);

				activity.startUpload(uploadBean);
				activity.dbHelper.saveRecord(true, uploadBean);
				Intent results = new Intent(activity,
						Xinlvcount.class);
				activity.startActivity(results);
			}
		}
		if (activity.rateList.size() == 11) {
			// Eleven readings: indices 3 through 9, seven values, divided by 7; index 10 alone is
			// excluded at the end.
			activity.finalRate = (activity.rateList.get(9) + activity.rateList.get(8) + activity.rateList.get(7)
					+ activity.rateList.get(6) + activity.rateList.get(5) + activity.rateList.get(4) + activity.rateList
						.get(3)) / 7;
			activity.collecting = false;
			if (activity.finalRate < 50 || activity.finalRate > 130) {
				Toast.makeText(activity, "测试失败，请按要求重新测试",
						Toast.LENGTH_SHORT).show();
				activity.onDestroy();
				activity.finish();
				Intent retest = new Intent(activity,
						XinlvActivity.class);
				activity.startActivity(retest);
			} else {
				activity.onDestroy();

				activity.finish();
				activity.endMillis = System.currentTimeMillis();

				Date date = new Date(activity.endMillis);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				activity.endTimeText = sdf.format(date);

				activity.countdownTimer.cancel();
				HeartRateRecord uploadBean = new HeartRateRecord();

				uploadBean.setUserId( activity.app.getSportUser().getUserId() + "");
				uploadBean.setRecordId(activity.recordId);
				uploadBean.setRate( activity.finalRate + "");
				uploadBean.setEndTime(activity.endTimeText);
				uploadBean.setStartTime(activity.startTimeText);

				activity.startUpload(uploadBean);
				activity.dbHelper.saveRecord(true, uploadBean);
				Intent results = new Intent(activity,
						Xinlvcount.class);
				activity.startActivity(results);
			}
		}
		if (activity.rateList.size() == 10) {
			// Ten readings: indices 3 through 8, six values, divided by 6; only index 9 is
			// excluded at the end.
			activity.finalRate = (activity.rateList.get(8) + activity.rateList.get(7) + activity.rateList.get(6)
					+ activity.rateList.get(5) + activity.rateList.get(4) + activity.rateList.get(3)) / 6;
			activity.collecting = false;
			if (activity.finalRate < 50 || activity.finalRate > 130) {
				Toast.makeText(activity, "测试失败，请按要求重新测试",
						Toast.LENGTH_SHORT).show();
				activity.onDestroy();
				activity.finish();
				Intent retest = new Intent(activity,
						XinlvActivity.class);
				activity.startActivity(retest);
			} else {
				activity.onDestroy();

				activity.finish();
				activity.endMillis = System.currentTimeMillis();

				Date date = new Date(activity.endMillis);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				activity.endTimeText = sdf.format(date);

				activity.countdownTimer.cancel();
				HeartRateRecord uploadBean = new HeartRateRecord();

				uploadBean.setUserId( activity.app.getSportUser().getUserId() + "");
				uploadBean.setRecordId(activity.recordId);
				uploadBean.setRate( activity.finalRate + "");
				uploadBean.setEndTime(activity.endTimeText);
				uploadBean.setStartTime(activity.startTimeText);

				activity.startUpload(uploadBean);
				activity.dbHelper.saveRecord(true, uploadBean);
				Intent results = new Intent(activity,
						Xinlvcount.class);
				activity.startActivity(results);
			}
		}
		if (activity.rateList.size() == 9) {
			// Nine readings: indices 3 through 8, six values, divided by 6. Index 8 is the last
			// element, so from this size down no trailing reading is dropped.
			activity.finalRate = (activity.rateList.get(8) + activity.rateList.get(7) + activity.rateList.get(6)
					+ activity.rateList.get(5) + activity.rateList.get(4) + activity.rateList.get(3)) / 6;
			activity.collecting = false;
			if (activity.finalRate < 50 || activity.finalRate > 130) {
				Toast.makeText(activity, "测试失败，请按要求重新测试",
						Toast.LENGTH_SHORT).show();
				activity.onDestroy();
				activity.finish();
				Intent retest = new Intent(activity,
						XinlvActivity.class);
				activity.startActivity(retest);
			} else {
				activity.onDestroy();

				activity.finish();
				activity.endMillis = System.currentTimeMillis();

				Date date = new Date(activity.endMillis);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				activity.endTimeText = sdf.format(date);

				activity.countdownTimer.cancel();
				HeartRateRecord uploadBean = new HeartRateRecord();

				uploadBean.setUserId( activity.app.getSportUser().getUserId() + "");
				uploadBean.setRecordId(activity.recordId);
				uploadBean.setRate( activity.finalRate + "");
				uploadBean.setEndTime(activity.endTimeText);
				uploadBean.setStartTime(activity.startTimeText);

				activity.startUpload(uploadBean);
				activity.dbHelper.saveRecord(true, uploadBean);
				Intent results = new Intent(activity,
						Xinlvcount.class);
				activity.startActivity(results);
			}
		}
		if (activity.rateList.size() == 8) {
			// Eight readings: indices 3 through 7, five values, divided by 5. Five readings of 100
			// sum to 500, giving 100.
			activity.finalRate = (activity.rateList.get(7) + activity.rateList.get(6) + activity.rateList.get(5)
					+ activity.rateList.get(4) + activity.rateList.get(3)) / 5;
			activity.collecting = false;
			if (activity.finalRate < 50 || activity.finalRate > 130) {
				Toast.makeText(activity, "测试失败，请按要求重新测试",
						Toast.LENGTH_SHORT).show();
				activity.onDestroy();
				activity.finish();
				Intent retest = new Intent(activity,
						XinlvActivity.class);
				activity.startActivity(retest);
			} else {
				activity.onDestroy();

				activity.finish();
				activity.endMillis = System.currentTimeMillis();

				Date date = new Date(activity.endMillis);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				activity.endTimeText = sdf.format(date);

				activity.countdownTimer.cancel();
				HeartRateRecord uploadBean = new HeartRateRecord();

				uploadBean.setUserId( activity.app.getSportUser().getUserId() + "");
				uploadBean.setRecordId(activity.recordId);
				uploadBean.setRate( activity.finalRate + "");
				uploadBean.setEndTime(activity.endTimeText);
				uploadBean.setStartTime(activity.startTimeText);

				activity.startUpload(uploadBean);
				activity.dbHelper.saveRecord(true, uploadBean);
				Intent results = new Intent(activity,
						Xinlvcount.class);
				activity.startActivity(results);
			}
		}
		if (activity.rateList.size() == 7) {
			// Seven readings: indices 3 through 6, four values, divided by 4.
			activity.finalRate = (activity.rateList.get(6) + activity.rateList.get(5) + activity.rateList.get(4) + activity.rateList
					.get(3)) / 4;
			activity.collecting = false;
			if (activity.finalRate < 50 || activity.finalRate > 130) {
				Toast.makeText(activity, "测试失败，请按要求重新测试",
						Toast.LENGTH_SHORT).show();
				activity.onDestroy();
				activity.finish();
				Intent retest = new Intent(activity,
						XinlvActivity.class);
				activity.startActivity(retest);
			} else {
				activity.onDestroy();

				activity.finish();
				activity.endMillis = System.currentTimeMillis();

				Date date = new Date(activity.endMillis);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				activity.endTimeText = sdf.format(date);

				activity.countdownTimer.cancel();
				HeartRateRecord uploadBean = new HeartRateRecord();

				uploadBean.setUserId( activity.app.getSportUser().getUserId() + "");
				uploadBean.setRecordId(activity.recordId);
				uploadBean.setRate( activity.finalRate + "");
				uploadBean.setEndTime(activity.endTimeText);
				uploadBean.setStartTime(activity.startTimeText);

				activity.startUpload(uploadBean);
				activity.dbHelper.saveRecord(true, uploadBean);
				Intent results = new Intent(activity,
						Xinlvcount.class);
				activity.startActivity(results);
			}
		}
		if (activity.rateList.size() == 6) {
			// Six readings: indices 3 through 5, three values, divided by 3. Readings of 70, 72
			// and 74 sum to 216, giving 72, which lies inside 50–130 and takes the save path.
			activity.finalRate = (activity.rateList.get(5) + activity.rateList.get(4) + activity.rateList.get(3)) / 3;
			activity.collecting = false;
			if (activity.finalRate < 50 || activity.finalRate > 130) {
				Toast.makeText(activity, "测试失败，请按要求重新测试",
						Toast.LENGTH_SHORT).show();
				activity.onDestroy();
				activity.finish();
				Intent retest = new Intent(activity,
						XinlvActivity.class);
				activity.startActivity(retest);
			} else {
				activity.onDestroy();

				activity.finish();
				activity.endMillis = System.currentTimeMillis();

				Date date = new Date(activity.endMillis);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				activity.endTimeText = sdf.format(date);

				activity.countdownTimer.cancel();
				HeartRateRecord uploadBean = new HeartRateRecord();

				uploadBean.setUserId( activity.app.getSportUser().getUserId() + "");
				uploadBean.setRecordId(activity.recordId);
				uploadBean.setRate( activity.finalRate + "");
				uploadBean.setEndTime(activity.endTimeText);
				uploadBean.setStartTime(activity.startTimeText);

				activity.startUpload(uploadBean);
				activity.dbHelper.saveRecord(true, uploadBean);
				Intent results = new Intent(activity,
						Xinlvcount.class);
				activity.startActivity(results);
			}
		}
		if (activity.rateList.size() == 5) {
			// Five readings: the start index moves down to 2, so indices 2 through 4, three
			// values, are divided by 3, and only the first two readings are dropped.
			activity.finalRate = (activity.rateList.get(4) + activity.rateList.get(3) + activity.rateList.get(2)) / 3;
			activity.collecting = false;
			if (activity.finalRate < 50 || activity.finalRate > 130) {
				Toast.makeText(activity, "测试失败，请按要求重新测试",
						Toast.LENGTH_SHORT).show();
				activity.onDestroy();
				activity.finish();
				Intent retest = new Intent(activity,
						XinlvActivity.class);
				activity.startActivity(retest);
			} else {
				activity.onDestroy();

				activity.finish();
				activity.endMillis = System.currentTimeMillis();

				Date date = new Date(activity.endMillis);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				activity.endTimeText = sdf.format(date);

				activity.countdownTimer.cancel();
				HeartRateRecord uploadBean = new HeartRateRecord();

				uploadBean.setUserId( activity.app.getSportUser().getUserId() + "");
				uploadBean.setRecordId(activity.recordId);
				uploadBean.setRate( activity.finalRate + "");
				uploadBean.setEndTime(activity.endTimeText);
				uploadBean.setStartTime(activity.startTimeText);

				activity.startUpload(uploadBean);
				activity.dbHelper.saveRecord(true, uploadBean);
				Intent results = new Intent(activity,
						Xinlvcount.class);
				activity.startActivity(results);
			}
		}
		if (activity.rateList.size() == 4) {
			// Four readings: indices 2 and 3 are averaged. Readings of 48 and 54 sum to 102,
			// giving 51, which passes because it is not below 50.
			activity.finalRate = (activity.rateList.get(3) + activity.rateList.get(2)) / 2;
			activity.collecting = false;
			if (activity.finalRate < 50 || activity.finalRate > 130) {
				Toast.makeText(activity, "测试失败，请按要求重新测试",
						Toast.LENGTH_SHORT).show();
				activity.onDestroy();
				activity.finish();
				Intent retest = new Intent(activity,
						XinlvActivity.class);
				activity.startActivity(retest);
			} else {
				activity.onDestroy();

				activity.finish();
				activity.endMillis = System.currentTimeMillis();

				Date date = new Date(activity.endMillis);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				activity.endTimeText = sdf.format(date);

				activity.countdownTimer.cancel();
				HeartRateRecord uploadBean = new HeartRateRecord();

				uploadBean.setUserId( activity.app.getSportUser().getUserId() + "");
				uploadBean.setRecordId(activity.recordId);
				uploadBean.setRate( activity.finalRate + "");
				uploadBean.setEndTime(activity.endTimeText);
				uploadBean.setStartTime(activity.startTimeText);

				activity.startUpload(uploadBean);
				activity.dbHelper.saveRecord(true, uploadBean);
				Intent results = new Intent(activity,
						Xinlvcount.class);
				activity.startActivity(results);
			}
		}
		if (activity.rateList.size() == 3) {
			// Three readings: the one at index 2 is used directly with no division. A reading of
			// 135 exceeds 130, so the failure toast and retest follow.
			activity.finalRate = activity.rateList.get(2);
			activity.collecting = false;
			if (activity.finalRate < 50 || activity.finalRate > 130) {
				Toast.makeText(activity, "测试失败，请按要求重新测试",
						Toast.LENGTH_SHORT).show();
				activity.onDestroy();
				activity.finish();
				Intent retest = new Intent(activity,
						XinlvActivity.class);
				activity.startActivity(retest);
			} else {
				activity.onDestroy();

				activity.finish();
				activity.endMillis = System.currentTimeMillis();

				Date date = new Date(activity.endMillis);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				activity.endTimeText = sdf.format(date);

				activity.countdownTimer.cancel();
				HeartRateRecord uploadBean = new HeartRateRecord();

				uploadBean.setUserId( activity.app.getSportUser().getUserId() + "");
				uploadBean.setRecordId(activity.recordId);
				uploadBean.setRate( activity.finalRate + "");
				uploadBean.setEndTime(activity.endTimeText);
				uploadBean.setStartTime(activity.startTimeText);

				// As in the other branches, upload is started before the local save, and the
				// results screen is opened last.
				activity.startUpload(uploadBean);
				activity.dbHelper.saveRecord(true, uploadBean);
				Intent results = new Intent(activity,
						Xinlvcount.class);
				activity.startActivity(results);
			}
		}

	}
}
