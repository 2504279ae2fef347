package com.valroto.exercisewell;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.model.UnreadInfo;

class CheckUnreadTask extends AsyncTask<String, Void, Boolean> {
    private UnreadInfo result = new UnreadInfo();

    final FindFragment fragment;

    CheckUnreadTask(FindFragment f) {
        this.fragment = f;
    }

    /**
     * A null answer from the API means failure. The field is then null too, and only the returned
     * Boolean keeps handleUnread from reading it.
     */
    protected Boolean checkUnread(String... params) {
        result = ApiClient.getUnreadInfo(fragment.app.getSessionId(), fragment.app.getSportUser().getUid());
        return result == null ? false : true;
    }

    protected void handleUnread(Boolean result) {
        super.onPostExecute(result);

        // The Boolean parameter shadows the field, so this.result is the UnreadInfo. A count of
        // zero leaves the unread layout as it already was.
        if (result) {
            if (this.result.count > 0) {
                fragment.unreadLayout.setVisibility(View.VISIBLE);
                fragment.unreadText.setText("您有" + this.result.count + "条消息");
                fragment.imageLoader.displayImage(this.result.avatarUrl, fragment.unreadAvatar, null);
            }
        } else {
            Log.e(FindFragment.class.getSimpleName(), "更新未读评论信息失败");
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return checkUnread(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleUnread(result);
    }
}
