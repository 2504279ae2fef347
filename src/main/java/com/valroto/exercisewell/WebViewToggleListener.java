/*
 * Click handler that restores the web view screen's full layout. It shows the top, bottom, menu,
 * tool and content views and hides the restore view.
 */
package com.valroto.exercisewell;

import android.view.View;

class WebViewToggleListener implements View.OnClickListener{

	final ActivityInfoWebView activity;
	WebViewToggleListener(ActivityInfoWebView activityinfowebview){
		activity=activityinfowebview;
	}
	@Override
	public void onClick(View view) {
		activity.topView.setVisibility(View.VISIBLE);
        activity.bottomView.setVisibility(View.VISIBLE);
        activity.menuView.setVisibility(View.VISIBLE);
        activity.toolView.setVisibility(View.VISIBLE);
        activity.restoreView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
	}

}
