/*
 * Item-click listener holding a NewYuePaoBaiDuActivity reference whose onItemClick body is empty,
 * so tapping an item in a list it is attached to does nothing.
 */
package com.valroto.exercisewell.newversion.newact;

import android.view.View;
import android.widget.AdapterView;

class NewYuePaoItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final NewYuePaoBaiDuActivity activity;

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
    }

    NewYuePaoItemClickListener(NewYuePaoBaiDuActivity activity)
    {
        this.activity = activity;
        
    }
}
