/*
 * Receives progress messages from the FileDownloadTask thread for FileDownloadActivity. It adds
 * each increment to the progress bar and shows the result as a percentage. When progress reaches
 * the bar's maximum, it unpacks the file if its name contains ".zip". It then sets the downloaded
 * file's path as the activity result and finishes the activity.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.ZipException;

class FileDownloadHandler extends Handler {
    final FileDownloadActivity activity;

    FileDownloadHandler(FileDownloadActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // arg1 is an increment added to the bar's current value, so the bar itself holds the
        // running total.
        int currentProgress = msg.arg1 + activity.progressBar.getProgress();
        activity.progressBar.setProgress(currentProgress);
        // Example: max 5000 and progress 2500 give 2500 * 100 / 5000 = 50%.
        activity.percentText.setText(Integer.toString((int) (currentProgress * 100L / activity.progressBar.getMax())) + "%");
        if (currentProgress >= activity.progressBar.getMax()) {
            // The value 1 equals Activity.RESULT_FIRST_USER, which differs from RESULT_OK (-1) and
            // RESULT_CANCELED (0).
            int resultCode = 1;
            try {
                if (activity.fileName.contains(".zip")) {
                    // Example: plan.zip in the download directory unpacks into a sibling directory
                    // named plan, the name without its four-character extension.
                    activity.unzip(activity.localBaseDir + activity.downloadPath + activity.fileName,
                            activity.localBaseDir + activity.downloadPath + activity.fileName.substring(0, activity.fileName.length() - 4));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                resultCode = Activity.RESULT_CANCELED;
            } catch (ZipException e) {
                e.printStackTrace();
                resultCode = Activity.RESULT_CANCELED;
            } catch (IOException e) {
                e.printStackTrace();
                resultCode = Activity.RESULT_CANCELED;
            }
            // Reached also when unzipping throws a caught exception; the caller then gets
            // RESULT_CANCELED instead of result 1.
            Intent intent = new Intent();
            // filePath names the downloaded file itself, not the unpacked directory, whatever the
            // result code is.
            intent.putExtra("filePath", activity.localBaseDir + activity.downloadPath + activity.fileName);
            activity.setResult(resultCode, intent);
            activity.finish();
        }
    }
}
