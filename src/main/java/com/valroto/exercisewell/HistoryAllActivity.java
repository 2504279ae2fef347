/*
 * Opens on a user's history, by default the caller's own. It shows a loading dialog, marks a load
 * in progress and starts HistoryLoadThread on the new activity, which reports back through
 * HistoryHandler. Pull-down is turned off on the list. A refresh listener and an item listener are
 * attached, each given this activity. Records can be saved to the local store or shown in a dialog
 * by list position.
 */
package com.valroto.exercisewell;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.db.LocalHistoryStore;
import com.valroto.exercisewell.pedometer.StepRecord;
import com.valroto.exercisewell.view.PullToRefreshListView;

import java.util.ArrayList;

/**
 * The sport history of the user whose uid comes as the extra "ID", a page at a time: the first
 * page loads on opening, the next ones when the list asks for more (HistoryLoadThread, posting to
 * HistoryHandler). A tapped record shows its details.
 */
public class HistoryAllActivity extends Activity {
	SportsApp app;
	String sessionId;
	int targetUserId;
	int selfUserId;
	/**
	 * Page counter, starting at 0.
	 */
	int pageIndex = 0;
	/**
	 * Set to true before the first thread starts.
	 */
	boolean isLoading;
	/**
	 * -1 means no item has been clicked.
	 */
	int clickedPosition = -1;

	ArrayList<StepRecord> historyList = new ArrayList<StepRecord>();
	HistoryAdapter adapter;
	PullToRefreshListView refreshLayout;
	ListView listView;
	View emptyView;
	Dialog progressDialog;
	/**
	 * Created with the activity at field initialisation, before onCreate runs.
	 */
	HistoryHandler handler = new HistoryHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_all);
		app = (SportsApp) getApplication();
		sessionId = app.getSessionId();
		selfUserId = app.getSportUser().getUid();
		// Without an "ID" extra, the user's own uid is used.
		targetUserId = getIntent().getIntExtra("ID", selfUserId);

		refreshLayout = (PullToRefreshListView) findViewById(R.id.history_list);
		// Only pull-down is turned off, and the refresh listener is attached after it.
		refreshLayout.setPullDownEnabled(false);
		refreshLayout.setOnRefreshListener(new HistoryPullListener(this));
		listView = refreshLayout.getRefreshableView();
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		emptyView = findViewById(R.id.history_empty);

		progressDialog = new Dialog(this, R.style.loadingDialog);
		View loadingView = getLayoutInflater().inflate(R.layout.loading_layout, null);
		((TextView) loadingView.findViewById(R.id.loadingText)).setText(R.string.loading);
		progressDialog.setContentView(loadingView);
		// Shown before the thread starts, so the dialog is already up when the first page arrives.
		progressDialog.show();
		// Marked before the thread starts, not inside it.
		isLoading = true;
		new HistoryLoadThread(this).start();
	}

	/** Keeps a record fetched from the server on the device. */
	void saveRecord(StepRecord record) {
		// Goes through the store's shared instance, keyed by this context.
		LocalHistoryStore.getInstance(this).save(record);
	}

	void showRecord(int position) {
		// The position indexes historyList directly, and the dialog title is the record's date.
		StepRecord record = historyList.get(position);
		new AlertDialog.Builder(this).setTitle(record.getDate())
				.setMessage(HistoryAdapter.describe(this, record)).show();
	}
}
