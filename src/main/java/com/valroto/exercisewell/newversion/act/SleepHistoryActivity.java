/*
 * Builds the sleep history screen in onCreate. It loads the user's stored records, lists them in
 * one text view and picks the night to score. That night is the Intent's "sleepEffect" or the
 * first stored record, and the record after it in the list becomes the comparison night. It parses
 * the chosen night's start as selectedDate. Finally it attaches SleepHistoryCheckedListener and
 * checks sleep_rb, and that listener presumably uses firstRecord, secondRecord, selectedDate and
 * scoreView to fill the score views.
 */
package com.valroto.exercisewell.newversion.act;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.R;

import db.RecordStore;
import model.HeartRateRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The sleep history: the score of the latest night (or of the night handed in as "sleepEffect")
 * and of the night before it, and the user's stored nights.
 */
public class SleepHistoryActivity extends Activity {
	/**
	 * The record stored right after secondRecord; stays null when secondRecord is last, absent
	 * from the list or missing.
	 */
	HeartRateRecord firstRecord;
	HeartRateRecord secondRecord;
	/**
	 * Defaults to now, so it is never null even with no records.
	 */
	Date selectedDate = new Date();
	ScoreView scoreView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sleep_history);
		scoreView = new ScoreView();
		SportsApp app = (SportsApp) getApplication();
		// Null when no user is signed in; every later step checks for that.
		List<HeartRateRecord> records = app.getSportUser() == null ? null : RecordStore
				.getInstance(this).getRecords(String.valueOf(app.getSportUser().getUserId()));
		StringBuilder list = new StringBuilder();
		if (records != null) {
			for (HeartRateRecord record : records) {
				// One line per record, for example "2024-… ~ …  <quality>", ending with a newline.
				list.append(record.getStartTime()).append(" ~ ").append(record.getEndTime())
						.append("  ").append(record.getQuality()).append('\n');
			}
		}
		((TextView) findViewById(R.id.sleep_history_list)).setText(list);

		secondRecord = (HeartRateRecord) getIntent().getSerializableExtra("sleepEffect");
		// An Intent record takes priority; the stored list is only a fallback.
		if (secondRecord == null && records != null && !records.isEmpty()) {
			secondRecord = records.get(0);
		}
		if (secondRecord != null && records != null) {
			// i stops at size-2 so that i+1 exists. With records [A, B, C] and secondRecord B, i=1
			// matches and firstRecord becomes C. The firstRecord check ends the loop at the first
			// match.
			for (int i = 0; i < records.size() - 1 && firstRecord == null; i++) {
				// Records are matched by session key, not by identity, so a deserialized Intent
				// record still finds its stored twin.
				if (records.get(i).getSessionKey().equals(secondRecord.getSessionKey())) {
					firstRecord = records.get(i + 1);
				}
			}
			try {
				// The start time must be "yyyy-MM-dd HH:mm:ss"; any other form falls back to the
				// current date.
				selectedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(secondRecord
						.getStartTime());
			} catch (ParseException e) {
				selectedDate = new Date();
			}
		}
		RadioGroup group = (RadioGroup) findViewById(R.id.sleep_rg);
		// The listener is attached before check, because check fires it for the initial selection.
		group.setOnCheckedChangeListener(new SleepHistoryCheckedListener(this));
		group.check(R.id.sleep_rb);
	}

	/**
	 * A new SimpleDateFormat per call in the default locale; that format class is not thread-safe,
	 * so one is not shared.
	 */
	String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** The score, its date and its word. */
	class ScoreView {
		/**
		 * Writes all three views at once, so a score never shows with a stale date or word.
		 */
		void setScore(int score, String date, String label) {
			((TextView) findViewById(R.id.sleep_score)).setText(String.valueOf(score));
			((TextView) findViewById(R.id.sleep_score_date)).setText(date);
			((TextView) findViewById(R.id.sleep_score_label)).setText(label);
		}
	}
}
