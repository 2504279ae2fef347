/*
 * Uploads each given sport record in the background and marks each accepted record as uploaded in
 * the local database. Where needsSync allows, it also starts a sync request sized by distance.
 * Params arrive as records, token and context, in that order. A rejected response or an
 * ApiException ends the run, while a NetworkException only skips that record.
 */
package com.valroto.exercisewell.map;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import cn.ingenic.indroidsync.utils.DeviceUuidFactory;
import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;
import com.valroto.exercisewell.api.NetworkException;
import com.valroto.exercisewell.util.DurationFormatter;
import database.SportDataManager;
import model.SportRecord;

import java.util.ArrayList;
import java.util.Iterator;

class UploadTask extends AsyncTask {
    private ArrayList<SportRecord> records;
    final UploadManager manager;

    UploadTask(UploadManager uploadManager) {
        this.manager = uploadManager;
    }

    @Override
    protected Object doInBackground(Object... params) {
        this.records = (ArrayList<SportRecord>) params[0];
        Iterator it = this.records.iterator();
        while (it.hasNext()) {
            SportRecord sportRecord = (SportRecord) it.next();
            String token = (String) params[1];
            String date = sportRecord.getDate();
            // Stored on the shared manager and passed to needsSync and sendRequest below for this
            // record.
            this.manager.userId = sportRecord.getUserId();
            int steps = sportRecord.getSteps();
            // Negative step counts are sent as 0.
            if (steps < 0) {
                steps = 0;
            }
            int time = sportRecord.getTime();
            int type = sportRecord.getType();
            double distance = sportRecord.getDistance();
            double maxSpeed = sportRecord.getMaxSpeed();
            double lon = sportRecord.getLon();
            double lat = sportRecord.getLat();
            int heartRate = sportRecord.getHeartRate();
            int calorie = sportRecord.getCalorie();
            int sportId = sportRecord.getSportId();
            String sportData = sportRecord.getSportData();
            String deviceUUID = sportRecord.getDeviceUuid();
            try {
                ApiResponse response = ApiClient.uploadSportRecord(0, token, this.manager.userId, steps, time, date, type, distance, maxSpeed, lon, lat, sportData, heartRate, calorie, DeviceUuidFactory.getDeviceSerial(), deviceUUID);
                // A null response or any code other than 1 stops the whole run, leaving later
                // records not uploaded until the next call.
                if (response == null || response.getCode() != 1) {
                    this.manager.uploading = false;
                    return null;
                }
                SportDataManager sportDataManager = SportDataManager.getInstance((Context) params[2]);
                ContentValues contentValues = new ContentValues();
                contentValues.put("sport_isupload", Integer.valueOf(1));
                // A record whose device UUID is null or empty is matched by date and sport id
                // only.
                if (deviceUUID == null || "".equals(deviceUUID)) {
                    sportDataManager.updateRecord(contentValues, date, sportId);
                } else {
                    sportDataManager.updateRecordWithDevice(contentValues, date, deviceUUID, sportId);
                }
                if (DurationFormatter.needsSync(this.manager.userId, lon, type)) {
                    // Distance maps to a whole number. Below 1.0 it becomes 1 if above 0.5, else
                    // 0; from 1.0 up it is floored, so 0.7 gives 1, 0.5 gives 0 and 2.9 gives 2.
                    this.manager.sendRequest(distance < 1.0d ? distance > 0.5d ? 1 : 0 : (int) Math.floor(distance), this.manager.userId);
                }
            } catch (ApiException e) {
                e.printStackTrace();
                this.manager.uploading = false;
                return null;
            } catch (NetworkException e) {
                e.printStackTrace();
            }
        }
        this.manager.uploading = false;
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
    }
}
