/*
 * Opens ActivityInfoWebView for the activity whose "#"-stripped title matches the span text. It
 * also reads the matching MessageItem from adapter.activityItems, takes the end of its date range,
 * moves it one day forward and passes it as "activitytime" in yyyy-MM-dd form. activityTitles,
 * activityIds and activityItems must be index-aligned, since one indexOf result picks from all
 * three. The computed date is also left in the shared adapter.activityTime field.
 */
package com.valroto.exercisewell;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

class ActivityTimeLinkSpan extends ClickableSpan {

		private final FindOtherMoreAdapter adapter;
		private String text;
		
		ActivityTimeLinkSpan(FindOtherMoreAdapter adapter, String text){
			this.adapter = adapter;
			this.text = text;
		}
		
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
			
			if(adapter.activityTitles.indexOf(text.toString().replace("#", ""))!=-1){				
				detailIntent.putExtra("activity_id", (Serializable) adapter.activityIds.get(adapter.activityTitles.indexOf(text.toString().replace("#", ""))));				
				bean.MessageItem item = (bean.MessageItem) adapter.activityItems.get(adapter.activityTitles.indexOf(text.toString().replace("#", "")));
				// the part after the first "-" is the end date, "." separated
				adapter.activityTime = item.getDateRange().substring(item.getDateRange().indexOf("-")+1, item.getDateRange().length()).replace(".", "-");
				Log.e("ActivityList","活动时间："+adapter.activityTime);
				adapter.activityTime = adapter.activityTime.replace("-", "");
				// With the dashes removed the end date is an 8-digit number yyyymmdd. The calendar
				// rolls its day + 1 over into the next month or year, e.g. 20151231 gives 20160101.
				int endDay = Integer.valueOf(adapter.activityTime);
				// For 20151231 the constructor gets year 20151231/10000 = 2015, month
				// 20151231/100%100-1 = 11 because GregorianCalendar months start at 0, and day
				// 31+1 = 32, which its default lenient mode carries over.
				adapter.activityTime = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new GregorianCalendar(
						endDay / 10000, endDay / 100 % 100 - 1, endDay % 100 + 1).getTime());
				// For four-digit years the formatted string has eight digits, so the fixed
				// substrings 0-4, 4-6 and 6-8 split it into year, month and day to rebuild the
				// dashed form.
				String year = adapter.activityTime.substring(0, 4);
				String month = adapter.activityTime.substring(4, 6);
				String day = adapter.activityTime.substring(6, 8);
				adapter.activityTime = year+"-"+month+"-"+day;
				Log.i("aaaaaaa", "本页面跳转："+adapter.activityTime);
				detailIntent.putExtra("activitytime", adapter.activityTime);
				adapter.context.startActivity(detailIntent);	
			}

		}  
	};
