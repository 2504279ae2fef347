/*
 * Shows a pull-to-refresh list of users for one record, identified by the find_id and uid intent
 * extras. The base activity's hooks set it up: handleIntent reads the extras, initViews binds the
 * list, and initData, which needs listView from initViews, shows a progress dialog, styles the
 * divider and starts a ZanListLoadTask. The loading flag and the loadTask field let reloadData and
 * releaseResources cancel the current load before a new one starts or the screen is released.
 */
package com.valroto.exercisewell.newversion.newact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.AbstractBaseOtherActivity;
import com.valroto.exercisewell.R;
import com.valroto.exercisewell.view.PullToRefreshListView;
import com.norriro.agent.sdk.android.YDAgent;

import java.util.ArrayList;

import stats.EventStatistics;

public class ZanListUserActivity extends AbstractBaseOtherActivity{

	Dialog progressDialog = null;
	Context context = this;
	/**
	 * Set when a load starts; reloadData and releaseResources cancel loadTask only while this is
	 * true.
	 */
	boolean loading;
	private ZanListLoadTask loadTask;
	
	PullToRefreshListView refreshListView = null;
	ListView listView = null;
	adapters.ZanUserAdapter adapter = null;
	SportsApp sportsApp;
	ArrayList users = new ArrayList();
	int pageIndex = 0;
	private final int zanType = 0;
	private final int normalType = 1;
	
	int uid;
	int findId;
	int position = 0;
	private model.SportUser sportUser = null;
	private int userCount = 0;

	boolean hasMore = false;

	/**
	 * loading is set before execute so that a reload issued straight away can find and cancel this
	 * task.
	 */
	private void startLoadTask(){
		loading = true;
		loadTask = new ZanListLoadTask(this);
		loadTask.execute();
	}
	
	/**
	 * Any running load is cancelled, with interruption allowed, before its replacement starts, so
	 * the older task is asked to stop first.
	 */
	final void reloadData(){
		if(loading){
			loadTask.cancel(true);
		}
		startLoadTask();
	}

	private void initRefreshView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_friends_zan);
	}

	private void showProgressDialog() {
		// The dialog is built once and reused. Its view is 80% of SportsApp.ScreenWidth wide, and
		// a tap outside does not dismiss it.
		if (progressDialog == null) {
			progressDialog = new Dialog(this, 
					com.norriro.agent.sdk.android.R.style.ydhw_agent_dialog);
			View view = getLayoutInflater().inflate(R.layout.progress_dialo,
					null);
			TextView tvTitle = (TextView) view
					.findViewById(R.id.tv_progress_dialog_msg);
			tvTitle.setText(R.string.loading);
			view.setMinimumWidth((int) (SportsApp.ScreenWidth* 0.8));
			progressDialog.setContentView(view);
			progressDialog.setCanceledOnTouchOutside(false);
		}

		// show() is skipped when the dialog is already visible or the activity is finishing,
		// because showing a dialog on a finishing activity can fail.
		if (progressDialog != null && !progressDialog.isShowing()
				&& !((Activity) context).isFinishing()) {
			progressDialog.show();
		}

	}

	@Override
	public void handleIntent(Intent intent) {
		titleText = getResources().getString(R.string.zan_title);
		if(intent != null){
			// If either extra is missing, it defaults to 0.
			findId = intent.getIntExtra("find_id", 0);
			uid = intent.getIntExtra("uid", 0);
		}
		
	}

	@Override
	public void initViews() {
		setContentLayout(R.layout.activity_zan_list);
		sportsApp = (SportsApp) getApplication();
		sportUser = sportsApp.getSportUser();
		initRefreshView();

		// refreshListView must be bound first; listView is the list inside it.
		listView = refreshListView.getRefreshableView();
		
	}

	@Override
	public void initData() {
		Drawable divider = getResources().getDrawable(
				R.drawable.horizontal_divider_line_auto_chat);
		showProgressDialog();
		
		listView.setDivider(divider);
		listView.setDividerHeight(1);
		startLoadTask();
		
		
		refreshListView
				.setOnRefreshListener(new ZanListRefreshListener(this));
		
	}

	@Override
	public void startPageStatistics() {
		// The page start and end are each reported under the same name to both EventStatistics and
		// YDAgent.
		EventStatistics.onPageStart("ZanListUserActivity");
		YDAgent.appAgent().onPageStart("ZanListUserActivity");
	}

	@Override
	public void endPageStatistics() {
		EventStatistics.onPageEnd("ZanListUserActivity");
		YDAgent.appAgent().onPageEnd("ZanListUserActivity");
	}

	@Override
	public void releaseResources() {
		// Cancels a load still in progress so that it does not keep running after the activity
		// releases its resources.
		if(loading){
			loadTask.cancel(true);
		}
	}
}
