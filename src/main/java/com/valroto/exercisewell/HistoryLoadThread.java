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

/**
 * Loads one page of history at pageIndex and posts it to the activity's handler as what 1.
 */
class HistoryLoadThread
    extends Thread {
    final HistoryAllActivity activity;
    
    public HistoryLoadThread(HistoryAllActivity historyallactivity) {
        super();
        activity = historyallactivity;
    }

    @Override
    public void run() {
        Object obj = new ArrayList();
        // If loading was cleared before this runs, nothing is posted.
        if(activity.isLoading) {
            // The user's own history is read from the local store first, and the network is used
            // only when the local page is empty.
            if(activity.targetUserId == activity.selfUserId) {
                // 先查本地，本地没有再从网络获取
                LocalHistoryStore localhistorystore = LocalHistoryStore.getInstance(activity.getApplicationContext());
                if(localhistorystore != null) {
                    obj = localhistorystore.getHistory(activity.targetUserId, activity.pageIndex);
                    Log.d("dan..", (new StringBuilder()).append("").append(((List) (obj)).size()).toString());
                }
                if(obj == null || ((List) (obj)).size() <= 0) {
                    if(activity.app.mIsNetWork)
                        try {
                            obj = ApiClient.fetchHistory(activity.sessionId, activity.pageIndex, activity.targetUserId);
                            if(obj != null) {
                                for(StepRecord record : (List<StepRecord>) obj) {
                                    // Fetched records are passed to the activity first. The page
                                    // is then re-read from the local store, so the posted list is
                                    // the stored page, not the raw fetch result.
                                    activity.saveRecord(record);
                                }

                                if(localhistorystore != null) {
                                    obj = localhistorystore.getHistory(activity.targetUserId, activity.pageIndex);
                                    Log.d("dan..", (new StringBuilder()).append("").append(((List) (obj)).size()).toString());
                                }
                                // pageIndex moves on only when the page has rows, so an empty page
                                // is asked for again on the next pull.
                                if(obj != null && ((List) (obj)).size() > 0)
                                    activity.pageIndex++;
                            }
                        }
                        catch(ApiException apiexception) {
                            apiexception.printStackTrace();
                        }
                        catch(NetworkException networkexception) {
                            networkexception.printStackTrace();
                        }
                } else {
                    activity.pageIndex++;
                }
            } else {
                // Other users' history comes only from the network. Without network the empty list
                // is posted.
                if(obj != null)
                    ((List) (obj)).clear();
                if(activity.app.mIsNetWork)
                    try {
                        obj = ApiClient.fetchHistory(activity.sessionId, activity.pageIndex, activity.targetUserId);
                    }
                    catch(ApiException apiexception1) {
                        apiexception1.printStackTrace();
                    }
                    catch(NetworkException networkexception1) {
                        networkexception1.printStackTrace();
                    }
                if(obj != null && ((List) (obj)).size() > 0)
                    activity.pageIndex++;
            }
            Message message = new Message();
            message.what = 1;
            message.obj = obj;
            activity.handler.sendMessage(message);
        }
    }
}
