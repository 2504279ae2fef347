/*
 * Draws a segmented progress bar. setDurations sets the total and the segment lengths, setProgress
 * sets the elapsed seconds, and both redraw. onDraw spaces the segments by GAP pixels and shares
 * the rest of the width among them in proportion to their seconds.
 */
package com.valroto.exercisewell.newversion.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The workout's progress bar: one segment per action, each as wide as its share of the whole
 * time, filled up to the elapsed seconds.
 */
public class MyProgressView extends View {
  /**
   * Pixels left empty between neighbouring segments. The last segment has no gap after it.
   */
  private static final int GAP = 4;
  private final Paint track = new Paint();
  private final Paint done = new Paint();
  private float total;
  /**
   * Each element is one action's length in seconds. The elements must be Float when onDraw
   * iterates, because the raw list passed to setDurations is not checked.
   */
  private List<Float> segments = new ArrayList<Float>();
  private int progress;

  public MyProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    track.setColor(0xff555555);
    done.setColor(0xff33cc66);
  }

  /** The whole time and each action's seconds. */
  public void setDurations(float total, ArrayList segments) {
    this.total = total;
    // The caller's list is kept, not copied, so later changes to that list appear on the next
    // draw.
    this.segments = segments;
    invalidate();
  }

  /** Seconds done. */
  public void setProgress(int progress) {
    this.progress = progress;
    invalidate();
  }

  public int getProgress() {
    return progress;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Nothing is drawn with no total, which also keeps the scale below from dividing by zero.
    if (total <= 0) {
      return;
    }
    // With width 400, segments 10, 20 and 10, and a total of 40, the scale is (400 - 2*4) / 40 =
    // 9.8 pixels per second. The bar fills the width exactly only when the total equals the sum of
    // the segments.
    float scale = (getWidth() - GAP * (segments.size() - 1)) / total;
    float left = 0;
    float start = 0;
    for (Float seconds : segments) {
      float width = seconds * scale;
      canvas.drawRect(left, 0, left + width, getHeight(), track);
      // The segment's share of the progress, clamped to the range 0 to its length. With progress
      // 15, the first segment fills all 10 seconds, the second fills 5 (49 px), and the third
      // fills max(0, 15 - 30) = 0.
      float filled = Math.max(0, Math.min(seconds, progress - start));
      canvas.drawRect(left, 0, left + filled * scale, getHeight(), done);
      left += width + GAP;
      start += seconds;
    }
  }
}
