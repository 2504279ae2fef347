/*
 * Records a share analytics event and opens ShareDialogMainActivity with the bound SportItem as
 * the "findGroup" extra, which needs SportItem to be Serializable or Parcelable.
 */
package com.valroto.exercisewell;

import android.content.Intent;
import android.view.View;

import com.valroto.exercisewell.newversion.newact.ShareDialogMainActivity;
import com.norriro.agent.sdk.android.YDAgent;

import model.SportItem;

class ShareClickListener implements View.OnClickListener {

    final FindOtherMoreAdapter adapter;

    /**
     * Holds the item object itself rather than a position, so later reordering of the list does
     * not change what is shared.
     */
    private SportItem item;

    public ShareClickListener(FindOtherMoreAdapter adapter, SportItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        YDAgent.appAgent().onEvent("sportShow_fenxiang");
        Intent intent = new Intent(adapter.context, ShareDialogMainActivity.class);
        intent.putExtra("findGroup", item);
        adapter.context.startActivity(intent);
    }

}
