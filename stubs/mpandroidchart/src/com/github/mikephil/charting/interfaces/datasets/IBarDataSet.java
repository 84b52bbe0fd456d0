// Stand-in for MPAndroidChart 2.x (not served by the reachable registries): read-only view of a bar data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {
    String getLabel();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** Colour of the bar for the entry at {@code index}; the colours repeat cyclically. */
    int getColor(int index);
}
