/*
 * Calls each small library once and prints what comes back instead of asserting, so the output
 * reads as a tour of their public calls. The tests share only the application context. Native
 * graphics mode lets the round progress bar draw real pixels into target/progress.png. The
 * AudioHelper test moves the shadow main looper past the media's length to show the playing flag
 * before and after.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.example.footballclub.view.NavigationHorizontalScrollView;
import com.valroto.exercisewell.AppConstants;
import com.valroto.exercisewell.SelectionCallback;
import com.valroto.exercisewell.StringCallback;
import com.valroto.exercisewell.map.AudioHelper;
import com.valroto.exercisewell.newversion.trainingplan.DownloadRoundProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import norriro.chart.ChartViewport;
import norriro.util.DateHeaders;
import norriro.util.GrowableBuffer;
import norriro.util.GzipCompressingStream;
import norriro.util.JsonUtils;
import norriro.util.Preconditions;
import norriro.util.StringUtils;
import norriro.util.UrlUtils;
import norriro.util.VersionInfo;
import storage.StorageUtils;

/**
 * The public calls of the small libraries in the tree (README, "Small libraries"):
 * mvn -q test -Dtest=LibrariesExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibrariesExample {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void audioHelper() throws Exception {
        // Under Robolectric a media file is known by its length (here 2 s).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/voice.amr"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        AudioHelper helper = new AudioHelper();
        MediaPlayer player = helper.startPlaying(context, "/sdcard/voice.amr");
        // The test prepares and starts the returned player itself, then moves the main looper 3 s,
        // past the 2 s length, printing the playing flag before and after.
        player.prepare();
        player.start();
        System.out.println("AudioHelper: started, playing=" + AudioHelper.playing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("AudioHelper: 3 s later, playing=" + AudioHelper.playing);
        helper.stopAll();
    }

    @Test
    public void navigationStrip() {
        NavigationHorizontalScrollView strip = new NavigationHorizontalScrollView(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                new ArrayList<>(List.of("跑步", "网球", "羽毛球")));
        // Arrows and the click listener are set before the adapter, and an item is added after
        // setAdapter, so the printed count shows whether the strip follows the adapter's change.
        strip.setArrows(new ImageView(context), new ImageView(context));
        strip.setOnItemClickListener(position -> System.out.println("NavigationHorizontalScrollView: clicked " + position));
        strip.setAdapter(adapter);
        adapter.add("高尔夫");
        // The item views sit in the first child of the strip's first child.
        ViewGroup row = (ViewGroup) ((ViewGroup) strip.getChildAt(0)).getChildAt(0);
        System.out.println("NavigationHorizontalScrollView: " + row.getChildCount() + " items");
        // Index 3 is the item added last; getChildAt returns null past the end, so this click
        // works only if the strip picked up the addition.
        row.getChildAt(3).performClick();
    }

    @Test
    public void smallHelpers() throws Exception {
        // A 320 by 240 rect with offsets 10 and -5, printed back through its getters.
        ChartViewport viewport = new ChartViewport(new RectF(0, 0, 320, 240), 10, -5);
        System.out.println("ChartViewport: " + viewport.getRect() + " offset " + viewport.getOffsetX() + ", " + viewport.getOffsetY());
        System.out.println("StorageUtils: cache " + StorageUtils.getDiskCacheDir(context) + ", free "
                + StorageUtils.getAvailableSpace(context.getCacheDir()) + " bytes, below Froyo " + StorageUtils.isBelowFroyo());

        // A Date is written inside a map, and the number 1000 is read back as a Date and printed
        // as its epoch millis.
        String json = JsonUtils.toJson(Map.of("at", new Date(1000)));
        System.out.println("JsonUtils: " + json + " -> " + ((Date) JsonUtils.fromJson(new StringReader("1000"), Date.class)).getTime());
        // Date(0) is the epoch, formatted as an HTTP date header.
        System.out.println("DateHeaders: " + DateHeaders.formatHttpDate(new Date(0)));
        // The base ends in a slash and the path begins with one, so the output shows how joinUrl
        // treats the doubled slash; the form value holds a space and non-ASCII text to show its
        // encoding.
        System.out.println("UrlUtils: " + UrlUtils.joinUrl("http://localhost:8080/", "/events") + " "
                + UrlUtils.encodeForm(Map.of("name", "点 点")));
        // A long run of one letter compresses to a small fraction of its size; GZIPInputStream
        // inflates it again, and the three printed lengths let the round trip be checked.
        byte[] raw = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa".repeat(20).getBytes();
        byte[] gz = new GzipCompressingStream(new ByteArrayInputStream(raw)).readAllBytes();
        byte[] back = new GZIPInputStream(new ByteArrayInputStream(gz)).readAllBytes();
        System.out.println("GzipCompressingStream: " + raw.length + " bytes -> " + gz.length + " gzipped -> " + back.length);
        // It starts with room for 2 bytes and takes 10, so it has to grow; size and toArray length
        // are printed side by side.
        GrowableBuffer buffer = new GrowableBuffer(2);
        buffer.appendBytes(raw, 0, 10);
        System.out.println("GrowableBuffer: " + buffer.size() + " bytes in " + buffer.toArray().length);
        // Both the empty string and a single space are tried, showing whether blank text counts as
        // empty.
        System.out.println("StringUtils: \"\" empty " + StringUtils.isNullOrEmpty("") + ", \" \" empty " + StringUtils.isNullOrEmpty(" "));
        try {
            // An empty value throws IllegalArgumentException, and its message is printed.
            Preconditions.checkNotEmpty("", "productId");
        } catch (IllegalArgumentException e) {
            System.out.println("Preconditions: " + e.getMessage());
        }
        System.out.println("VersionInfo: " + VersionInfo.getIdentifier());

        System.out.println("AppConstants: " + AppConstants.autoLocateKey + ", " + AppConstants.autoKey + ", " + AppConstants.noticeKey);
        // Both callbacks have a single method, so lambdas implement them and are called directly.
        SelectionCallback selection = (parentId, parentText, childId, childText, area) ->
                System.out.println("SelectionCallback: " + parentText + "/" + childText + " " + area);
        selection.onSelected(1, "浙江", 11, "杭州", "浙江 杭州");
        StringCallback result = re -> System.out.println("StringCallback: " + re);
        result.onResult("ok");
    }

    @Test
    public void roundProgressBar() throws Exception {
        // The ring width and a progress of 37 are set, then the bar is measured and laid out at
        // exactly 300 by 300 so it has a size to draw into.
        DownloadRoundProgressBar bar = new DownloadRoundProgressBar(context);
        bar.setRoundWidth(12);
        bar.setProgress(37, null, null);
        bar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // A white background makes the drawn ring stand out in the PNG.
        bitmap.eraseColor(0xffffffff);
        bar.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/progress.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The progress and the bar's maximum are printed next to the image path.
        System.out.println("DownloadRoundProgressBar: " + bar.getProgress() + " of " + bar.getMax() + ", drawn to target/progress.png");
    }
}
