/*
 * Measures each row the list's adapter builds and fixes the list's layout height to their sum plus
 * the dividers, so the list never has to scroll itself.
 */
package com.welsarix.dscpublicschool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class Utils {

    // gives a list inside a scroll view the full height of its rows
    public static boolean setListViewHeightBasedOnItems(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // With no adapter nothing is measured, the layout is left as it was, and false tells the
        // caller.
        if (adapter == null)
            return false;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so three rows with 10px dividers add 20px; max keeps an
        // empty list from adding a negative amount.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
        listView.requestLayout();
        return true;
    }
}
