/*
 * Opens PersonalPageMainActivity for the user id captured at bind time, passed as the int extra
 * "ID"; with no network it shows a long toast instead and opens nothing.
 */
package com.valroto.exercisewell;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valroto.exercisewell.newversion.act.PersonalPageMainActivity;

class PersonalPageClickListener implements View.OnClickListener {

    final FindOtherMoreAdapter adapter;

    /**
     * Fixed at construction, so the listener must be rebuilt if the row is bound to another user.
     */
    private int userId;

    public PersonalPageClickListener(FindOtherMoreAdapter adapter, int userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {

        if (!adapter.sessionManager.isOpenNetwork()) {
            Toast.makeText(adapter.context, "网络未连接，请检查网络！", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(adapter.context, PersonalPageMainActivity.class);
            intent.putExtra("ID", userId);
            adapter.context.startActivity(intent);
        }
    }

}
