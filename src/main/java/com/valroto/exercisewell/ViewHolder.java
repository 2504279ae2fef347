/*
 * Groups the views of one list row: rounded avatar, title, subtitle, icon and enclosing layout.
 */
package com.valroto.exercisewell;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valroto.exercisewell.util.RoundedImage;

class ViewHolder {
    RoundedImage avatar;
    TextView titleView;
    TextView subtitleView;
    ImageView icon;
    RelativeLayout layout;
}
