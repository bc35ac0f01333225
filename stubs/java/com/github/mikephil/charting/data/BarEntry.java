/* Stand-in for MPAndroidChart v3.0.x (not served here): one bar, centred on x, rising from 0 to y. */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
