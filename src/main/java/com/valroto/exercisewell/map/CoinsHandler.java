/*
 * Handles the reply to a coin-bonus request on the handler's thread, either confirming the bonus
 * to the user or keeping the pending coin amount in preferences.
 */
package com.valroto.exercisewell.map;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.api.ApiResponse;
import com.valroto.exercisewell.util.DurationFormatter;

class CoinsHandler extends Handler {
    final SportingMapActivityGaode activity;

    CoinsHandler(SportingMapActivityGaode activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ApiResponse response = (ApiResponse) msg.obj;
        // Result 0 is success here, unlike the upload replies elsewhere, which treat 1 as success;
        // any other or missing reply saves randomCoins instead of zeroing it.
        if ((response != null) && (response.getResult() == 0)) {
            DurationFormatter.showToast(activity, activity.getString(R.string.toast_bonus, new Object[]{Integer.valueOf(activity.randomCoins)}));
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putString("Coins_todayTime", activity.coinsTodayTime);
            editor.commit();
            activity.randomCoins = 0;
        } else {
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putInt("randomCoins", activity.randomCoins);
            editor.commit();
        }
    }
}
