/*
 * Draws a DownloadRoundProgressBar into a 200 × 200 bitmap using native graphics. Its ring
 * colours, ring width and max come from attributes. The test then reads pixel colours on the ring
 * at half progress, and checks that progress above max is capped.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.valroto.exercisewell.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadRoundProgressBarTest {

    @Test
    public void ringShowsProgressInItsAttributeColours() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.circleColor, "#ff0000ff")
                .addAttribute(R.attr.roundProgressColor, "#ff00ff00")
                .addAttribute(R.attr.roundWidth, "10px")
                .addAttribute(R.attr.max, "50")
                .build();
        DownloadRoundProgressBar bar = new DownloadRoundProgressBar(RuntimeEnvironment.getApplication(), attrs);
        // 25 of a max of 50 is half the ring.
        bar.setProgress(25, null, null);
        bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));

        // Half of max: the right half of the ring is progress, the left half is the circle.
        assertEquals(0xff00ff00, bitmap.getPixel(190, 130));
        assertEquals(0xff0000ff, bitmap.getPixel(10, 130));
        bar.setProgress(80, null, null);
        // 80 is above the max of 50, so the stored progress is capped at 50.
        assertEquals(50, bar.getProgress());
    }
}
