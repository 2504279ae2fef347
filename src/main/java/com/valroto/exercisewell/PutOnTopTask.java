/*
 * Asks the server to pin one item for the adapter's hours on a background thread. Then, on the UI
 * thread, it dismisses the loading dialog and either marks the item pinned, moves it to the top of
 * the list and shows a success toast, or shows a failure toast.
 */
package com.valroto.exercisewell;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;

import model.SportItem;

class PutOnTopTask extends AsyncTask<Void, Void, ApiResponse> {

    final TopClickListener listener;

    PutOnTopTask(TopClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected ApiResponse doInBackground(Void... arg0) {
        ApiResponse result = null;
        try {
            // The request uses the listener's itemId, but the local update uses its position, so
            // both must refer to the same item.
            result = ApiClient.getTopList(listener.adapter.sessionManager.getSessionId(),
                    listener.itemId, listener.adapter.hours);

            Log.i("toplist123", "时间" + listener.adapter.hours);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(ApiResponse result) {

        super.onPostExecute(result);

        if (result != null && result.getCode() == 0) {

            listener.adapter.loadingDialog.dismiss();
            listener.adapter.items.get(listener.position).setTopState(1);
            // 移动奇偶变化位置
            if (listener.adapter.items.size() % 2 == 0) {
                SportItem item = listener.adapter.items.get(listener.position);
                if (listener.adapter.items.get(0) != item) {
                    listener.adapter.items.remove(listener.position);
                    listener.adapter.items.add(0, item);
                    listener.adapter.notifyDataSetChanged();
                }
            } else {
                SportItem item = listener.adapter.items.get(listener.position);
                if (listener.adapter.items.get(0) != item) {
                    listener.adapter.items.remove(listener.position);
                    listener.adapter.items.add(0, item);
                    listener.adapter.notifyDataSetChanged();
                }
            }
            Toast.makeText(listener.adapter.context,
                    listener.adapter.context.getResources().getString(R.string.topsucess),
                    Toast.LENGTH_SHORT).show();
        } else {
            listener.adapter.loadingDialog.dismiss();
            Toast.makeText(listener.adapter.context,
                    listener.adapter.context.getResources().getString(R.string.topfaild),
                    Toast.LENGTH_SHORT).show();
        }

    }

}
