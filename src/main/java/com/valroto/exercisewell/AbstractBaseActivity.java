/*
 * Lays out a shared title bar and drives a fixed chain of no-op hooks from each lifecycle
 * callback, so a subclass only overrides what it needs. Creation reads the intent first, then sets
 * the title from whichever field was filled, then builds the screen. Teardown hooks run before the
 * matching super call, and resume hooks run after it. Screen content goes into a frame through
 * setContentLayout rather than through setContentView.
 */
package com.valroto.exercisewell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The base of the newer version's screens: a title bar (back, title, close and a slot for a right
 * button) above the screen's own layout. onCreate reads the intent, builds the views and prepares
 * the screen through the hooks below; the later lifecycle steps call the others. Each screen
 * overrides the hooks it needs.
 */
public abstract class AbstractBaseActivity extends Activity {

	/**
	 * Simple name of the runtime subclass, so each screen gets its own tag.
	 */
	public final String TAG = getClass().getSimpleName();

	/** The title; a screen sets either name while reading its intent. */
	protected String title;
	protected String titleText;

	protected ImageButton backButton;
	protected ImageButton closeButton;
	protected LinearLayout rightLayout;
	protected TextView titleView;
	private FrameLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called on super, and a subclass calling setContentView would replace the whole layout,
		// title bar included. Screens should use setContentLayout.
		super.setContentView(R.layout.base_title_activity);
		backButton = (ImageButton) findViewById(R.id.base_title_back);
		closeButton = (ImageButton) findViewById(R.id.base_title_close);
		rightLayout = (LinearLayout) findViewById(R.id.base_title_right);
		titleView = (TextView) findViewById(R.id.base_title_text);
		contentLayout = (FrameLayout) findViewById(R.id.base_content);
		// One listener is shared, so back and close both just finish the screen.
		View.OnClickListener finisher = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		backButton.setOnClickListener(finisher);
		closeButton.setOnClickListener(finisher);

		// All four intent hooks run before the title is set, so a title stored in any of them is
		// shown.
		Intent intent = getIntent();
		onReadIntent(intent);
		readIntent(intent);
		initParams(intent);
		handleIntent(intent);
		// titleText wins when both are set. When neither is set, the view gets null, which a
		// TextView shows as empty.
		titleView.setText(titleText != null ? titleText : title);
		// These hooks run after the intent is read, so they can use the fields it filled.
		onPrepare();
		initViews();
		init();
		initSensors();
		onLoad();
	}

	/** Puts the screen's layout under the title bar. */
	public void setContentLayout(int layoutId) {
		// The frame is cleared first, so a second call replaces the content instead of stacking
		// it.
		contentLayout.removeAllViews();
		getLayoutInflater().inflate(layoutId, contentLayout, true);
	}

	/** Shows the view in the title bar's right slot. */
	public void showRightBtn(View view) {
		// Only one right view at a time: an earlier one is removed.
		rightLayout.removeAllViews();
		rightLayout.addView(view);
		rightLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		// Hooks run after super.onResume, in the order onPageResume, onRefresh, play.
		super.onResume();
		onPageResume();
		onRefresh();
		play();
	}

	@Override
	protected void onPause() {
		// The mirror of onResume: pause, then onPagePause, both before super.onPause.
		pause();
		onPagePause();
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Runs after the framework has saved the view state. It gets no Bundle, so a subclass
		// cannot add to outState through this hook.
		onSaveState();
	}

	@Override
	protected void onStop() {
		onPageStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// All four close hooks run before super.onDestroy, while the views still exist.
		stop();
		onPageDestroy();
		onRelease();
		resetState();
		super.onDestroy();
	}

	// Reading the intent.
	public void onReadIntent(Intent intent) {
	}

	public void readIntent(Intent intent) {
	}

	public void initParams(Intent intent) {
	}

	public void handleIntent(Intent intent) {
	}

	// Building the screen.
	public void onPrepare() {
	}

	public void initViews() {
	}

	public void init() {
	}

	public void initSensors() {
	}

	public void onLoad() {
	}

	// Shown again, hidden, stopped.
	public void onPageResume() {
	}

	public void onRefresh() {
	}

	public void play() {
	}

	public void pause() {
	}

	public void onPagePause() {
	}

	public void onSaveState() {
	}

	public void onPageStop() {
	}

	// Closing.
	public void stop() {
	}

	public void onPageDestroy() {
	}

	public void onRelease() {
	}

	public void resetState() {
	}
}
