/*
 * Opens the sport task detail screen for a tapped entry in the focus list, passing the entry's
 * user id and task id as the "uid" and "taskid" extras.
 */
package com.valroto.exercisewell;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valroto.exercisewell.map.SportTaskDetailActivityGaode;

class FocusItemClickListener implements AdapterView.OnItemClickListener {

    final FoxSportsFocus focus;

    FocusItemClickListener(FoxSportsFocus focus) {
        this.focus = focus;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

        // Offline, only a long toast is shown and no screen opens.
        if (!focus.settings.isOpenNetwork()) {
            Toast.makeText(focus.context, focus.getResources().getString(R.string.net_exception_msg),
                    Toast.LENGTH_LONG).show();

        } else {
            // Only map type 0 is handled; for any other value a tap does nothing.
            if (focus.settings.mCurMapType == 0) {
                Intent intent = new Intent(focus.context, SportTaskDetailActivityGaode.class);
                intent.putExtra("uid", focus.items.get(position).getUserId());
                intent.putExtra("taskid", focus.items.get(position).getTaskId());
                focus.context.startActivity(intent);
            }

        }
    }

}
