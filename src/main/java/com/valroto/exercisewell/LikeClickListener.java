/*
 * Handles a list item's follow button and its two like labels, choosing by view id. A follow click
 * sends logged-out users to LoginActivity and otherwise starts FollowUserTask; a like click
 * records an analytics event and starts PraiseTask with the current count. Both paths need a
 * network and show a toast instead when there is none. The tasks and runnables they start read
 * this listener's fields back.
 */
package com.valroto.exercisewell;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valroto.exercisewell.login.LoginActivity;
import com.norriro.agent.sdk.android.YDAgent;

class LikeClickListener implements View.OnClickListener {

    final FindOtherMoreAdapter adapter;

    /**
     * countView shows the like count; view is cast to Button by FollowUserTask and to TextView on
     * a like click, so it must match the kind of click this listener is used for.
     */
    TextView countView;
    View view;

    int position;

    public LikeClickListener(
            FindOtherMoreAdapter adapter,
            View view,
            int position,
            TextView countView) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_othermore_item_follow_button1:
                // The user counts as logged out only when isLogin is false and the session id is
                // null or empty; a stored session id alone is enough to go on.
                if (!adapter.sessionManager.isLogin() && (adapter.sessionManager.getSessionId() == null || ""
                        .equals(adapter.sessionManager.getSessionId()))) {
                    Intent intent = new Intent(adapter.context, LoginActivity.class);
                    adapter.context.startActivity(intent);
                } else {

                    if (adapter.sessionManager.isOpenNetwork()) {
                        new FollowUserTask(this, v).execute();
                    } else {
                        Toast.makeText(adapter.context,
                                adapter.context.getResources().getString(R.string.network_exception_msg),
                                Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            case R.id.find_othermore_item_like_text1:
            case R.id.find_othermore_item_like_text2:
                YDAgent.appAgent().onEvent("sportShow_zan");
                // The count is taken now; PraiseTask adds or subtracts one from this value instead
                // of reading it again.
                int likeCount = adapter.items.get(position).getPraiseCount();
                // Shows the +1/-1 label. PraiseRefreshRunnable hides it again one second after
                // success; offline it is hidden at once.
                view.setVisibility(View.VISIBLE);
                TextView deltaLabel = (TextView) view;

                if (adapter.sessionManager.isOpenNetwork()) {
                    new PraiseTask(this, deltaLabel, likeCount).execute();
                } else {
                    view.setVisibility(View.GONE);
                    Toast.makeText(adapter.context,
                            adapter.context.getResources().getString(R.string.network_exception_msg),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

}
