/*
 * Holds a row's avatar and time views, cached in the row's tag so that reused rows skip the view
 * lookups.
 */
package com.valroto.exercisewell;

import android.widget.TextView;

import com.valroto.exercisewell.util.RoundedImage;

class InviteUserViewHolder {
	
	final InviteUserAdapter adapter;
	
	InviteUserViewHolder(InviteUserAdapter inviteuseradapter){
		adapter=inviteuseradapter;
	}
	RoundedImage avatar;
	TextView timeText;
}
