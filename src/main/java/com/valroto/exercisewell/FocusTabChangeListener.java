/*
 * Maps refresh gestures to a new FocusLoadThread: index 1 reloads from page 0 with isRefresh set,
 * index 2 loads more without touching page.
 */
package com.valroto.exercisewell;

import com.valroto.exercisewell.view.OnRefreshListener;

class FocusTabChangeListener implements OnRefreshListener {

    final FoxSportsFocus focus;

    FocusTabChangeListener(FoxSportsFocus focus) {
        this.focus = focus;
    }

    @Override
    public void onRefresh(int index) {
        switch (index) {
            // 下拉刷新：从第一页重新加载
            case 1:
                focus.isRefresh = true;
                focus.page = 0;
                new FocusLoadThread(focus, focus.loadHandler).start();
                break;
            // 加载更多
            case 2:
                focus.isRefresh = false;
                // Unlike case 1, page is not reset, so the load continues from the current page
                // value.
                new FocusLoadThread(focus, focus.loadHandler).start();
                break;
            default:
                break;
        }
    }

}
