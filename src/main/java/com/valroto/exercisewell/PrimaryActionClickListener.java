/*
 * Click handler that passes its fixed event key and list position to the adapter's
 * onPrimaryAction; the clicked view is not used, so each instance serves one row and one key.
 */
package com.valroto.exercisewell;

import android.view.View;

class PrimaryActionClickListener implements View.OnClickListener {

    final FindOtherMoreAdapter adapter;

    private String key;
    private int position;

    /**
     * 构造函数
     * @param adapter  adapter
     * @param key  事件key
     * @param position  位置
     */
    public PrimaryActionClickListener(FindOtherMoreAdapter adapter, String key, int position) {
        this.adapter = adapter;
        this.key = key;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onPrimaryAction(key, position);
    }

}
