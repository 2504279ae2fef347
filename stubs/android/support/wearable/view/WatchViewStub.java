/*
 * Stand-in for the wearable support library's WatchViewStub, which no registry serves. It
 * inflates the layout named by its rectLayout attribute into itself as soon as it is built from
 * XML, and hands itself to the listener once that is done.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class WatchViewStub extends FrameLayout {

	public interface OnLayoutInflatedListener {
		void onLayoutInflated(WatchViewStub stub);
	}

	private boolean inflated;

	public WatchViewStub(Context context, AttributeSet attrs) {
		super(context, attrs);
		int layout = 0;
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			if ("rectLayout".equals(attrs.getAttributeName(i))) {
				layout = attrs.getAttributeResourceValue(i, 0);
			}
		}
		if (layout != 0) {
			LayoutInflater.from(context).inflate(layout, this, true);
			inflated = true;
		}
	}

	/**
	 * The listener is called now if already inflated and is never kept; the library picks the rect
	 * or round layout by screen shape.
	 */
	public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
		if (inflated && listener != null) {
			listener.onLayoutInflated(this);
		}
	}
}
