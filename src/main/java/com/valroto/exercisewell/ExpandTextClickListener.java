/*
 * Toggles a list item's text between a cut-down preview and the full content, keeping the item's
 * expanded flag in step with the two TextViews.
 */
package com.valroto.exercisewell;

import android.view.View;
import android.widget.TextView;

class ExpandTextClickListener implements View.OnClickListener {

    final FindOtherMoreAdapter adapter;

    private int position;

    private TextView toggleView;

    private TextView contentView;

    /**
     * 构造函数
     *
     * @param adapter
     *            adapter
     * @param position
     *            位置
     */
    public ExpandTextClickListener(
            FindOtherMoreAdapter adapter,
            int position,
            TextView toggleView,
            TextView contentView) {
        this.adapter = adapter;
        this.position = position;
        this.toggleView = toggleView;
        this.contentView = contentView;
    }

    @Override
    public void onClick(View v) {
        // The item's expanded flag, not the label text, decides the branch, and each click flips
        // it. Collapsing needs content of at least 100 characters, because subSequence(0, 100)
        // throws on anything shorter.
        if (adapter.items.get(position).isExpanded()) {
            toggleView.setText("全文");
            contentView.setText(adapter.items.get(position).getContent()
                    .subSequence(0, 100) + "......");
            adapter.items.get(position).setExpanded(false);
        }
        // 否则为需要展开全文
        else {
            toggleView.setText("收起");
            contentView.setText(adapter.items.get(position).getContent());
            adapter.items.get(position).setExpanded(true);
        }

    }

}
