/*
 * Opens SportsFoundImgActivity when an image is tapped, handing over the whole image URL array and
 * the tapped index in a Bundle under "urlString" and "index".
 */
package com.valroto.exercisewell;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

class ImagePreviewClickListener implements View.OnClickListener {

    final FindOtherMoreAdapter adapter;

    private String[] urls;
    private int index;

    public ImagePreviewClickListener(FindOtherMoreAdapter adapter, int index, String[] urls) {
        this.adapter = adapter;
        this.urls = urls;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Logs the count and each URL; urls must be non-null, since its length is read before the
        // intent is built.
        Log.e("CopyFindOtherMoreAdapter", "点击----" + urls.length + "张");

        for (int i = 0; i < urls.length; i++) {
            Log.e("CopyFindOtherMoreAdapter", "点击-----第--i---地址----" + urls[i]);
        }
        Intent intent = new Intent(adapter.context, SportsFoundImgActivity.class);
        Bundle data = new Bundle();
        data.putStringArray("urlString", urls);
        data.putInt("index", index);
        intent.putExtras(data);
        adapter.context.startActivity(intent);
    }
}
