/*
 * Click handler for one friend cell. It opens that friend's personal page with the friend's id,
 * using the adapter's activity as the context, or only shows a toast when there is no network.
 */
package com.valroto.exercisewell;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import model.FriendItem;
import com.valroto.exercisewell.newversion.act.PersonalPageMainActivity;

class FriendPageClickListener
    implements android.view.View.OnClickListener {
    /**
     * Used for its activity, both for the toast and to start the page.
     */
    final FriendsAdapter parent;
    /**
     * Captured when the cell is bound, so the click opens the friend shown at that time.
     */
    final FriendItem item;
    
    FriendPageClickListener(FriendsAdapter friendsadapter, FriendItem frienditem) {
        super();
        parent = friendsadapter;
        item = frienditem;
    }

    @Override
    public void onClick(View view) {
        // With no network only a toast is shown.
        if(!SportsApp.getInstance().isOpenNetwork())
        {
            Toast.makeText(parent.context, "网络未连接，请检查网络！", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(parent.context, PersonalPageMainActivity.class);
            // The friend's id is passed under the extra key "ID". Changing the key breaks what the
            // page receives.
            intent.putExtra("ID", item.getId());
            parent.context.startActivity(intent);
        }
    }
}
