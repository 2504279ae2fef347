package com.valroto.exercisewell.newversion.newact;

import android.os.Message;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;
import com.valroto.exercisewell.api.NetworkException;

class UserInfoLoader implements Runnable
{
    final CelebrationMainActivity activity;

    /**
     * Runs off the main thread and posts the signed-in user's info to the activity handler as what
     * 1000. If the request fails, the trace is printed and nothing is posted.
     */
    public void run()
    {
        try
        {
            ApiResponse response = ApiClient.getUserInfo("" + activity.sportsApp.getSportUser().getUid());
            Message message = new Message();
            message.what = 1000;
            message.obj = response;
            activity.handler.sendMessage(message);
        }
        catch (ApiException apiexception)
        {
            apiexception.printStackTrace();
        }
        catch (NetworkException networkexception)
        {
            networkexception.printStackTrace();
        }
    }

    UserInfoLoader(CelebrationMainActivity activity)
    {
        this.activity = activity;
        
    }
}
