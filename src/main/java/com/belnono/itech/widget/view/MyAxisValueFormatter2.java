/*
 * Labels chart axes: the y mode appends "h" to the integer value, and the x mode looks up text in
 * a map keyed by x - 1, matching LineChartView's key + 1 placement. A missing key, a null map or
 * an unknown type gives an empty label.
 */
package com.belnono.itech.widget.view;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Map;

public class MyAxisValueFormatter2 implements IAxisValueFormatter {
    public static final int X_TYPE = 1;
    public static final int Y_TYPE = 2;
    private int type;
    private Map<Integer,String> contents;

    public MyAxisValueFormatter2(int type, Map<Integer,String> contents) {
        this.type = type;
        this.contents = contents;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int intValue = (int) value;
        String labels = "";
        if (type == Y_TYPE) {
            labels = intValue + "h";
        } else if (type == X_TYPE) {
            // x 4 reads key 3; a fractional x such as 4.6 is first truncated to 4.
            if (this.contents != null && this.contents.containsKey(intValue - 1)) {
                return this.contents.get(intValue - 1);
            }
        }

        return labels;
    }
}
