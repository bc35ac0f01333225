/*
 * Turns axis values into labels in one of three modes chosen by type: clock times for quarter-hour
 * slots at the axis ends, three rating words for fixed values, or fixed hour marks. Values are
 * truncated to int first, and any value outside the chosen mode's set gets an empty label.
 */
package com.belnono.itech.widget.view;

import android.content.Context;

import com.belnono.itech.R;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class MyAxisValueFormatter implements IAxisValueFormatter {

    private String[] datas = new String[]{"00:00", "06:00", "12:00", "18:00", "24:00"};
    private Context context;
    /**
     * 1 selects quarter-hour times and 2 selects rating words; any other value, including the
     * no-argument constructor's 0, selects hour marks.
     */
    private int type;

    public MyAxisValueFormatter() {
    }

    public MyAxisValueFormatter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String labels = "";
        int intValue = (int) value;
        // Only the axis minimum and maximum are labelled; everything between stays blank.
        if (type == 1) {
            int min = (int) axis.getAxisMinimum();
            int max = (int) axis.getAxisMaximum();

            // values are quarter-hour slots
            if (intValue == min) {
                // Slot 90 gives 22:30; slot 100 gives hour 25, which wraps once to 01:00.
                int hour = min / 4;
                int minute = (min % 4) * 15;
                hour = hour >= 24 ? hour - 24 : hour;
                labels = String.format("%02d:%02d", hour, minute);
            } else if (intValue == max && min != max) {
                int hour = max / 4;
                int minute = (max % 4) * 15;
                hour = hour >= 24 ? hour - 24 : hour;
                labels = String.format("%02d:%02d", hour, minute);
            }
        } else if (type == 2) {
            // This mode reads string resources, so it needs the context from the two-argument
            // constructor.
            switch (intValue) {
                case 33:
                    labels = context.getString(R.string.excellent);
                    break;
                case 22:
                    labels = context.getString(R.string.middle);
                    break;
                case 11:
                    labels = context.getString(R.string.bad);
                    break;
            }
        } else {
            // Position 1, not 0, is labelled 00:00, and a value like 6.7 truncates to 6 and still
            // gets 06:00.
            switch (intValue) {
                case 1:
                    //Hour Format
                    labels = datas[0];
                    break;
                case 6:
                    //Hour Format
                    labels = datas[1];
                    break;
                case 12:
                    //Hour Format
                    labels = datas[2];
                    break;
                case 18:
                    //Hour Format
                    labels = datas[3];
                    break;
                case 24:
                    //Hour Format
                    labels = datas[4];
                    break;
            }
        }

        return labels;
    }
}
