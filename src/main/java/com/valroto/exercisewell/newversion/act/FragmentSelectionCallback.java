/*
 * Stores a picked item into FindFriendsFragment's selection fields and toggles the input panel.
 * One call opens the panel with a hint that depends on the item type, and the next call hides the
 * panel and resets the input. The shared flags toggled and panelShown carry this state between
 * calls and between the other listeners.
 */
package com.valroto.exercisewell.newversion.act;

import android.util.Log;
import android.view.View;

import com.valroto.exercisewell.SelectionCallback;

class FragmentSelectionCallback implements SelectionCallback {
    final FragmentHolder owner;

    FragmentSelectionCallback(FragmentHolder holder) {
        owner = holder;
    }

    @Override
    public void onSelected(int selectedId, String selectedName, int selectedType, String selectedExtra, String selectedLabel) {
        FindFriendsFragment frag = owner.fragment;
        frag.selectedId = selectedId;
        frag.selectedName = selectedName;
        frag.selectedType = selectedType;
        frag.selectedExtra = selectedExtra;
        frag.selectedLabel = selectedLabel;
        // toggled flips on each call. The selection fields above are overwritten either way, so a
        // closing call still records the last item.
        if (frag.toggled) {
            frag.toggled = false;
            Log.e("FindFriendsFragment", "ss------------" + frag.voiceLayout.getVisibility());
            if (selectedType == 1) {
                frag.inputField.setHint(frag.getActivity().getResources().getString(2131231310));
                frag.inputPanel.setVisibility(View.VISIBLE);
                // panelShown guards the slide so it runs only when the panel goes from hidden (0)
                // to shown (1), and not again if it is already open.
                if (frag.panelShown == 0) {
                    frag.slideHelper.slideIn(frag.inputPanel);
                    frag.panelShown = 1;
                }
            }
            if (selectedType == 2) {
                frag.inputField.setHint(frag.getActivity().getResources().getString(2131231001) + "  :" + selectedLabel);
                frag.inputPanel.setVisibility(View.VISIBLE);
                if (frag.panelShown == 0) {
                    frag.slideHelper.slideIn(frag.inputPanel);
                    frag.panelShown = 1;
                }
            }
            // Types other than 1 or 2 leave the panel unchanged but still reach onItemSelected.
            owner.onItemSelected(selectedId);
        } else {
            frag.inputPanel.setVisibility(View.GONE);
            if (frag.panelShown == 1) {
                frag.slideHelper.slideOut(frag.inputPanel);
                frag.panelShown = 0;
            }
            frag.resetInput();
            frag.toggled = true;
        }
    }
}
