/*
 * Dispatches toolbar taps in FindFriendsFragment by view id. The taps close the input, reload the
 * friend lists, open the find-me or send-message screens, or toggle the side menu. It shares the
 * fragment's panelShown and toggled flags with the selection callbacks.
 */
package com.valroto.exercisewell.newversion.act;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valroto.exercisewell.FindFriendsSendMsg;
import com.valroto.exercisewell.FindMeActivity;
import com.valroto.exercisewell.MainFragmentActivity;
import com.valroto.exercisewell.ResideMenu;

class ToolbarClickListener implements View.OnClickListener {
    final FindFriendsFragment fragment;

    ToolbarClickListener(FindFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // Hides and slides out the panel, resets the input, and sets toggled so the next item
            // selection opens the panel again rather than closing it.
            case 66:
                fragment.inputPanel.setVisibility(View.GONE);
                if (fragment.panelShown == 1) {
                    fragment.slideHelper.slideOut(fragment.inputPanel);
                    fragment.panelShown = 0;
                }
                fragment.resetInput();
                fragment.toggled = true;
                fragment.closeInput();
                break;
            case 77:
                // reload from the first page
                fragment.pageIndex = 0;
                // Online with a non-empty session id, both loaders run at once, and page 0 makes
                // FriendListLoader clear friendList before adding. With no session id nothing
                // loads, and the refresh indicator is left as it is.
                if (fragment.user.isOpenNetwork()) {
                    if (fragment.user.getSessionId() != null && !fragment.user.getSessionId().equals("")) {
                        FriendListLoader friendListLoader = new FriendListLoader(fragment);
                        TopFriendsLoader topFriendsLoader = new TopFriendsLoader(fragment);
                        friendListLoader.start();
                        topFriendsLoader.start();
                    }
                    break;
                } else {
                    // Offline, a toast is shown, the list scrolls to the top, and both the refresh
                    // and the loading dialog are ended.
                    Toast.makeText(fragment.getActivity(), fragment.getResources().getString(2131230725), Toast.LENGTH_SHORT).show();
                    fragment.friendListView.setSelectionFromTop(0, 0);
                    fragment.friendAdapter.onRefreshComplete();
                    if (fragment.loadingDialog != null
                            && fragment.loadingDialog.isShowing()) {
                        fragment.loadingDialog.dismiss();
                    }
                }
                break;
            case 88:
                Intent findMeIntent = new Intent(fragment.getActivity(), FindMeActivity.class);
                fragment.getActivity().startActivity(findMeIntent);
                break;
            case 99:
                Intent sendMsgIntent = new Intent(fragment.getActivity(), FindFriendsSendMsg.class);
                fragment.getActivity().startActivity(sendMsgIntent);
                break;
            // Both ids hide the input panel and toggle the side menu. The host activity must be a
            // MainFragmentActivity, or the cast throws ClassCastException.
            case 117:
            case 118:
                fragment.inputPanel.setVisibility(View.GONE);
                if (fragment.panelShown == 1) {
                    fragment.slideHelper.slideOut(fragment.inputPanel);
                    fragment.panelShown = 0;
                }
                fragment.resetInput();
                ResideMenu resideMenu = ((MainFragmentActivity) fragment.getActivity()).getResideMenu();
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    resideMenu.openMenu();
                }
                break;
            default:
                break;
        }
    }
}
