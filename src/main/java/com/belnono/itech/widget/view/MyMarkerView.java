package com.belnono.itech.widget.view;

import android.content.Context;
import android.widget.TextView;

import com.belnono.itech.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * Marker of the sleep charts, on the same layout as SleepMarkerView. Type 1 is the sleep-day line:
 * x is a quarter-hour slot, shown as its time above the value. Type 2 is the sleep-time bars, in
 * hours; any other type is the sleep score. Those two show the value only, as the x axis already
 * names the day.
 */
public class MyMarkerView extends MarkerView {

    private TextView tv_date, tv_value;
    private int type;
    private static final int SLEEP_DAY_TYPE = 1;
    private static final int SLEEP_TIME_TYPE = 2;

    public MyMarkerView(Context context) {
        super(context, R.layout.sleep_marker_view);
        tv_date = findViewById(R.id.tv_date);
        tv_value = findViewById(R.id.tv_value);
    }

    public void setMarkerTextColor(int color) {
        tv_date.setTextColor(color);
        tv_value.setTextColor(color);
    }

    /**
     * 设置字体大小
     * @param textSize
     */
    public void setMarkerTextSize(float textSize) {
        tv_value.setTextSize(textSize);
    }

    public void setMarkerType(int type) {
        this.type = type;
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        float value = entry.getY();
        tv_date.setVisibility(type == SLEEP_DAY_TYPE ? VISIBLE : GONE);
        if (type == SLEEP_DAY_TYPE) {
            // Slots count from midnight of the first day, so slot 90 is "22:30" and slot 120 is
            // "06:00" the next day.
            int slot = (int) entry.getX();
            tv_date.setText(String.format("%02d:%02d", slot / 4 % 24, slot % 4 * 15));
            tv_value.setText(Utils.formatNumber(value, 0, true));
        } else if (type == SLEEP_TIME_TYPE) {
            // The value is in hours, so 7.5 becomes "7hr 30m".
            tv_value.setText(String.format("%dhr %dm", (int) value, (int) (value * 60 % 60)));
        } else {
            tv_value.setText(Utils.formatNumber(value, 0, true));
        }
        super.refreshContent(entry, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centers the marker horizontally and puts its bottom edge at the highlighted point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
