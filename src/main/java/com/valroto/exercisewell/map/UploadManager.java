/*
 * Keeps one shared instance that starts a background upload of records not yet uploaded. The
 * uploading flag stops a second upload from starting while one is running.
 */
package com.valroto.exercisewell.map;

import android.content.Context;

import com.valroto.exercisewell.api.SyncRequestThread;
import database.SportDataManager;
import model.SportRecord;

import java.util.ArrayList;

public class UploadManager {
    private static UploadManager instance = null;
    int userId;
    /**
     * Set before an UploadTask starts; each return in UploadTask.doInBackground clears it.
     */
    boolean uploading = false;

    public static UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    final void sendRequest(int distance, int userId) {
        new SyncRequestThread(distance, 3, null, userId).start();
    }

    public void uploadRecords(Context context, int sportType, String token) {
        if (!this.uploading) {
            ArrayList<SportRecord> records = SportDataManager.getInstance(context).getNotUploaded(sportType);
            // An empty list starts no task and leaves the flag false.
            if (records.size() != 0) {
                this.uploading = true;
                new UploadTask(this).execute(new Object[]{records, token, context});
            }
        }
    }
}
