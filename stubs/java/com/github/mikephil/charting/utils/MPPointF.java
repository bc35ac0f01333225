// Stands in for MPAndroidChart 3.0.x's MPPointF (not served): a point, used as marker offset.
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
