package com.valroto.exercisewell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valroto.exercisewell.model.EmojiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * page adapter for single screen
 */
public class PageAdapter extends BaseAdapter {

    final FindFragment fragment;

    private Context context;
    private List items;

    /**
     * Copies only this page's slice of items. Page 0 takes indices 0–20 and page 2 takes 42–62.
     * The last page holds fewer than 21 when the list runs out, and a page past the end is empty.
     */
    public PageAdapter(FindFragment f, Context context, List items, int currentPage) {
        this.fragment = f;
        this.context = context;
        this.items = new ArrayList();

        // 21 emojis per page
        int startIndex = currentPage * 21;
        int endIndex = startIndex + 21;

        while (startIndex < items.size() && startIndex < endIndex) {
            this.items.add(items.get(startIndex));
            startIndex++;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;

        EmojiItem emoji = (EmojiItem) items.get(position);

        // Rows are recycled, and the holder kept in the view tag saves a findViewById per row. The
        // icon is set on every call so a reused row never shows the previous emoji.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.page_item, null);
            holder = new ImageHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.emoji_id);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        holder.icon.setBackgroundResource(emoji.getResId());

        return convertView;
    }
}
