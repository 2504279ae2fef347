/*
 * Screen that lists training tasks, built on AbstractBaseActivity's hooks. initParams sets the
 * title from resources. initViews inflates the layout, sets up the pull-to-refresh list with
 * pull-down disabled and a TrainTaskPageListener, finds the description text views and starts
 * LoadTrainTasksTask. The page lifecycle hooks are empty.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valroto.exercisewell.AbstractBaseActivity;
import com.valroto.exercisewell.R;
import com.valroto.exercisewell.view.PullToRefreshListView;

import java.util.ArrayList;

public class TrainTaskListActivity extends AbstractBaseActivity {
    TextView moreActionText;
    ListView listView;
    TextView storyDescriptionText;
    TextView breathHabitText;
    TextView trainingContentText;
    TextView wearGlassesText;
    int pageIndex;
	private String logTag = "TrainTaskListActivity";
	PullToRefreshListView refreshListView = null;
	TrainingPlanAdapter adapter = null;
	ArrayList items = null;


	@Override
	public void onPageDestroy() {
	}

	@Override
	public void onPageResume() {
	}

	@Override
	public void onPagePause() {
	}

	@Override
	public void initViews() {
		setContentLayout(R.layout.train_task_list);
		// Reset to 0 before the loader starts, so the first load begins at page 0.
		pageIndex = 0;
		refreshListView = (PullToRefreshListView) findViewById(R.id.traininglist);
		refreshListView.setPullDownEnabled(false);
		// 设置下拉刷新回调接口
		refreshListView.setOnRefreshListener(new TrainTaskPageListener(this));
		// Rows appear in the inner ListView of the pull-to-refresh wrapper; setting the divider
		// height to 0 hides the dividers.
		listView = (ListView) refreshListView.getRefreshableView();
		listView.setDividerHeight(0);
        items = new ArrayList();
	    storyDescriptionText = (TextView)findViewById(R.id.storydescription);
	    breathHabitText = (TextView)findViewById(R.id.breathhabit);
		trainingContentText = (TextView)findViewById(R.id.trainingcontent);
		wearGlassesText = (TextView)findViewById(R.id.wearglassesdescription);
		moreActionText = (TextView)findViewById(R.id.moreaction);
		// Started last, after every view field and the empty items list have been assigned.
		new LoadTrainTasksTask(this).execute();
	}

	@Override
	public void onPageStop() {
	}

	@Override
	public void initParams(Intent intent) {
		title = getResources().getString(R.string.train_task_list_title);
	}

}
