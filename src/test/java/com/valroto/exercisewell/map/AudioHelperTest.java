/*
 * Tests AudioHelper's playback, its error reporting to an AudioStateListener and its stopAll
 * cleanup, using Robolectric's media shadows. A registered data source lets playback run to
 * completion on the shadow clock. Registered exceptions make setDataSource fail. The static
 * playing flag is reset before each test because it outlives the helper instance.
 */
package com.valroto.exercisewell.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collects every error code the helper reports, in order, so a test can compare the exact
     * sequence.
     */
    private final List<Integer> errors = new ArrayList<>();
    private final AudioHelper helper = new AudioHelper();

    @Before
    public void setUp() {
        AudioHelper.playing = false;
        // Registers voice.amr with a 2000 ms duration and no preparation delay, so it plays to
        // completion.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/voice.amr"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        helper.listener = new AudioStateListener() {
            public void onStateChanged(int state) {
            }

            public void onError(int errCode) {
                errors.add(errCode);
            }
        };
    }

    @Test
    public void playingEndsWhenTheFileCompletes() throws Exception {
        // startPlaying hands back the player, and the test prepares and starts it itself.
        MediaPlayer player = helper.startPlaying(context, "/sdcard/voice.amr");
        player.prepare();
        player.start();
        assertTrue(AudioHelper.playing);

        // Idling 3 s passes the 2 s duration, so the completion callback runs, clearing the flag
        // and the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(AudioHelper.playing);
        assertNull(helper.player);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void errorsReachTheListener() throws Exception {
        // Each data source now throws when set: an IOException gives ERROR_UNKNOWN, and an
        // IllegalArgumentException gives ERROR_PLAYING, as the expected list order shows.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/gone.amr"), new IOException("gone"));
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/bad.amr"), new IllegalArgumentException("bad"));
        assertNull(helper.startPlaying(context, "/sdcard/gone.amr"));
        assertNull(helper.startPlaying(context, "/sdcard/bad.amr"));

        MediaPlayer player = helper.startPlaying(context, "/sdcard/voice.amr");
        player.prepare();
        player.start();
        // An error reported during playback releases the player and reports ERROR_UNKNOWN, the
        // third entry.
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertNull(helper.player);
        assertEquals(List.of(AudioHelper.ERROR_UNKNOWN, AudioHelper.ERROR_PLAYING, AudioHelper.ERROR_UNKNOWN), errors);
    }

    @Test
    public void aRecorderOrPlayerWhoseStopFailsIsReleased() {
        // As on a device when stopped right after starting.
        MediaRecorder recorder = new MediaRecorder(context) {
            @Override
            public void stop() {
                throw new RuntimeException("stop failed");
            }
        };
        MediaPlayer player = new MediaPlayer() {
            @Override
            public void stop() {
                throw new IllegalStateException("stop failed");
            }
        };
        helper.recorder = recorder;
        helper.player = player;
        // stopAll must release and null both fields even though each stop() throws.
        helper.stopAll();
        assertNull(helper.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertNull(helper.player);
        // The END state means the player was released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
