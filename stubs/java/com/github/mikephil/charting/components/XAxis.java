/* Stand-in for MPAndroidChart v3.0.x (not served here): the horizontal axis of a chart. */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /**
     * Where the labels go: above or below the plot.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
