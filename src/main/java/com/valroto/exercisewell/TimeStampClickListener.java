/*
 * Stamps a click on the owning ActivityInfoWebView with the current time, both as milliseconds and
 * as local yyyy-MM-dd HH:mm:ss text, then notifies it.
 */
package com.valroto.exercisewell;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

class TimeStampClickListener
    implements android.view.View.OnClickListener {
    final ActivityInfoWebView owner;
    
    TimeStampClickListener(ActivityInfoWebView activityinfowebview) {
        super();
        owner = activityinfowebview;
    }

    @Override
    public void onClick(View view) {
        owner.clickTime = System.currentTimeMillis();
        Date date = new Date(owner.clickTime);
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        owner.clickTimeText = simpledateformat.format(date);
        // Called last so the owner can read both fields already set.
        owner.onTimeStamped();
    }
}
