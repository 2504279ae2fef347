/*
 * Handler for WXEntryActivity that shows the result of a token request on the thread it was
 * created on.
 */
package com.valroto.exercisewell.wxapi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.util.DurationFormatter;

class WXEntryHandler extends Handler {

    final WXEntryActivity activity;

    WXEntryHandler(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 768 shows the failure string as a short Toast on the application context.
            case 768:
                Toast.makeText(activity.getApplicationContext(),
                        activity.getString(R.string.request_token_fail),
                        Toast.LENGTH_SHORT).show();

                break;

            case 256:
                // Message 256 shows the success string through DurationFormatter.showMessage; any
                // other what value is ignored.
                DurationFormatter.showMessage(activity, activity.getString(R.string.request_token_success));
                break;
        }
    }

}
