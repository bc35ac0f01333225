package com.belnono.itech.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.belnono.itech.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * BarChart that plots one bar per day slot from a map of slot to value, with the x axis along the
 * bottom and the y axis on the left. Like LineChartView, but without XML attributes.
 */
public class MyBarChartView extends BarChart {
    private XAxis xAxis;//xAxis
    private YAxis axisLeft;//left y axis

    public MyBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initBarChart();
    }

    private void initBarChart() {
        this.getDescription().setEnabled(false);
        this.setNoDataText(getResources().getString(R.string.no_data));
        this.setNoDataTextColor(getResources().getColor(R.color.textcolor_gray));
        // A tap picks a bar; dragging moves the pick only once a caller enables it.
        this.setDragEnabled(false);
        this.setScaleEnabled(false);
        this.setDoubleTapToZoomEnabled(false);
        this.getLegend().setEnabled(false);
        xAxis = getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.textcolor_gray));
        xAxis.setTextSize(10f);
        axisLeft = getAxisLeft();
        axisLeft.setDrawGridLines(true);
        axisLeft.setGridLineWidth(0.5f);
        axisLeft.setGridColor(getResources().getColor(R.color.bg_f2));
        axisLeft.setDrawAxisLine(false);
        axisLeft.setTextColor(getResources().getColor(R.color.textcolor_gray));
        // Bars rise from 0; without a maximum the top follows the highest bar.
        axisLeft.setAxisMinimum(0f);
        getAxisRight().setEnabled(false);
    }

    public void setXAxisMinimum(float mimimum) {
        xAxis.setAxisMinimum(mimimum);
    }

    public void setXAxisMaxmum(float maximum) {
        xAxis.setAxisMaximum(maximum);
    }

    public void setYAxisMinimum(float mimimum) {
        axisLeft.setAxisMinimum(mimimum);
    }

    public void setYAxisMaxmum(float maximum) {
        axisLeft.setAxisMaximum(maximum);
    }

    /**
     * Not forced, so labels fall on round steps: a range of 0.1 to 7.9 with 7 labels gives 1..7.
     */
    public void setXLabelCount(int labelCount) {
        xAxis.setLabelCount(labelCount, false);
    }

    public void setYLabelCount(int labelCount) {
        axisLeft.setLabelCount(labelCount, false);
    }

    public void setXAxisValueFormatter(IAxisValueFormatter mValueFormatter) {
        xAxis.setValueFormatter(mValueFormatter);
    }

    public void setYAxisValueFormatter(IAxisValueFormatter mValueFormatter) {
        axisLeft.setValueFormatter(mValueFormatter);
    }

    /**
     * A null or empty map clears the chart, which then shows the no-data text. Each key k is drawn
     * at x = k + 1, which MyAxisValueFormatter2 undoes by looking up value - 1. Values must be
     * non-null.
     */
    public void setDatas(Map<Integer, Float> datas) {
        if (datas == null || datas.size() == 0) {
            setData(null);
            return;
        }
        List<Integer> keys = new ArrayList<>(datas.keySet());
        Collections.sort(keys);
        List<BarEntry> entries = new ArrayList<>();
        for (int key : keys) {
            entries.add(new BarEntry(key + 1, datas.get(key)));
        }
        BarDataSet set = new BarDataSet(entries, "");
        set.setColor(getResources().getColor(R.color.blue));
        set.setDrawValues(false);
        BarData data = new BarData(set);
        // Half of each day's slot, so neighbouring bars keep a gap.
        data.setBarWidth(0.5f);
        // Replaces the old data and clears a picked bar.
        setData(data);
    }
}
