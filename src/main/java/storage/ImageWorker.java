/*
 * Loads pictures for image views. A background task fetches the URL into a cache file named after
 * the URL's hash code, then decodes it scaled down. The result is posted to the view's thread, and
 * it is drawn only if the view's tag still holds that URL. One static thread serves every worker,
 * so loads run one at a time in request order.
 */
package storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads pictures from the network into image views off the UI thread, scaled down to about the
 * given size, one at a time, and keeps each fetched file in the disk cache
 * (StorageUtils.getDiskCacheDir).
 */
public class ImageWorker {
  private static final Executor LOADER = Executors.newSingleThreadExecutor();
  private final Context context;
  private final int width;
  private final int height;
  /**
   * Zero until setSampleSize is called; while it is zero or less, decode picks the factor from
   * width and height.
   */
  private int sampleSize;

  public ImageWorker(Context context, int width, int height) {
    this.context = context;
    this.width = width;
    this.height = height;
  }

  /** Decodes every picture at 1/size of its size instead of fitting it to width x height. */
  public void setSampleSize(int size) {
    sampleSize = size;
  }

  /** Shows the picture at url in the view, unless the view is given another url meanwhile. */
  public void load(final String url, final ImageView imageView) {
    // The tag is set before the empty check, so an empty url still stops a pending load of the
    // view's old url from drawing.
    imageView.setTag(url);
    if (url == null || url.length() == 0) {
      return;
    }
    LOADER.execute(new Runnable() {
      public void run() {
        // Runs on the loader thread; a null from fetch or decode leaves the view as it was.
        final Bitmap bitmap = decode(fetch(url));
        imageView.post(new Runnable() {
          public void run() {
            if (bitmap != null && url.equals(imageView.getTag())) {
              imageView.setImageBitmap(bitmap);
            }
          }
        });
      }
    });
  }

  /** The cached file of url, fetched first if it is not there; null if it can't be had. */
  public File fetch(String url) {
    File dir = StorageUtils.getDiskCacheDir(context);
    File file = new File(dir, "img" + Integer.toHexString(url.hashCode()));
    // A missing file has length 0, so only a non-empty file counts as cached and skips the
    // download.
    if (file.length() > 0) {
      return file;
    }
    dir.mkdirs();
    try (InputStream in = new URL(url).openStream();
        OutputStream out = new FileOutputStream(file)) {
      byte[] chunk = new byte[8192];
      for (int n; (n = in.read(chunk)) > 0; ) {
        out.write(chunk, 0, n);
      }
      return file;
    } catch (Exception e) {
      // Removes a partly written file, so the next call fetches again instead of taking it as
      // cached.
      file.delete();
      return null;
    }
  }

  public Bitmap decode(File file) {
    if (file == null) {
      return null;
    }
    BitmapFactory.Options options = new BitmapFactory.Options();
    // The first pass only reads the picture's size into outWidth and outHeight, without decoding
    // pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(file.getPath(), options);
    int size = sampleSize;
    if (size <= 0) {
      size = 1;
      // Doubles while another halving would still cover the target. For example, 2000x1500 for
      // 400x300 goes 1, 2, 4 and stops there, since 2000/8 = 250 < 400, so 500x375 is decoded.
      while (width > 0 && height > 0
          && options.outWidth / (size * 2) >= width && options.outHeight / (size * 2) >= height) {
        size *= 2;
      }
    }
    options.inJustDecodeBounds = false;
    options.inSampleSize = size;
    return BitmapFactory.decodeFile(file.getPath(), options);
  }
}
