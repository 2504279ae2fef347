/*
 * Stand-in for the GifView widget, which no registry serves: it shows the given image as it is.
 */
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

	public enum GifImageType {
		COVER
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImage(int resId) {
		setImageResource(resId);
	}

	/**
	 * Ignored here; the library's GifView uses the type to choose what shows while frames decode.
	 */
	public void setGifImageType(GifImageType type) {
	}
}
