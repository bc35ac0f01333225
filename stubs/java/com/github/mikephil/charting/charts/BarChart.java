// Stands in for MPAndroidChart 3.0.x's BarChart (not served): a bar chart view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Each entry is a bar of the data's bar width, centred on its x and running from 0 to its y; parts
 * outside the plot are cut off. The picked bar is overlaid with its data set's highlight colour.
 */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF bar = barRect(e);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor());
                canvas.drawRect(bar, mPaint);
                drawValue(canvas, set, e, bar.centerX(), bar.top);
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, Highlight highlight, Entry entry) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mData.getDataSets().get(highlight.getDataSetIndex()).getHighLightColor());
        mPaint.setAlpha(120);
        canvas.drawRect(barRect(entry), mPaint);
    }

    private RectF barRect(Entry e) {
        float half = mData.getBarWidth() / 2f;
        RectF bar = new RectF(px(e.getX() - half), py(Math.max(e.getY(), 0f)),
                px(e.getX() + half), py(Math.min(e.getY(), 0f)));
        bar.top = Math.max(bar.top, mContent.top);
        bar.bottom = Math.min(bar.bottom, mContent.bottom);
        return bar;
    }
}
