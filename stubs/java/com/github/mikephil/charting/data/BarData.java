// Stands in for MPAndroidChart 3.0.x's BarData (not served): the data of a BarChart.
package com.github.mikephil.charting.data;

import java.util.Arrays;

/**
 * The range covers whole bars: half a bar width beyond the outer x values, and 0, where bars
 * start, on the y side.
 */
public class BarData extends ChartData<BarDataSet> {

    private float mBarWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    /**
     * In x-axis units, so 0.5 fills half the space between bars one apart.
     */
    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    @Override
    public float getXMin() {
        return super.getXMin() - mBarWidth / 2f;
    }

    @Override
    public float getXMax() {
        return super.getXMax() + mBarWidth / 2f;
    }

    @Override
    public float getYMin() {
        return Math.min(0f, super.getYMin());
    }

    @Override
    public float getYMax() {
        return Math.max(0f, super.getYMax());
    }
}
