/*
 * Draws a line graph of levels above an axis, with up to six text labels below it. update copies
 * the labels and levels, stores the offset, and redraws. onDraw places the latest level one step
 * left of the right edge and slides the labels sideways by the offset.
 */
package com.valroto.exercisewell.newversion.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The scrolling motion graph of the sleep screen: the motion levels (one point each, the newest at
 * the right, values 0 to 55 from the bottom) over a time axis whose labels move by the offset.
 */
public class StopWatchView extends View {
  private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private String[] labels = new String[0];
  private int offset;
  private List<Integer> levels = new ArrayList<Integer>();

  public StopWatchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    linePaint.setColor(Color.rgb(0x4a, 0x90, 0xd9));
    linePaint.setStrokeWidth(3f);
    textPaint.setColor(Color.GRAY);
    textPaint.setTextSize(20f);
  }

  /** Shows the labels shifted by offset (0 to -19, a twentieth of a label's width each). */
  @SuppressWarnings("unchecked")
  public void update(String[] labels, int offset, ArrayList levels) {
    // The labels and levels are copied, so later changes to the caller's array or list don't
    // affect the view.
    this.labels = labels.clone();
    this.offset = offset;
    this.levels = new ArrayList<Integer>(levels);
    invalidate();
  }

  /**
   * Returns the view's own copy, not the list passed to update.
   */
  public List<Integer> getLevels() {
    return levels;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int width = getWidth();
    int axis = getHeight() - 24;
    // Fits 120 points across the width. Older points beyond that fall left of x = 0 and are not
    // visible.
    float step = width / 120f;
    // Starts so that the last of n points lands at width - step. For example, with width 600 (step
    // 5) and 3 levels, the points are at 585, 590 and 595.
    float x = width - step * levels.size();
    float lastY = -1;
    for (Integer level : levels) {
      // Level 0 sits on the axis and level 60 at the top. The axis is 24 px above the bottom,
      // leaving room for the labels.
      float y = axis - axis * level / 60f;
      // The first point has no predecessor, so lines begin at the second.
      if (lastY >= 0) {
        canvas.drawLine(x - step, lastY, x, y, linePaint);
      }
      lastY = y;
      x += step;
    }
    // The view spans five label widths, so six labels cover it with the sixth starting at the
    // right edge. A negative offset slides that label into view.
    float labelWidth = width / 5f;
    for (int i = 0; i < labels.length && i < 6; i++) {
      if (labels[i] != null) {
        // Each offset unit moves the labels a twentieth of a label width. For example, with width
        // 600 (labelWidth 120), an offset of -5 shifts every label 30 px to the left.
        canvas.drawText(labels[i], i * labelWidth + offset * labelWidth / 20f, getHeight() - 4,
            textPaint);
      }
    }
  }
}
