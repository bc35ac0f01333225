// Stands in for MPAndroidChart 3.0.x's Highlight (not served): the picked value of a chart, by the
// data set it is in; the chart keeps the entry itself.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final int mDataSetIndex;

    public Highlight(int dataSetIndex) {
        mDataSetIndex = dataSetIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
