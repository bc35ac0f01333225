/*
 * Fills a chart marker bubble with a day label and a formatted value for the highlighted point,
 * and places it centred above that point. The setters choose the unit, the value format and how
 * many days back the x positions reach, and refreshContent reads them each time a point is
 * highlighted.
 */
package com.belnono.itech.widget.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.belnono.itech.R;
import com.belnono.itech.util.TimeUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * 图表选中点的日期和数值提示
 */

public class SleepMarkerView extends MarkerView {

    private LinearLayout ll_root;
    private TextView tv_date, tv_value;
    private String unit = "";
    private int type;
    private int labelCount;
    public static final int SLEEP_TIME_TYPE = 1;

    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     */
    public SleepMarkerView(Context context) {
        super(context, R.layout.sleep_marker_view);
        ll_root = findViewById(R.id.ll_root);
        tv_date = findViewById(R.id.tv_date);
        tv_value = findViewById(R.id.tv_value);
    }

    /**
     * 设置字体大小
     * @param textSize
     */
    public void setMarkerTextSize(float textSize) {
        tv_value.setTextSize(textSize);
    }

    public void setBackground(@DrawableRes int res){
        ll_root.setBackgroundResource(res);
    }

    public void setMarkerUnit(String unit){
        this.unit = unit;
    }
    public void setMarkerType(int type){
        this.type = type;
    }
    public void setLabelCount(int labelCount){
        this.labelCount = labelCount;
    }
    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // x is a day position: the date is labelCount - key days before now, e.g. labelCount 7 and
        // key 5 give two days ago.
        int key = (int) entry.getX();
        float value = entry.getY();
        tv_date.setText(TimeUtils.getMMdd(System.currentTimeMillis()-(labelCount - key)*24*60*60*1000L));
        if(type == SLEEP_TIME_TYPE){
            // The value is in hours: 7.5 shows as 7hr 30m, the minutes being the fractional hour
            // times 60.
            tv_value.setText(String.format("%dhr %dm", (int) value, (int) (value * 60 % 60)));
        }else{
            tv_value.setText(Utils.formatNumber(value, 0, true) + unit);
        }
        // Runs after the text is set so the base class measures the bubble with the new content.
        super.refreshContent(entry, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
