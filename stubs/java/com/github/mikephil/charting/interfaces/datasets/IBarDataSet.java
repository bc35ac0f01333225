/* Stand-in for MPAndroidChart v3.0.x (not served here): a data set drawn by BarChart. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
