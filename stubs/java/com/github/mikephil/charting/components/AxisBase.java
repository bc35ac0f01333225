// Stands in for MPAndroidChart 3.0.x's AxisBase (not served): range, labels and lines of a chart
// axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter mValueFormatter;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private float mGridLineWidth = 1f;
    private int mGridColor = Color.GRAY;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private float mCustomMin = Float.NaN;
    private float mCustomMax = Float.NaN;
    /**
     * Room added below and above a range taken from the data, as a fraction of that range.
     */
    protected float mSpaceMin;
    protected float mSpaceMax;
    private float mAxisMinimum;
    private float mAxisMaximum;
    private float[] mEntries = new float[0];
    private int mDecimals;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setGridLineWidth(float width) {
        mGridLineWidth = width;
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    /**
     * With force, exactly count labels spread evenly from the minimum to the maximum; without,
     * about count labels on round steps.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setAxisMinimum(float min) {
        mCustomMin = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = max;
    }

    /**
     * The minimum shown, as worked out by the last calculate.
     */
    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /**
     * Label values from the last calculate, in ascending order.
     */
    public float[] getEntries() {
        return mEntries;
    }

    public String getFormattedLabel(int index) {
        if (mValueFormatter != null) {
            return mValueFormatter.getFormattedValue(mEntries[index], this);
        }
        return Utils.formatNumber(mEntries[index], mDecimals, false);
    }

    /**
     * Takes the custom bounds, or else the data range widened by the spaces, then picks the label
     * values. An empty range is widened by 1 each way.
     */
    public void calculate(float dataMin, float dataMax) {
        float range = dataMax - dataMin;
        float min = Float.isNaN(mCustomMin) ? dataMin - range * mSpaceMin : mCustomMin;
        float max = Float.isNaN(mCustomMax) ? dataMax + range * mSpaceMax : mCustomMax;
        if (min == max) {
            min -= 1f;
            max += 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        int n = mLabelCount;
        if (n <= 0 || max < min) {
            mEntries = new float[0];
        } else if (mForceLabels) {
            mEntries = new float[n];
            for (int i = 0; i < n; i++) {
                // Written so that whole-number bounds give exact whole-number labels.
                mEntries[i] = n == 1 ? (min + max) / 2f : min + (max - min) * i / (n - 1);
            }
            setDecimals((max - min) / Math.max(1, n - 1));
        } else {
            // The step is range / n rounded to one significant digit: 1.11 gives 1, 0.37 gives 0.4.
            double raw = (max - min) / n;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double step = Math.round(raw / magnitude) * magnitude;
            double first = Math.ceil(min / step) * step;
            int count = (int) Math.floor((max - first) / step + 1e-6) + 1;
            mEntries = new float[Math.max(0, count)];
            for (int i = 0; i < mEntries.length; i++) {
                // Adding 0 turns -0.0 (from ceil of a small negative) into 0.
                mEntries[i] = (float) (first + i * step) + 0f;
            }
            setDecimals((float) step);
        }
    }

    private void setDecimals(float step) {
        mDecimals = step > 0 && step < 1 ? (int) Math.ceil(-Math.log10(step)) : 0;
    }
}
