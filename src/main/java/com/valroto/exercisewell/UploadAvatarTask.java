package com.valroto.exercisewell;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;

/**
 * Uploads the avatar file in the background, then shows the given bitmap as the new avatar only
 * when the server answers with code 0.
 */
class UploadAvatarTask extends AsyncTask<Void, Void, ApiResponse> {

    final FindFragment fragment;
    final Bitmap bitmap;

    UploadAvatarTask(FindFragment f, Bitmap bm) {
        this.fragment = f;
        this.bitmap = bm;
    }

    /**
     * Runs off the UI thread. An ApiException is logged and yields null, which the result handler
     * treats as a failure.
     */
    protected ApiResponse uploadAvatar(Void... params) {

        ApiResponse response = null;
        try {
            response = ApiClient.uploadAvatar(fragment.app.getSessionId(), FindFragment.avatarPath);
        } catch (ApiException e) {
            e.printStackTrace();
        }

        return response;
    }

    protected void handleUploadResult(ApiResponse result) {
        super.onPostExecute(result);
        // The upload dialog is dismissed on success and failure alike.
        fragment.uploadDialog.dismiss();

        if (result != null && result.getCode() == 0) {
            fragment.avatarDrawable = new BitmapDrawable(bitmap);
            fragment.avatarImage.setImageDrawable(fragment.avatarDrawable);
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.avatar_uploaded), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.avatar_upload_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return uploadAvatar(params);
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        handleUploadResult(result);
    }
}
