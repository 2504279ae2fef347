/*
 * Shows the heart-rate record list. initData chooses the source: online, it shows a loading dialog
 * and runs LoadRecordsTask; offline, it queries the local database for the current user and binds
 * a RecordAdapter at once. Package fields such as recordAdapter, deleteDialog, lastRecordId and
 * the two handlers are shared with helper classes like DeleteClickListener. uploadPending and
 * downloadRecords start a new thread per call. The Back key leads to a new XinlvActivity.
 */
package com.example.xinlv;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.norriro.agent.sdk.android.YDAgent;

import java.util.ArrayList;
import java.util.List;

import storage.HeartRateDb;

public class Xinlvcount extends Activity {

	HeartRateDb dbHelper;
	Dialog deleteDialog;

	List records;
	int currentPage = 1;
	ListView recordList;

	Dialog loadingDialog = null;

	RecordAdapter recordAdapter;
	private ImageView btnBack;
	private ImageView btnRefresh;
	private ListHost listHost;

	private ActionBar actionBar;
	SportsApp app;
	Handler syncHandler = new SyncHandler(this);

	/**
	 * Id of the record DeleteClickListener removed last, set before it calls uploadPending.
	 */
	String lastRecordId;
	Handler deleteHandler = new DeleteHandler(this);


	private void initData() {
		dbHelper = HeartRateDb.getInstance(this);
		app = (SportsApp) getApplication();

		btnRefresh = (ImageView) findViewById(R.id.rightBtn);
		btnBack = ((ImageView) findViewById(R.id.btn_back));
		recordList = (ListView) findViewById(R.id.recordList);
		listHost = new ListHost(this);
		// Starts empty rather than null, before either loading path runs.
		records = new ArrayList();

		if (app.isOpenNetwork()) {
			this.showLoading(getResources()
					.getString(R.string.check_data));

			// recordAdapter stays null on this path; DeleteClickListener checks it before use.
			AsyncTask task = new LoadRecordsTask(this);
			task.execute(new Void[0]);
		} else {
			// Records are looked up by the uid as a string: uid 42 gives "42".
			this.records = dbHelper.queryRecords(app.getSportUser()
					.getUid() + "");
			recordAdapter = new RecordAdapter(this, records, this);
			recordList.setAdapter(recordAdapter);
		}

		btnRefresh.setOnClickListener(new RefreshClickListener(this));
	}


	/**
	 * The message is applied only when the dialog is first built; later calls show the dialog with
	 * the first text.
	 */
	private void showLoading(String strMsg) {
		if (loadingDialog == null) {
			loadingDialog = new Dialog(Xinlvcount.this, R.style.dialog);
			View view = getLayoutInflater().inflate(
					R.layout.fitness_loadingdialog, null);
			TextView loadingMsg = (TextView) view
					.findViewById(R.id.loadingMsg);
			loadingMsg.setText(strMsg);
			view.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
			loadingDialog.setContentView(view);
		}

		if (loadingDialog != null && !loadingDialog.isShowing()
				&& !Xinlvcount.this.isFinishing()) {
			loadingDialog.show();
		}
	}

	private void bindListeners() {
		btnBack.setOnClickListener(new CountBackClickListener(this));
	}

	final void uploadPending() {
		Thread thread = new PendingUploadThread(this);
		thread.start();
	}

	final void downloadRecords() {
		Thread thread = new DownloadRecordsThread(this);
		thread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xinlv_count);
		this.actionBar = getActionBar();
		this.actionBar.hide();
		this.initData();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean ret = true;

		switch (keyCode) {

		// Back is consumed (ret stays true) and replaced by a jump to a new XinlvActivity;
		// onDestroy is called directly before finish.
		case KeyEvent.KEYCODE_BACK:
			this.onDestroy();
			finish();
			startActivity(new Intent(Xinlvcount.this, XinlvActivity.class));
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}

		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page timing: onPageEnd here pairs with onPageStart in onResume under the same name.
		YDAgent.appAgent().onPageEnd("Xinlvcount");
		YDAgent.appAgent().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		YDAgent.appAgent().onPageStart("Xinlvcount");
		YDAgent.appAgent().onResume(this);
	}
}
