/*
 * Loads one page of step history off the UI thread and posts it to the activity's handler as a
 * what 1 message. The user's own history is read from the local store first. Only an empty local
 * page triggers a network fetch, whose records are saved and then read back from the store.
 * Another user's history is fetched only from the network. pageIndex advances only when a
 * non-empty page is obtained, so an empty or failed load retries the same page.
 */
package com.valroto.exercisewell;

import android.os.Message;
import android.util.Log;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;
import com.valroto.exercisewell.db.LocalHistoryStore;
import com.valroto.exercisewell.pedometer.StepRecord;

import java.util.ArrayList;
import java.util.List;

class HistoryLoadThread
    extends Thread {
    final HistoryAllActivity activity;
    
    public HistoryLoadThread(HistoryAllActivity historyallactivity) {
        super();
        activity = historyallactivity;
    }

    @Override
    public void run() {
        List<StepRecord> records = new ArrayList<StepRecord>();
        // Does nothing, and posts no message, unless the caller set isLoading before starting the
        // thread.
        if(activity.isLoading) {
            if(activity.targetUserId == activity.selfUserId) {
                // 先查本地，本地没有再从网络获取
                LocalHistoryStore store = LocalHistoryStore.getInstance(activity.getApplicationContext());
                if(store != null) {
                    records = store.getHistory(activity.targetUserId, activity.pageIndex);
                    Log.d("dan..", "" + records.size());
                }
                if(records == null || records.size() <= 0) {
                    // Without network, or when the fetch throws, records keeps whatever the local
                    // read returned, and that is what gets posted.
                    if(activity.app.mIsNetWork)
                        try {
                            records = ApiClient.fetchHistory(activity.sessionId, activity.pageIndex, activity.targetUserId);
                            if(records != null) {
                                for(StepRecord record : records) {
                                    activity.saveRecord(record);
                                }

                                if(store != null) {
                                    // The page that gets posted is taken from the store after
                                    // saving, rather than the raw fetched list.
                                    records = store.getHistory(activity.targetUserId, activity.pageIndex);
                                    Log.d("dan..", "" + records.size());
                                }
                                if(records != null && records.size() > 0)
                                    activity.pageIndex++;
                            }
                        }
                        catch(ApiException e) {
                            e.printStackTrace();
                        }
                        catch(NetworkException e) {
                            e.printStackTrace();
                        }
                } else {
                    activity.pageIndex++;
                }
            } else {
                if(records != null)
                    records.clear();
                if(activity.app.mIsNetWork)
                    try {
                        records = ApiClient.fetchHistory(activity.sessionId, activity.pageIndex, activity.targetUserId);
                    }
                    catch(ApiException e) {
                        e.printStackTrace();
                    }
                    catch(NetworkException e) {
                        e.printStackTrace();
                    }
                if(records != null && records.size() > 0)
                    activity.pageIndex++;
            }
            // Posted whether or not any records were found, so an empty list still lets the
            // handler end the load.
            Message message = new Message();
            message.what = 1;
            message.obj = records;
            activity.handler.sendMessage(message);
        }
    }
}
