/*
 * Wraps a GridView and watches touches that pass through this layout. On ACTION_DOWN it records
 * the touch's y and whether the grid can scroll further up or down. On ACTION_UP it measures the
 * pull and calls the listener with mode 1 or 2. Every event is still dispatched normally, so the
 * grid scrolls as usual.
 */
package com.valroto.exercisewell.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.LinearLayout;

/**
 * A grid that asks for more when pulled: down at its top (mode 1) or up at its bottom (mode 2).
 * The grid takes this view's layout attributes (numColumns and the like).
 */
public class PullToRefreshGridView extends LinearLayout {
  private final GridView gridView;
  private OnRefreshListener listener;
  private float downY;
  private boolean atTop;
  private boolean atBottom;

  public PullToRefreshGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Sharing the attribute set lets one XML element configure both this layout and the grid.
    gridView = new GridView(context, attrs);
    // Overrides the id the grid would take from the shared attributes, so the grid and this layout
    // don't share one id.
    gridView.setId(android.R.id.list);
    addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public GridView getRefreshableView() {
    return gridView;
  }

  public void setOnRefreshListener(OnRefreshListener listener) {
    this.listener = listener;
  }

  /** Ends a refresh (the grid shows no refresh state of its own). */
  public void onRefreshComplete() {
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      downY = event.getY();
      // Edges are checked at touch-down, so a gesture counts as a pull only if it started with the
      // grid already at that edge.
      atTop = !gridView.canScrollVertically(-1);
      atBottom = !gridView.canScrollVertically(1);
    } else if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
      float pull = event.getY() - downY;
      // The threshold is 60 dp. On a density-2 screen that is 120 px, so a 150 px downward drag
      // starting at the top gives mode 1.
      float least = 60 * getResources().getDisplayMetrics().density;
      // A drag below the threshold, or one that didn't start at the matching edge, gives 0 and no
      // call.
      int mode = pull > least && atTop ? 1 : pull < -least && atBottom ? 2 : 0;
      if (mode != 0) {
        listener.onRefresh(mode);
      }
    }
    // Always passed on, so the pull gesture never keeps the grid from receiving its own touches.
    return super.dispatchTouchEvent(event);
  }
}
