package com.valroto.exercisewell;

import android.os.AsyncTask;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;
import com.valroto.exercisewell.model.MessageItem;

import java.util.List;

/**
 * Same flow as LoadFirstTabTask but requests list type 1, appending to the same message list.
 */
class LoadSecondTabTask extends AsyncTask<Void, Void, List<MessageItem>> {

    final FindFragment fragment;

    LoadSecondTabTask(FindFragment fragment) {
        this.fragment = fragment;
    }

    protected List<MessageItem> fetchList(Void... params) {
        // Either exception leaves the list null, which makes handleList add nothing.
        List<MessageItem> list = null;
        try {
            list = ApiClient.getFindList(fragment.app.getSessionId(), 1);
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
            e.printStackTrace();
        }

        return list;
    }

    protected void handleList(List<MessageItem> result) {
        super.onPostExecute(result);

        // Appends only; existing entries are kept and no adapter is told of the change.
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
