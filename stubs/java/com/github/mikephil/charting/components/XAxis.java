// Stands in for MPAndroidChart 3.0.x's XAxis (not served): the horizontal axis of a chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /**
     * Where the labels go; callers only ask for below the plot, where the chart puts them.
     */
    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }
}
