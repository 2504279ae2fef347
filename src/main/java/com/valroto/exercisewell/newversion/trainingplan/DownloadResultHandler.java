/*
 * Handles the main-thread side of the plan-resource download for TrainPlanMainActivity. Each
 * message adds its arg1 increment to the activity's progress bar. Once the bar reaches its
 * maximum, the handler closes any open progress dialog and swaps the download views for the
 * loading views. It then unpacks the file if its name contains ".zip". On success it opens
 * VideoViewMainActivity on the unpacked directory; on failure it hides the loading views again and
 * shows a toast.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.ZipException;

/**
 * The no-argument Handler constructor binds it to the looper of the thread that constructs it, so
 * messages posted from the download thread are handled there.
 */
class DownloadResultHandler extends Handler {
    final TrainPlanMainActivity activity;

    DownloadResultHandler(TrainPlanMainActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // arg1 is a delta, not a running total: messages of 300 and 200 arriving at a bar already
        // at 1000 leave it at 1500.
        int currentProgress = msg.arg1 + activity.downloadProgressBar.getProgress();
        activity.downloadProgressBar.setProgressInfo(currentProgress, "", "");
        // DownloadStartTask sets the bar's max from the downloader's total, and reaching or
        // passing that max is this handler's only completion signal.
        if (currentProgress >= activity.downloadProgressBar.getMax()) {
            if (activity.progressDialog != null) {
                activity.progressDialog.cancel();
                activity.progressDialog = null;
            }
            // Resetting to 0 lets a later download count up from zero again.
            activity.downloadProgressBar.setProgressInfo(0, "", "");
            activity.downloadProgressBar.setVisibility(View.GONE);
            activity.downloadPromptView.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.loadingText.setVisibility(View.VISIBLE);
            boolean unpacked = true;
            try {
                if (activity.fileName.contains(".zip")) {
                    // The archive is unpacked next to itself, into a directory named after
                    // fileName with its last five characters cut off; the same path is handed to
                    // the player below.
                    activity.unzip(activity.localBaseDir + activity.downloadPath + activity.fileName.trim(),
                            activity.localBaseDir + activity.downloadPath + activity.fileName.substring(0, activity.fileName.length() - 5));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                unpacked = false;
            } catch (ZipException e) {
                e.printStackTrace();
                unpacked = false;
            } catch (IOException e) {
                e.printStackTrace();
                unpacked = false;
            }
            // The player opens only on a complete unpack; otherwise the loading views go and the
            // user is told.
            if (!unpacked) {
                activity.loadingView.setVisibility(View.GONE);
                activity.loadingText.setVisibility(View.GONE);
                Toast.makeText(activity, "解压失败", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(activity, VideoViewMainActivity.class);
            // videoDir has to match the unzip destination above so that the player reads the
            // unpacked files.
            intent.putExtra("videoDir", activity.localBaseDir + activity.downloadPath + activity.fileName.substring(0, activity.fileName.length() - 5));
            activity.startActivity(intent);
        }
    }
}
