// Stands in for MPAndroidChart 3.0.x's BarEntry (not served): one bar, centred on x, rising from 0
// to y.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
