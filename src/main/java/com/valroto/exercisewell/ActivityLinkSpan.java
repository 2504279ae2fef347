/*
 * Makes a piece of list text clickable. Tapping it opens ActivityInfoWebView for the activity
 * whose title matches the text with every "#" removed. The id is found by index in the adapter's
 * parallel activityTitles and activityIds lists.
 */
package com.valroto.exercisewell;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import java.io.Serializable;

class ActivityLinkSpan extends ClickableSpan {

		private final FindOtherMoreAdapter adapter;
		private String text;
		
		ActivityLinkSpan(FindOtherMoreAdapter adapter, String text){
			this.adapter = adapter;
			this.text = text;
		}
		
		/**
		 * Keeps the colours the base span applies but turns the underline off.
		 */
		@Override  
        public void updateDrawState(TextPaint ds) {  
            super.updateDrawState(ds);  
            ds.setUnderlineText(false);
        }  

		@Override
		public void onClick(View widget) {
			Intent detailIntent = new Intent(adapter.context,ActivityInfoWebView.class);
			detailIntent.putExtra("title_name", text.toString().replace("#", ""));
			detailIntent.putExtra("action_url", "");
			
			// indexOf returns the first match, so duplicate titles all resolve to the first id; a
			// title not in the list builds the intent but never starts it.
			if(adapter.activityTitles.indexOf(text.toString().replace("#", ""))!=-1){
				detailIntent.putExtra("activity_id", (Serializable) adapter.activityIds.get(adapter.activityTitles.indexOf(text.toString().replace("#", ""))));
				Log.i("aaa", "传过去的id："+adapter.activityIds.get(adapter.activityTitles.indexOf(text.toString().replace("#", ""))));
				adapter.context.startActivity(detailIntent);
			}

		}  
	};
