/*
 * List adapter over the activity's inviteList. Each row shows the user's avatar on a placeholder
 * chosen by sex, and how long ago the invite was sent. Rows are recycled through a view holder
 * kept in the view tag, and each bind attaches a click listener tied to that row's user.
 */
package com.valroto.exercisewell;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.InviteUserInfo;
import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.util.RoundedImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

class InviteUserAdapter extends BaseAdapter{
    
	final InviteSportsActivity activity;
    /**
     * This is the same list object the activity fills, not a copy, so notifyDataSetChanged sees
     * its changes.
     */
    private ArrayList users = null;
    private Context context = null;
    private LayoutInflater inflater = null;
    private int selectedIndex = -1;
    private int lastIndex = -1;
    private ImageLoader imageLoader = null;
   
    public InviteUserAdapter(InviteSportsActivity invitesportsactivity, ArrayList arraylist, Context context)
    {
    	activity=invitesportsactivity;
        this.context = context;
        this.users = arraylist;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = new ImageLoader(this.context);
        
    }
    
    public InviteUserInfo getUser(int index)
    {
    	return (InviteUserInfo)this.users.get(index);
    }

    @Override
    public int getCount() 
    {
        return users.size();
    }
    
	@Override
	public Object getItem(int index) 
	{
		return getUser(index);
	}

    @Override
    public long getItemId(int index) 
    {
        // Returns the user's uid as the row id, or 0 when the index is past the end.
        return users!=null && index<users.size() ? ((InviteUserInfo)users.get(index)).getUid() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        Log.e("PrivateMessageMyAdapter adatpter", "adatpter getView"+position);
        InviteUserViewHolder inviteviewholder =null;
        // A new row is inflated only when no recycled view is passed in; otherwise the holder
        // cached in its tag is reused.
        if(convertView == null)
        {
        	inviteviewholder = new InviteUserViewHolder(this);
        	RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.app_phy_invite_item, null);
        	inviteviewholder.avatar = (RoundedImage) layout.findViewById(R.id.app_phy_invite_item_avatar);
        	inviteviewholder.timeText = (TextView) layout.findViewById(R.id.invite_time_text);
        	layout.setTag(inviteviewholder);
            convertView = layout;
        }
        else
        {
        	inviteviewholder = (InviteUserViewHolder) convertView.getTag();
        }
        SportsApp.getInstance().getSportUser();
        InviteUserInfo inviteUser = (InviteUserInfo)users.get(position);
        // Cleared first so a recycled row does not keep the previous user's picture.
        inviteviewholder.avatar.setImageDrawable(null);
        Log.i("inviteUser.getSex()", ""+inviteUser.getSex());
        // Sex 1 gets the man placeholder, and any other value gets the woman placeholder.
        inviteviewholder.avatar.setBackgroundResource(inviteUser.getSex() == 1 ? R.drawable.app_phy_invite_man_normal : R.drawable.app_phy_invite_woman_none);
        imageLoader.displayImage(inviteUser.getAvatarUrl(), inviteviewholder.avatar, null);
        // Invite time is in seconds, so it is scaled to milliseconds. For example, 45,000 ms
        // elapsed shows the one-minute text. 600,000 ms gives 600 s and 10 minutes, so the row
        // shows "10" plus the minutes-ago text. Anything over 3,600,000 ms shows the date.
        long elapsed = System.currentTimeMillis() - inviteUser.getInviteTime()*1000L;
        if(elapsed <= 60*1000)
        {
        	inviteviewholder.timeText.setText(activity.getString(R.string.a_minute_ago));
        }
        else if(elapsed<= 60*1000*60)
        {
        	int seconds = (int) (elapsed / 1000);
        	int minutes = seconds / 60;
        	String timeText = minutes+activity.getString(R.string.some_minute_ago);
        	inviteviewholder.timeText.setText(timeText);
        }
        else
        {
        	SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        	String timeText = dateformat.format(inviteUser.getInviteTime()*1000L);
        	inviteviewholder.timeText.setText(timeText);
        }
        // A fresh listener on each bind makes a recycled row open the user it now shows.
        convertView.setOnClickListener(new InviteUserClickListener(this,inviteUser));
        return convertView;
    }

    

}
