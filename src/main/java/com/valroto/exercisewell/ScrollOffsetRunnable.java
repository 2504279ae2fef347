package com.valroto.exercisewell;

import android.graphics.Rect;

class ScrollOffsetRunnable implements Runnable {

	private final FragmentHandler handler;
	private final Rect rect;

	ScrollOffsetRunnable(FragmentHandler handler, Rect rect) {
		this.handler = handler;
		this.rect = rect;
	}

	@Override
	public void run() {
		Rect barRect = new Rect();
		// 输入框的rect
		handler.fragment.replyLayout.getGlobalVisibleRect(barRect);
		// Positive when the row's bottom lies below the bar's top: a row bottom of 1500 against a
		// bar top of 1200 passes 300.
		int distance = rect.bottom - barRect.top;
		handler.fragment.scrollListBy(distance);
	}
}
