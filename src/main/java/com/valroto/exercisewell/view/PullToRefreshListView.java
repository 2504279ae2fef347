package com.valroto.exercisewell.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valroto.exercisewell.R;

/**
 * A list with a load-more bar below it. A tap on the bar, or scrolling to the last row, asks the
 * listener for the next page (type 2); no further request is made until onRefreshComplete.
 */
public class PullToRefreshListView extends LinearLayout {
  private final ListView listView;
  private final TextView footer;
  private OnRefreshListener listener;
  private boolean refreshing;

  public PullToRefreshListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    listView = new ListView(context);
    footer = new TextView(context);
    footer.setGravity(Gravity.CENTER);
    footer.setPadding(0, 24, 0, 24);
    footer.setText(R.string.train_load_more);
    addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    footer.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        loadMore();
      }
    });
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
      }

      @Override
      public void onScroll(AbsListView view, int first, int visible, int total) {
        if (first > 0 && first + visible >= total) {
          loadMore();
        }
      }
    });
  }

  private void loadMore() {
    if (!refreshing && listener != null) {
      refreshing = true;
      listener.onRefresh(2);
    }
  }

  public ListView getRefreshableView() {
    return listView;
  }

  public void setOnRefreshListener(OnRefreshListener listener) {
    this.listener = listener;
  }

  public void onRefreshComplete() {
    refreshing = false;
  }
}
