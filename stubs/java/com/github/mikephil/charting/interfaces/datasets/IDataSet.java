// Stands in for MPAndroidChart 3.0.x's IDataSet (not served): what a chart reads from any data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    int getColor();

    int getHighLightColor();

    boolean isDrawValuesEnabled();

    float getValueTextSize();
}
