/*
 * On click, logs the "sportShow_pinglun" event through YDAgent and opens UserActivityMainActivity.
 * It passes the list item at this listener's position plus the adapter's type and toFlag.
 */
package com.valroto.exercisewell;

import android.content.Intent;
import android.view.View;

import com.valroto.exercisewell.newversion.act.UserActivityMainActivity;
import com.norriro.agent.sdk.android.YDAgent;

import java.io.Serializable;

class CommentClickListener implements View.OnClickListener {
    	final FindOtherMoreAdapter adapter;
    	final int position;

        CommentClickListener(FindOtherMoreAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
        	YDAgent.appAgent().onEvent("sportShow_pinglun");
           
    		Intent detailIntent = new Intent(adapter.context,UserActivityMainActivity.class);
    		// The position is fixed when the listener is built. The item at that index must be
    		// Serializable, or the cast throws ClassCastException.
    		detailIntent.putExtra("mFindMore", (Serializable) adapter.dataList.get(position));
    		detailIntent.putExtra("type", adapter.type);
    		detailIntent.putExtra("toFlag", adapter.toFlag);
    		adapter.context.startActivity(detailIntent);
    		
        }
    }
