/*
 * A selection toggle for FindFriendsFragment: it stores the picked item, and on alternate calls
 * either opens the input panel with a type-specific hint or closes it and resets the input. Before
 * opening, it hides the voice layout through hideVoiceLayout if it is showing.
 */
package com.valroto.exercisewell.newversion.act;

import android.util.Log;
import android.view.View;

import com.valroto.exercisewell.SelectionCallback;

class VisibilitySelectionCallback implements SelectionCallback {
    final FragmentHolder owner;

    VisibilitySelectionCallback(FragmentHolder holder) {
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
        // toggled flips on each call, so two selections in a row open and then close the panel.
        // The fields above are set either way.
        if (frag.toggled) {
            frag.toggled = false;
            int visibility = frag.voiceLayout.getVisibility();
            Log.e("FindFriendsFragment", "ss------------" + visibility);
            if (visibility == View.VISIBLE) {
                frag.hideVoiceLayout();
            }
            if (selectedType == 1) {
                frag.inputField.setHint(frag.getActivity().getResources().getString(2131231310));
                frag.inputPanel.setVisibility(View.VISIBLE);
                // panelShown 0 means hidden; the slide-in runs only on that transition and sets it
                // to 1.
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
            // onItemSelected is reached for every opening call, including types other than 1 and
            // 2, which leave the panel unchanged.
            owner.onItemSelected(selectedId);
        } else {
            frag.inputPanel.setVisibility(View.GONE);
            frag.resetInput();
            frag.toggled = true;
            if (frag.panelShown == 1) {
                frag.slideHelper.slideOut(frag.inputPanel);
                frag.panelShown = 0;
            }
        }
    }
}
