/*
 * Tests the heart-rate fortune flow. Row 7 of the launcher list opens MahjongMainActivity, which
 * collects heart-rate sensor readings. Its start button sends the results to MahjongShowResult.
 * That screen shows the rate first and then, on a timer, the message and lucky score. Readings use
 * the test clock, which is advanced between them, while the result timer needs real time to pass,
 * so those checks poll the main looper in a wall-clock loop.
 */
package com.valroto.exercisewell.mahjong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.DianDianSportsDB;
import com.valroto.exercisewell.R;
import com.valroto.exercisewell.google.GoogleApiWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
// Readings are timed with System.currentTimeMillis: instrumented, the screens read the test's clock.
@Config(instrumentedPackages = "com.valroto.exercisewell.mahjong")
public class MahjongMainActivityTest {

    /**
     * Both classes keep a static mInstance. It is set to null through reflection so that each test
     * creates fresh instances instead of reusing ones built during an earlier test.
     */
    @Before
    public void resetSingletons() throws Exception {
        for (Class<?> type : new Class<?>[] {DianDianSportsDB.class, GoogleApiWrapper.class}) {
            Field field = type.getDeclaredField("mInstance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Starts the launcher and clicks list position 7, returning the intent it starts so the
     * activity under test gets the same extras a real launch would.
     */
    private Intent mahjongRow() {
        Activity launcher = Robolectric.buildActivity(DianDianSportsActivity.class).setup().get();
        shadowOf((ListView) launcher.findViewById(android.R.id.list)).performItemClick(7);
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void readingsGiveTheFortuneShownAfterFourSeconds() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Registering a heart-rate sensor is what keeps MahjongMainActivity open. The last test
        // leaves it out.
        Sensor heart = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE);
        shadowOf(sensors).addSensor(heart);
        MahjongMainActivity main = Robolectric.buildActivity(MahjongMainActivity.class, mahjongRow()).setup().get();

        // One reading a second: two peaks of 100 two minutes apart, one a minute: score 4.
        for (int second = 0; second <= 123; second++) {
            // Seconds 1 and 121 read 100 bpm. Every other second reads 60 + second % 3, so second
            // 5 gives 60 + 2 = 62.
            int bpm = second == 1 || second == 121 ? 100 : 60 + second % 3;
            // The event timestamp comes from elapsedRealtimeNanos, which moves with the shadow
            // clock advanced below.
            shadowOf(sensors).sendSensorEventToListeners(new SensorEvent(heart, SensorManager.SENSOR_STATUS_ACCURACY_HIGH,
                    SystemClock.elapsedRealtimeNanos(), new float[] {bpm}));
            // After the loop the clock is 124 s on, one reading for each of seconds 0 to 123.
            ShadowSystemClock.advanceBy(1, TimeUnit.SECONDS);
        }
        main.findViewById(R.id.btn_start).performClick();
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(MahjongShowResult.class.getName(), shown.getComponent().getClassName());

        MahjongShowResult result = Robolectric.buildActivity(MahjongShowResult.class, shown).setup().get();
        // Before the timer fires, the result screen shows the heart rate.
        assertEquals("60", ((TextView) result.findViewById(R.id.xinlv_value)).getText().toString());
        TextView message = result.findViewById(R.id.message);
        // Looper time moves 4 s ahead, but the tick also depends on real time passing, hence the
        // loop below.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // The timer ticks on its own thread, once a second of real time.
        for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5); message.getVisibility() != View.VISIBLE
                && System.nanoTime() < end; Thread.sleep(50)) {
            // Each pass drains messages the timer thread has posted. The loop ends as soon as the
            // message is visible or 5 s of wall time have gone.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("就当练练手吧", message.getText().toString());
        // The lucky score matches the 4 worked out from the two peaks above.
        assertEquals("4", ((TextView) result.findViewById(R.id.lucky_judge_value)).getText().toString());
        // Once the message shows, the heart-rate value is hidden.
        assertEquals(View.GONE, result.findViewById(R.id.xinlv_value).getVisibility());

        // A fling to the right goes back.
        long t = SystemClock.uptimeMillis();
        // The finger goes down at x 10, moves to 100 and lifts at 200: 190 px to the right in 20
        // ms.
        result.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        result.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        result.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 100, 0));
        assertTrue(result.isFinishing());
    }

    @Test
    public void aLateTickStillShowsTheFortune() throws Exception {
        // The result screen is built straight from an intent with these extras, so this test needs
        // no sensor or main activity.
        Intent shown = new Intent(RuntimeEnvironment.getApplication(), MahjongShowResult.class)
                .putExtra("xinlv", 60).putExtra("message", "明天再战").putExtra("lucky_judge", "4");
        MahjongShowResult result = Robolectric.buildActivity(MahjongShowResult.class, shown).setup().get();
        TextView message = result.findViewById(R.id.message);
        // The UI thread was busy: the first tick is handled with five whole seconds gone.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // This loop has no early exit. It always runs the full 3 s of wall time, draining the
        // looper so that every tick that arrives is handled before the check.
        for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(3); System.nanoTime() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, message.getVisibility());
    }

    @Test
    public void withoutHeartRateSensorItSaysSoAndCloses() {
        // No sensor is registered here, so the activity must toast and finish during setup.
        MahjongMainActivity main = Robolectric.buildActivity(MahjongMainActivity.class, mahjongRow()).setup().get();
        assertEquals("heart rate sensor not support", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }
}
