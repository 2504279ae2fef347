package com.valroto.exercisewell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** Loads images from their addresses, keeping each one loaded. */
public class ImageLoader {
	private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public ImageLoader(Context context) {
	}

	/** The image at the address, or null when it cannot be read. */
	public Bitmap loadBitmap(String url) {
		Bitmap bitmap = cache.get(url);
		if (bitmap == null && url != null) {
			try {
				InputStream in = new URL(url).openStream();
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bitmap != null) {
				cache.put(url, bitmap);
			}
		}
		return bitmap;
	}
}
