/*
 * Stacks a header bar, a ListView that takes all remaining height, and a footer bar. Taps on the
 * bars and reaching the end of the list all go through request. request lets only one load run at
 * a time: the refreshing flag blocks further calls until the owner calls onRefreshComplete, which
 * also restores both bars' texts.
 */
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
 * A list with a refresh bar above it and a load-more bar below it. A tap on the top bar asks the
 * listener to reload (type 1); a tap on the bottom bar, or scrolling to the last row, asks for the
 * next page (type 2). While a request runs the bars show the loading text, until
 * onRefreshComplete.
 */
public class PullToRefreshListView extends LinearLayout {
  private final ListView listView;
  private final TextView header;
  private final TextView footer;
  private OnRefreshListener listener;
  /**
   * Set by request and cleared only by onRefreshComplete. If the owner never calls that, no
   * further refresh is ever sent.
   */
  private boolean refreshing;

  public PullToRefreshListView(Context context) {
    this(context, null);
  }

  public PullToRefreshListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    header = bar(context, R.string.pull_refresh);
    listView = new ListView(context);
    footer = bar(context, R.string.load_more);
    addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    // A height of 0 with weight 1 gives the list all the height the two bars leave.
    addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    header.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        request(1, header);
      }
    });
    footer.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        request(2, footer);
      }
    });
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
      }

      @Override
      public void onScroll(AbsListView view, int first, int visible, int total) {
        // Fires when the last row is fully visible and the first visible row isn't row 0. A list
        // short enough to fit on screen therefore never loads more by itself. For example, 10 rows
        // with first 3 and visible 7 gives 10 >= 10 and calls request(2). onScroll repeats while
        // at the end, and request's guard keeps it to one call.
        if (total > 0 && first + visible >= total && view.getChildCount() > 0
            && view.getChildAt(view.getChildCount() - 1).getBottom() <= view.getHeight()
            && first > 0) {
          request(2, footer);
        }
      }
    });
  }

  private static TextView bar(Context context, int text) {
    TextView bar = new TextView(context);
    bar.setGravity(Gravity.CENTER);
    bar.setPadding(0, 24, 0, 24);
    bar.setText(text);
    return bar;
  }

  private void request(int type, TextView bar) {
    // A tap or scroll with no listener yet does nothing and doesn't enter the refreshing state.
    if (refreshing || listener == null) {
      return;
    }
    // Set before calling the listener, so a listener that triggers another scroll or tap inside
    // onRefresh is ignored.
    refreshing = true;
    bar.setText(R.string.loading);
    listener.onRefresh(type);
  }

  /** Shows or hides the refresh bar, for lists that only load more. */
  public void setPullDownEnabled(boolean enabled) {
    header.setVisibility(enabled ? VISIBLE : GONE);
  }

  public ListView getRefreshableView() {
    return listView;
  }

  public void setOnRefreshListener(OnRefreshListener listener) {
    this.listener = listener;
  }

  /**
   * Resets both bars, since either one may be showing the loading text.
   */
  public void onRefreshComplete() {
    refreshing = false;
    header.setText(R.string.pull_refresh);
    footer.setText(R.string.load_more);
  }
}
