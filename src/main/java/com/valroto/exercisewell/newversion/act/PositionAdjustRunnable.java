/*
 * Measures the input panel on screen and passes the fragment the gap from the given rect's bottom
 * to the panel's top, so 1200 minus 1000 gives 200.
 */
package com.valroto.exercisewell.newversion.act;

import android.graphics.Rect;

class PositionAdjustRunnable implements Runnable {
    final FragmentHolder owner;
    final Rect bounds;

    PositionAdjustRunnable(FragmentHolder holder, Rect rect) {
        owner = holder;
        bounds = rect;
    }

    @Override
    public void run() {
        Rect rect = new Rect();
        owner.fragment.inputPanel.getGlobalVisibleRect(rect);
        FindFriendsFragment.adjustPosition(owner.fragment, bounds.bottom - rect.top);
    }
}
