/*
 * Tests the training-plan screens against a local AppServer. The action video is downloaded from a
 * short-lived HttpServer. The task list is paged from rows inserted through TrainPlanDbHelper. A
 * workout runs from a train.json plan, and the voice prompt and record submission are checked when
 * the upload succeeds and when it fails. Video and voice playback are faked:
 * ShadowMediaMetadataRetriever supplies durations and ShadowMediaPlayer supplies clip info, so
 * clips end as the main looper is idled forward and completion listeners are called by hand. Setup
 * clears the TrainPlanDbHelper singleton by reflection before login, so each test gets a new
 * helper.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import appserver.AppServer;
import cn.ingenic.indroidsync.SportsApp;
import com.sun.net.httpserver.HttpServer;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.ServerLogin;
import com.valroto.exercisewell.login.LoginActivity;
import com.valroto.exercisewell.newversion.VoicePlayer;
import com.valroto.exercisewell.view.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest {
  private AppServer server;
  private SportsApp app;

  @Before
  public void logIn() throws Exception {
    Field helper = TrainPlanDbHelper.class.getDeclaredField("instance");
    helper.setAccessible(true);
    helper.set(null, null);
    server = ServerLogin.start(1);
    ServerLogin.login();
    app = (SportsApp) RuntimeEnvironment.getApplication();
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty("exercisewell.server");
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  @Test
  public void actionVideoIsDownloadedCountedDownThenLoopedAndFinishOpensTaskList()
      throws Exception {
    // Byte i holds i cast to a byte, repeating every 256 bytes, so a short or out-of-order
    // download fails the byte comparison.
    byte[] video = new byte[50000];
    for (int i = 0; i < video.length; i++) {
      video[i] = (byte) i;
    }
    // Port 0 lets the system pick a free port; the URL below reads it back with
    // getAddress().getPort().
    HttpServer source = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    source.createContext("/actions/squat.mp4", exchange -> {
      // The exact length is sent, so the response body is exactly the 50000 bytes.
      exchange.sendResponseHeaders(200, video.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(video);
      }
    });
    source.start();
    try {
      Intent intent = new Intent(app, TrainingActionActivity.class)
          .putExtra("train_id", 1).putExtra("action_name", "深蹲")
          .putExtra("video_url", "http://127.0.0.1:" + source.getAddress().getPort()
              + "/actions/squat.mp4");
      TrainingActionActivity activity =
          Robolectric.buildActivity(TrainingActionActivity.class, intent).setup().get();
      VideoView videoView = activity.findViewById(R.id.videoview_training);
      // The video path is only set once the download is complete.
      ServerLogin.await(() -> shadowOf(videoView).getVideoPath() != null);

      // The file is saved in downloadDir under the URL's last path segment.
      String path = activity.downloadDir + "squat.mp4";
      assertEquals(path, shadowOf(videoView).getVideoPath());
      // bytesLeft reaching 0 shows every byte arrived.
      assertEquals(0, activity.bytesLeft);
      assertArrayEquals(video, Files.readAllBytes(new File(path).toPath()));
      assertEquals("深蹲", text(activity.getWindow().getDecorView(), R.id.textview_training_title));

      // Points the view elsewhere, then signals completion: the activity sets the downloaded file
      // again and plays it, so the action loops.
      videoView.setVideoPath("elsewhere.mp4");
      shadowOf(videoView).getOnCompletionListener().onCompletion(null);
      assertEquals(path, shadowOf(videoView).getVideoPath());
      assertTrue(videoView.isPlaying());

      activity.findViewById(R.id.button_finish).performClick();
      assertEquals(TrainTaskListActivity.class.getName(),
          shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    } finally {
      source.stop(0);
    }
  }

  /**
   * Inserts one finished record with a fixed train_position of "1,2", the given start time, length
   * in seconds and calories.
   */
  private void saveRecord(String start, int seconds, double calories) {
    ContentValues values = new ContentValues();
    values.put("uid", app.getSportUser().getUserId());
    values.put("traintime", seconds);
    values.put("train_calorie", calories);
    values.put("train_position", "1,2");
    values.put("train_completion", 1);
    values.put("train_starttime", start);
    TrainPlanDbHelper.getInstance(app).insertTask(values);
  }

  @Test
  public void taskListHeadsEachDayWithItsTotalsAndLoadsTheNextPagesOnPullUp() throws Exception {
    // 25 records in all: nine on 03-30 at hours 00 to 08, fourteen on 03-29 at hours 10 to 23, and
    // two on 03-31.
    for (int i = 0; i < 9; i++) {
      saveRecord("2016-03-30 0" + i + ":00:00", 60, 1.0);
    }
    for (int i = 10; i < 24; i++) {
      saveRecord("2016-03-29 " + i + ":00:00", 60, 1.0);
    }
    saveRecord("2016-03-31 08:00:00", 600, 11.3);
    saveRecord("2016-03-31 18:00:00", 300, 5.2);
    TrainTaskListActivity activity =
        Robolectric.buildActivity(TrainTaskListActivity.class).setup().get();
    ServerLogin.await(() -> activity.adapter != null);
    ListView list = activity.listView;
    ViewGroup parent = new android.widget.FrameLayout(activity);

    // A page holds 10 rows, newest first: the two 03-31 records, then eight from 03-30.
    assertEquals(10, list.getAdapter().getCount());
    View first = list.getAdapter().getView(0, null, parent);
    assertEquals("3月31日", text(first, R.id.train_record_date));
    // 600 s + 300 s = 900 s, shown as 15 minutes. 11.3 + 5.2 = 16.5 calories, shown as 16. The
    // time shown is that of the day's latest record.
    assertEquals("15分", text(first, R.id.train_record_duration));
    assertEquals("16cal", text(first, R.id.train_record_calorie));
    assertEquals("18:00", text(first, R.id.train_record_time));
    assertEquals("2个", text(first, R.id.train_record_kinds));
    // The second row is on the same day as the first, so its date header is hidden.
    assertEquals(View.GONE, list.getAdapter().getView(1, null, parent)
        .findViewById(R.id.train_record_date_layout).getVisibility());
    View third = list.getAdapter().getView(2, null, parent);
    assertEquals("3月30日", text(third, R.id.train_record_date));
    // Eight of the day's nine minutes are on this page.
    assertEquals("8分", text(third, R.id.train_record_duration));

    // The list only pages forward: it offers no reload.
    PullToRefreshListView pull = activity.findViewById(R.id.traininglist);
    // The first child of the pull list is its header, kept hidden.
    assertEquals(View.GONE, pull.getChildAt(0).getVisibility());
    // Clicking the last child loads the next page.
    pull.getChildAt(pull.getChildCount() - 1).performClick();
    ServerLogin.await(() -> list.getAdapter().getCount() == 20);
    assertEquals(1, activity.pageIndex);
    // With all nine 03-30 records loaded, that day's header now shows 9 minutes.
    assertEquals("9分", text(list.getAdapter().getView(2, null, parent),
        R.id.train_record_duration));
    pull.getChildAt(pull.getChildCount() - 1).performClick();
    // The third page adds the last 5 records, for 25 in all.
    ServerLogin.await(() -> list.getAdapter().getCount() == 25);
    assertEquals(25, list.getAdapter().getCount());
  }

  @Test
  public void twoActionWorkoutCountsRepeatsRestsAndEndsInASubmittedListedRecord()
      throws Exception {
    File dir = Files.createTempDirectory("workout").toFile();
    // Two actions: a.mp4 with actionNum 2 and sleepTime 2, then b.mp4 with actionNum 1 and
    // sleepTime 0. Field names such as posion are as the plan format spells them.
    Files.write(new File(dir, "train.json").toPath(), ("{\"filename\":\"w\",\"playfilelist\":["
        + "{\"playname\":\"a.mp4\",\"posion\":1,\"size\":1.0,\"actionNum\":2,\"actionName\":\"开合跳\","
        + "\"time\":4,\"actionFlag\":1,\"actionCal\":5,\"otherFlag\":0,\"sleepTime\":2},"
        + "{\"playname\":\"b.mp4\",\"posion\":2,\"size\":1.0,\"actionNum\":1,\"actionName\":\"平板支撑\","
        + "\"time\":5,\"actionFlag\":0,\"actionCal\":5,\"otherFlag\":0,\"sleepTime\":0}]}")
        .getBytes(StandardCharsets.UTF_8));
    // Each video and each of the two countdown prompts reports a 4000 ms duration.
    for (String name : new String[] {"a.mp4", "b.mp4", "female_54321go.wav", "female_54321.wav"}) {
      ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(dir + "/" + name),
          MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
    }
    // Every clip the players load lasts 200 ms and has no preparation delay.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));

    VideoViewMainActivity activity = Robolectric.buildActivity(VideoViewMainActivity.class,
        new Intent(app, VideoViewMainActivity.class).putExtra("videoDir", dir.getPath()))
        .setup().get();
    View screen = activity.getWindow().getDecorView();
    VideoView videoView = activity.videoView;
    assertEquals(dir + "/a.mp4", shadowOf(videoView).getVideoPath());
    assertEquals("开合跳", text(screen, R.id.training_first_action_name));
    assertEquals("平板支撑", text(screen, R.id.training_next_action_name));
    // The counter shows the current repetition over actionNum.
    assertEquals("1/2", text(screen, R.id.training_action_counter));

    // The opening prompt ends: the clock starts and repetitions count.
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    assertTrue(activity.isPlayerReady);
    // Each completion call stands for one repetition: the counter moves to 2/2 while the action
    // index stays 0.
    shadowOf(videoView).getOnCompletionListener().onCompletion(null);
    assertEquals("2/2", text(screen, R.id.training_action_counter));
    assertEquals(0, activity.currentIndex);

    // Second repetition done: a 2 s rest, counted up, then the last action.
    shadowOf(videoView).getOnCompletionListener().onCompletion(null);
    assertEquals(1, activity.currentIndex);
    assertEquals(View.VISIBLE, screen.findViewById(R.id.region_action_layout).getVisibility());
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    assertTrue(activity.isFinished);
    // The rest counts up, 1s and then 2s. The overlay then hides and b.mp4 starts with its own
    // counter of 1/1.
    ServerLogin.await(() -> "1s".equals(text(screen, R.id.region_action_info_text)));
    ServerLogin.await(() -> screen.findViewById(R.id.region_action_layout).getVisibility() == View.GONE);
    assertEquals("2s", text(screen, R.id.region_action_info_text));
    assertEquals(dir + "/b.mp4", shadowOf(videoView).getVideoPath());
    assertEquals("1/1", text(screen, R.id.training_action_counter));
    assertEquals("平板支撑", text(screen, R.id.training_first_action_name));

    // Its one repetition ends the workout: the closing prompt opens the completion screen.
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    shadowOf(videoView).getOnCompletionListener().onCompletion(null);
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    assertTrue(activity.isFinishing());
    Intent complete = shadowOf(activity).getNextStartedActivity();
    assertEquals(TrainCompleteActivity.class.getName(), complete.getComponent().getClassName());

    // Built from the started intent, so it receives the workout's data.
    TrainCompleteActivity done =
        Robolectric.buildActivity(TrainCompleteActivity.class, complete).setup().get();
    done.findViewById(R.id.sumbittask).performClick();
    ServerLogin.await(done::isFinishing);
    // The server's first stored training record carries a duration of "600".
    assertEquals("600", server.trainRecords.values().iterator().next().get(0).get("duration"));
    Cursor row = TrainPlanDbHelper.getInstance(app).getReadableDatabase().rawQuery(
        "select uid, train_position, is_upload from train_plan_task", null);
    assertTrue(row.moveToFirst());
    assertEquals(app.getSportUser().getUserId(), row.getInt(0));
    // After the upload succeeds, the row is saved with is_upload 1.
    assertEquals("1,2,3", row.getString(1));
    assertEquals(1, row.getInt(2));
    row.close();

    TrainTaskListActivity list =
        Robolectric.buildActivity(TrainTaskListActivity.class).setup().get();
    ServerLogin.await(() -> list.adapter != null);
    View item = list.listView.getAdapter().getView(0, null, new android.widget.FrameLayout(list));
    assertEquals("3月31日", text(item, R.id.train_record_date));
    // The new record heads the list, its 600 s shown as 10 minutes.
    assertEquals("10分", text(item, R.id.train_record_duration));
  }

  /** Plays the closing prompt (one clip): "clip" each time it is set, and the handler's messages. */
  private List<Object> playClosingPrompt(ShadowMediaPlayer.MediaInfo clip, int plays) {
    // Collects, in order, a "clip" entry each time a player loads a source and the what of each
    // message sent to the handler.
    List<Object> heard = new ArrayList<>();
    ShadowMediaPlayer.setMediaInfoProvider(source -> {
      heard.add("clip");
      return clip;
    });
    // One clip path for the female complete prompt, reported to the handler on the main looper.
    VoicePlayer voice = new VoicePlayer(app, "female", "end",
        Map.of("female_complete", "/w/female_complete.wav"),
        new Handler(Looper.getMainLooper(), msg -> heard.add(msg.what)), "/w");
    for (int i = 0; i < plays; i++) {
      voice.play();
    }
    // Three seconds is enough for the 200 ms clip to finish and the end message to be sent.
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    return heard;
  }

  @Test
  public void voicePromptPlayedAgainPlaysItsClipsOnce() {
    // Two plays load the clip twice, but the handler receives message 12 only once.
    assertEquals(List.of("clip", "clip", 12),
        playClosingPrompt(new ShadowMediaPlayer.MediaInfo(200, 0), 2));
  }

  @Test
  public void voiceClipThatFailsIsSkippedAndItsPromptEnds() {
    ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(200, 0);
    // The clip fails 50 ms into its 200 ms, yet the prompt still ends with message 12.
    broken.scheduleErrorAtOffset(50, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
    assertEquals(List.of("clip", 12), playClosingPrompt(broken, 1));
  }

  private VideoViewMainActivity openWorkout(String playfilelist) throws Exception {
    File dir = Files.createTempDirectory("workout").toFile();
    Files.write(new File(dir, "train.json").toPath(),
        ("{\"filename\":\"w\",\"playfilelist\":[" + playfilelist + "]}").getBytes(StandardCharsets.UTF_8));
    // Only one action video and the two countdown prompts get durations, since these plans name
    // only a.mp4.
    for (String name : new String[] {"a.mp4", "female_54321go.wav", "female_54321.wav"}) {
      ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(dir + "/" + name),
          MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
    }
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    return Robolectric.buildActivity(VideoViewMainActivity.class,
        new Intent(app, VideoViewMainActivity.class).putExtra("videoDir", dir.getPath()))
        .setup().get();
  }

  @Test
  public void oneActionWorkoutOpensWithItselfAsTheNextAction() throws Exception {
    VideoViewMainActivity activity = openWorkout("{\"playname\":\"a.mp4\",\"posion\":1,"
        + "\"size\":1.0,\"actionNum\":2,\"actionName\":\"开合跳\",\"time\":4,\"actionFlag\":1,"
        + "\"actionCal\":5,\"otherFlag\":0,\"sleepTime\":0}");
    View screen = activity.getWindow().getDecorView();
    assertEquals("开合跳", text(screen, R.id.training_first_action_name));
    // With a single action, the next-action name repeats the current one.
    assertEquals("开合跳", text(screen, R.id.training_next_action_name));
  }

  @Test
  public void planFileMissingAFieldClosesTheScreen() throws Exception {
    // An entry with only playname and actionName is missing the fields a plan needs, so the screen
    // closes itself during setup.
    VideoViewMainActivity activity = openWorkout("{\"playname\":\"a.mp4\",\"actionName\":\"开合跳\"}");
    assertTrue(activity.isFinishing());
  }

  @Test
  public void recordIsKeptUnmarkedWhenTheUploadFails() throws Exception {
    // With the server stopped before the submit, the upload fails.
    server.stop();
    // Built with no intent extras. The submit still saves a row, which stays at is_upload 0.
    TrainCompleteActivity done = Robolectric.buildActivity(TrainCompleteActivity.class).setup().get();
    done.findViewById(R.id.sumbittask).performClick();
    ServerLogin.await(done::isFinishing);
    Cursor row = TrainPlanDbHelper.getInstance(app).getReadableDatabase().rawQuery(
        "select is_upload from train_plan_task", null);
    assertTrue(row.moveToFirst());
    assertEquals(0, row.getInt(0));
    row.close();
  }
}
