/*
 * Stores in adapter.selectedPrefix the leading characters of the selected spinner entry, dropping
 * its last three.
 */
package com.valroto.exercisewell;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    	private final FindOtherMoreAdapter adapter;
    	private String[] entries;

        SpinnerSelectListener(FindOtherMoreAdapter adapter, String[] entries) {
            this.adapter = adapter;
            this.entries = entries;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            // A 4-character entry keeps 1 character and a 5-character entry keeps 2; any other
            // length leaves selectedPrefix unchanged.
            if(entries[pos].length()==4){
            	adapter.selectedPrefix = entries[pos].substring(0, 1);
            }else if(entries[pos].length()==5){
            	adapter.selectedPrefix = entries[pos].substring(0, 2);
            }


        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    }
