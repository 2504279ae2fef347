/*
 * Main-screen handler that turns message codes into UI work. The codes hide the progress view,
 * start the pedometer service, hide the keyboard, or refresh user info, coins and avatar. Others
 * switch pages or show the coin dialog. Codes without a case are ignored, and arg1 or obj carries
 * each code's data.
 */
package com.valroto.exercisewell;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.api.ShowCoinsDialog;

class MainFragmentHandler extends Handler{

	final MainFragmentActivity activity;
	MainFragmentHandler(MainFragmentActivity mainfragmentactivity){
		activity=mainfragmentactivity;
	}
	@Override
	public void handleMessage(Message message) {
		
		switch(message.what){
		  case 1:
			  int i = message.arg1;
    		  if(activity.exerciseProgress != null)
    		  {
    		  }
    		  break;
    	      case 2:
    		  int k = message.arg1;
    		  if(activity.exerciseFragment.progressView != null)
    		  {
    		  }
    		  break;
    	      case 8:
    		  activity.exerciseFragment.progressView.setVisibility(View.GONE);
    		  break;
    	      case 512:
    	      // Codes 512 and 768 share this branch.
    	      case 768:
    		        activity.startPedometerService();
    		        break;
    	      case 119:
    	    	InputMethodManager im =(InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
				boolean isopen=im.isActive();
				// The keyboard is hidden only when the input manager is active and a focused view
				// has a window token to target.
				if (isopen &&activity.getCurrentFocus()!=null&&activity.getCurrentFocus().getWindowToken()!=null) {
			         im.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	            }
    	    	  break;
    	      case 120:
    	    	  if(activity.mainFragment != null)
	    		  {
	    			  activity.mainFragment.refreshUserInfo();
	    		  }
    	    	  break;
    	      case 125:
    	    	  activity.showPage(12);
    	    	  break;
    	      case 256:
    	    	  Intent intent = new Intent(activity, ShowCoinsDialog.class);
  				intent.putExtra("message", activity.getString(R.string.write_message_success));
  				activity.startActivity(intent);
    	    	  break;
    	      case 19:
    	    	  // Reloads the user from SportsApp and refreshes the avatar, name, sex icon and
    	    	  // coins, setting userInfoLoaded last. Any sex other than "man" shows the woman
    	    	  // icon.
    	    	  activity.sportUser = SportsApp.getInstance().getSportUser();
    	    	  activity.refreshAvatar();
    	    	  activity.userNameText.setText(activity.sportUser.getUserName());
    	    	  if(activity.sportUser.getSex().equals("man"))
    	    	  {
    	    		  activity.sexImage.setImageResource(R.drawable.user_man);
    	    	  }
    	    	  else
    	    	  {
    	    		  activity.sexImage.setImageResource(R.drawable.user_woman);
    	    	  }
    	    	  activity.coins = activity.sportUser.getCoins();
  				activity.coinsText.setText(" "+activity.coins);
  				activity.userInfoLoaded = true;
    	    	  break;
    	      case 9:
   				// Adds the award in arg1 to the local count without reloading the user. For
   				// example, 120 coins plus arg1 of 5 shows 125.
   				activity.coins = activity.coins + message.arg1;
   				activity.coinsText.setText(""+activity.coins);
       			Log.i("", "award coins--- update coins");
       			break;
       		case 16:
       			Log.e("MainFragmentActivity", "进来金币-----"+activity.sportUser.getCoins()+"-------------------1");
       			// Unlike code 9, this replaces the local count with the stored user's coins.
       			activity.sportUser= SportsApp.getInstance().getSportUser();
       			activity.coins	= activity.sportUser.getCoins();
       			activity.coinsText.setText(" "+activity.coins);
       			break;
       		case 4:
       			Log.i("MainFragmentActivity", "Shandle receive");
				// obj must be an Intent holding a useredit bundle. The avatar reloads only when
				// isfacechanged is true, while the name is always set.
				Bundle bundle = ((Intent) message.obj).getBundleExtra("useredit");
				boolean isFaceChanged = bundle.getBoolean("isfacechanged");
				String username = bundle.getString("username");
				if(isFaceChanged)
				{
					activity.refreshAvatar();
				}
				activity.userNameText.setText(username);
       			break;
		}
	}

}
