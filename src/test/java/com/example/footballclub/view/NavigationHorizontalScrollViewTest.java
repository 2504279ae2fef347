/*
 * Checks under Robolectric that the strip lays out one row of item views from its adapter, follows
 * an item added after setAdapter, and reports each clicked item's position to its listener.
 */
package com.example.footballclub.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationHorizontalScrollViewTest {

    @Test
    public void stripFollowsTheAdapterAndReportsClicks() {
        Context context = RuntimeEnvironment.getApplication();
        NavigationHorizontalScrollView strip = new NavigationHorizontalScrollView(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                new ArrayList<>(List.of("A", "B", "C")));
        List<Integer> clicked = new ArrayList<>();
        strip.setOnItemClickListener(clicked::add);
        strip.setAdapter(adapter);
        // Added after setAdapter, so a fourth view shows that the strip rebuilt itself when the
        // adapter changed.
        adapter.add("D");

        ViewGroup content = (ViewGroup) strip.getChildAt(0);
        assertEquals(1, content.getChildCount());
        ViewGroup row = (ViewGroup) content.getChildAt(0);
        assertEquals(4, row.getChildCount());
        row.getChildAt(2).performClick();
        row.getChildAt(3).performClick();
        // Positions are zero-based: the third and fourth views report 2 and 3.
        assertEquals(List.of(2, 3), clicked);
    }
}
