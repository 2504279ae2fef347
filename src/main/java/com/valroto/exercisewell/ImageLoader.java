/*
 * Thin wrapper over ImageWorker: a view can show an optional placeholder first, and a bitmap can
 * be fetched and decoded directly.
 */
package com.valroto.exercisewell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import storage.ImageWorker;

/** Shows pictures from the network in image views (storage.ImageWorker does the loading). */
public class ImageLoader {
  private final ImageWorker worker;

  public ImageLoader(Context context) {
    worker = new ImageWorker(context, 0, 0);
  }

  /** Decodes pictures at 1/size of their size. */
  public void setSampleSize(int size) {
    worker.setSampleSize(size);
  }

  /** Shows the default picture, if one is given, until the one at url has loaded. */
  public void displayImage(String url, ImageView imageView, Drawable defaultImage) {
    if (defaultImage != null) {
      imageView.setImageDrawable(defaultImage);
    }
    // The placeholder is set at once, before the load is asked for.
    worker.load(url, imageView);
  }

  /** The picture at url, or null when it cannot be read. */
  public Bitmap loadBitmap(String url) {
    // A null url returns null without fetching.
    return url == null ? null : worker.decode(worker.fetch(url));
  }
}
