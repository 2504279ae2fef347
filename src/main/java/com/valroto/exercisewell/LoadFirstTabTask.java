package com.valroto.exercisewell;

import android.os.AsyncTask;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;
import com.valroto.exercisewell.model.MessageItem;

import java.util.List;

/**
 * Fetches list type 0 in the background and appends every returned item to the fragment's message
 * list.
 */
class LoadFirstTabTask extends AsyncTask<Void, Void, List<MessageItem>> {

    final FindFragment fragment;

    LoadFirstTabTask(FindFragment fragment) {
        this.fragment = fragment;
    }

    protected List<MessageItem> fetchList(Void... params) {
        // ApiException and NetworkException are only logged; the null that follows is ignored by
        // handleList.
        List<MessageItem> list = null;
        try {
            list = ApiClient.getFindList(fragment.app.getSessionId(), 0);
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
            e.printStackTrace();
        }

        return list;
    }

    protected void handleList(List<MessageItem> result) {
        super.onPostExecute(result);

        // Items are appended, never replacing existing ones, and no adapter is notified here.
        if (result != null && result.size() > 0) {
            for (MessageItem m : result) {
                fragment.messageList.add(m);
            }
        }
    }

    @Override
    protected List<MessageItem> doInBackground(Void... params) {
        return fetchList(params);
    }

    @Override
    protected void onPostExecute(List<MessageItem> result) {
        handleList(result);
    }
}
