/*
 * Lays out a title bar whose whole area closes the screen, and calls a chain of no-op hooks from
 * the lifecycle. The two initData overloads run at opposite ends of onCreate: the Intent one
 * before the title is set, the no-argument one after the views and listeners are built. Statistics
 * hooks follow the page hooks on resume and pause. Releases run before super.onDestroy.
 */
package com.valroto.exercisewell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The base of the newer version's plain screens: a title bar (a back mark and the title) above the
 * screen's own layout; a click on the title bar closes the screen. onCreate reads the intent
 * (initData(Intent), handleIntent), builds the views (initLayout, which by default calls
 * initViews; initListeners) and loads the data (initData()); onResume, onPause and onDestroy call
 * the page and release hooks. Each screen overrides the hooks it needs.
 */
public abstract class AbstractBaseOtherActivity extends Activity {

	/** The title; a screen sets either name while reading its intent. */
	protected String pageTitle;
	protected String titleText;

	protected View alert_title_bar;
	protected TextView titleView;
	private FrameLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called on super, so content must come in through setContentLayout to keep the title bar.
		super.setContentView(R.layout.base_other_activity);
		alert_title_bar = findViewById(R.id.alert_title_bar);
		titleView = (TextView) findViewById(R.id.alert_title_text);
		contentLayout = (FrameLayout) findViewById(R.id.alert_content);
		// The listener is on the whole bar, not on a single button, so a tap anywhere on it
		// finishes.
		alert_title_bar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Intent intent = getIntent();
		// This overload takes the Intent. It is a different method from the no-argument initData
		// called last.
		initData(intent);
		handleIntent(intent);
		// titleText is preferred, and pageTitle is the fallback.
		titleView.setText(titleText != null ? titleText : pageTitle);
		// The default initLayout only calls initViews. An override that does not call super skips
		// initViews.
		initLayout();
		initListeners();
		// Last step, so the data load finds the views and listeners already in place.
		initData();
	}

	/** Puts the screen's layout under the title bar. */
	public void setContentLayout(int layoutId) {
		contentLayout.removeAllViews();
		getLayoutInflater().inflate(layoutId, contentLayout, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		onPageResume();
		// Page hooks come before statistics on resume. On pause, the page hook still runs first,
		// and the statistics end before super.onPause.
		startPageStatistics();
	}

	@Override
	protected void onPause() {
		onPagePause();
		endPageStatistics();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The handler is released before other resources, and both run while the activity still
		// exists.
		releaseHandler();
		releaseResources();
		super.onDestroy();
	}

	public void initData(Intent intent) {
	}

	public void handleIntent(Intent intent) {
	}

	public void initLayout() {
		initViews();
	}

	public void initViews() {
	}

	public void initListeners() {
	}

	public void initData() {
	}

	public void onPageResume() {
	}

	public void onPagePause() {
	}

	public void startPageStatistics() {
	}

	public void endPageStatistics() {
	}

	public void releaseHandler() {
	}

	public void releaseResources() {
	}
}
