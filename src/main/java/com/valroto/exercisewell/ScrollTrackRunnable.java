package com.valroto.exercisewell;

class ScrollTrackRunnable implements Runnable {

	private final FindFragment fragment;
	private final int offset;

	ScrollTrackRunnable(FindFragment f, int offset) {
		this.fragment = f;
		this.offset = offset;
	}

	@Override
	public void run() {
		// Calls the list's trackMotionScroll by name through reflection, passing the negated
		// offset as both arguments.
		fragment.invokeMethod(fragment.listView, "trackMotionScroll", new Object[] { -offset, -offset },
				new Class[] { int.class, int.class });
	}
}
