/*
 * A LineChart subclass that reads its look from XML attributes and applies them once to the chart,
 * its legend and its three axes. It then plots one or two series given as integer maps. setDatas
 * turns each map into entries sorted by key and placed at x = key + 1, which MyAxisValueFormatter2
 * undoes when it looks up x-axis labels. The other setters change axis ranges, label counts and
 * formatters after construction, while the line, circle and fill fields are read only when
 * setDatas builds new series. Horizontal drags are also forwarded to a linked TimeLineView, and
 * the parent is kept from taking over the gesture.
 */
package com.belnono.itech.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belnono.itech.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LineChartView extends LineChart {
    /**
     * showType value that gives the left axis exactly five evenly spaced labels; any other value
     * lets the library place labels near a count of five.
     */
    private static final int SLEEP = 1;
    /**
     * Optional view scrolled by horizontal drags; it stays null until setupWithTimeLine is called,
     * and until then drags only affect this chart.
     */
    private TimeLineView timeLineView;
    private YAxis axisLeft;//left y axis
    private YAxis axisRight;//right y axis
    private XAxis xAxis;//xAxis
    //define the type
    private int showType;
    //define the variables for  LineChart
    private boolean isDescription = false;//LineChart's description
    private boolean isTouchEnabled = true;//LineChart's Touch Event
    private boolean isDragEnabled ;//LineChart's Drag Event
    private boolean isShowNoDataText = false;//LineChart's NoData text
    private int noDataTextColor;//LineChart's NoData textColor
    //define the variables for  xAxis
    private boolean isXAxisEnabled = true;//xAxis isEnabled
    private int xLabelCount = 7;//xAxis label count
    private float xAxisMinimum = 1f;//xAxis min
    private float xAxisMaximum = 7f;//xAxis max
    private float xAxistextSize = 16;//xAxis x text size
    private int xAxistextColor;//xAxis x text color
    private int yLabelCount = 5;//label count
    //define the variables for  y axis
    private boolean isAxisLeftEnable = false;//leftAxis isEnabled
    private boolean isAxisRightEnable = false;//rightAxis isEnabled
    private float yAxisMinimum = 10f;//y axis min
    /**
     * The check in initLineChart casts to int, so any value from -1.0 down to just above -2 counts
     * as unset.
     */
    private float yAxisMaximum = -1f;//y axis max, -1 means not set
    //define the variables for values
    private boolean isDrawCircle = true;//draw value is circle?
    /**
     * These series settings are applied to new data sets in setDatas, not to data already on
     * screen.
     */
    private float circleRadius;//circleRadius
    private int lineColor;//lineColor
    private int circleColor;//circle color
    private int highLightColor;//highLightColor
    private boolean isDrawFilled ;//if fill
    private int fillColor;//fillColor
    private boolean isDrawValues;//draw value text?

    /**
     * Last touch position; it is updated on every move, so each move measures only the step since
     * the previous event.
     */
    private float downX = 0;
    private float downY = 0;
    public LineChartView(Context context) {
        this(context,null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineChartView);
        // Every attribute falls back to the field's initial value or to a colour resource when it
        // is absent from the layout.
        showType = ta.getInt(R.styleable.LineChartView_lcv_showType, 0);

        isDescription = ta.getBoolean(R.styleable.LineChartView_lcv_isDrawChartDescription, isDescription);
        isTouchEnabled = ta.getBoolean(R.styleable.LineChartView_lcv_isTouchEnabled, isTouchEnabled);
        isDragEnabled = ta.getBoolean(R.styleable.LineChartView_lcv_isDragEnabled, isDragEnabled);
        isShowNoDataText = ta.getBoolean(R.styleable.LineChartView_lcv_isShowNoDataText, isShowNoDataText);
        noDataTextColor = ta.getColor(R.styleable.LineChartView_lcv_noDataTextColor, context.getResources().getColor(R.color.textcolor_gray));
        isXAxisEnabled = ta.getBoolean(R.styleable.LineChartView_lcv_isXAxisEnabled, isXAxisEnabled);
        xLabelCount = ta.getInt(R.styleable.LineChartView_lcv_xLabelCount, xLabelCount);
        xAxisMinimum = ta.getFloat(R.styleable.LineChartView_lcv_xAxisMinimum, xAxisMinimum);
        xAxisMaximum = ta.getFloat(R.styleable.LineChartView_lcv_xAxisMaximum, xAxisMaximum);
        xAxistextSize = ta.getFloat(R.styleable.LineChartView_lcv_xAxisTextSize, xAxistextSize);
        xAxistextColor = ta.getColor(R.styleable.LineChartView_lcv_xAxisTextColor, getResources().getColor(R.color.textcolor_gray));
        isAxisLeftEnable = ta.getBoolean(R.styleable.LineChartView_lcv_isAxisLeftEnable, isAxisLeftEnable);
        isAxisRightEnable = ta.getBoolean(R.styleable.LineChartView_lcv_isAxisRightEnable, isAxisRightEnable);

        yAxisMinimum = ta.getFloat(R.styleable.LineChartView_lcv_yAxisMinimum, yAxisMinimum);
        yAxisMaximum = ta.getFloat(R.styleable.LineChartView_lcv_yAxisMaximum, yAxisMaximum);

        isDrawCircle = ta.getBoolean(R.styleable.LineChartView_lcv_isDrawCircle, isDrawCircle);
        circleRadius = ta.getFloat(R.styleable.LineChartView_lcv_circleRadius, 5.5f);
        lineColor = ta.getColor(R.styleable.LineChartView_lcv_lineColor, getResources().getColor(R.color.red_hr));
        circleColor = ta.getColor(R.styleable.LineChartView_lcv_circleColor, getResources().getColor(R.color.red));
        highLightColor = ta.getColor(R.styleable.LineChartView_lcv_highLightColor, getResources().getColor(R.color.transparent));
        isDrawFilled = ta.getBoolean(R.styleable.LineChartView_lcv_isDrawFilled, false);
        fillColor = ta.getColor(R.styleable.LineChartView_lcv_fillColor, getResources().getColor(R.color.light_red));
        isDrawValues = ta.getBoolean(R.styleable.LineChartView_lcv_isDrawValues, false);
        ta.recycle();
        initLineChart();
    }

    /**
     * Applies the attribute fields to the chart; zoom, double-tap zoom, grid background, borders
     * and legend are switched off whatever the attributes say.
     */
    private void initLineChart() {
        //LineChart's description
        this.getDescription().setEnabled(isDescription);
        if (isShowNoDataText) {
            this.setNoDataText(getResources().getString(R.string.no_data));
            this.setNoDataTextColor(noDataTextColor);
        } else {
            // Without the no-data flag the no-data text is blanked, so an empty chart draws
            // nothing.
            this.setNoDataText("");
        }
        //LineChart's Touch Event
        this.setTouchEnabled(isTouchEnabled);
        //LineChart's Drag Event
        this.setDragEnabled(isDragEnabled);
        //LineChart's Zoom Event
        this.setScaleEnabled(false);
        this.setDoubleTapToZoomEnabled(false);
        //LineChart's background
        this.setDrawGridBackground(false);
        this.setDrawBorders(false);
        //LineChart Legend
        this.getLegend().setEnabled(false);
        //xAxis isEnabled
        xAxis = getXAxis();
        // Axis styling, range and label count are applied only when the x axis is enabled.
        xAxis.setEnabled(isXAxisEnabled);
        if (isXAxisEnabled) {
            //xAxis settings
            xAxis.setDrawGridLines(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(false);
            xAxis.setYOffset(-0.5f);
            xAxis.setTextColor(xAxistextColor);
            xAxis.setTextSize(xAxistextSize);
            // With force true the library places exactly xLabelCount labels evenly from minimum to
            // maximum, e.g. the defaults give 7 labels at 1 through 7.
            xAxis.setLabelCount(xLabelCount, true);
            xAxis.setAxisMinimum(xAxisMinimum);
            xAxis.setAxisMaximum(xAxisMaximum);
        }
        axisLeft = getAxisLeft();
        axisLeft.setEnabled(isAxisLeftEnable);
        if (isAxisLeftEnable) {
            axisLeft.setDrawGridLines(true);
            axisLeft.setGridLineWidth(0.5f);
            axisLeft.setGridColor(getResources().getColor(R.color.bg_f2));

            if (showType == SLEEP) {
                axisLeft.setDrawAxisLine(true);
                axisLeft.setDrawAxisLine(false);
                axisLeft.setLabelCount(5, true);
            } else {
                axisLeft.setDrawAxisLine(false);
                axisLeft.setLabelCount(5, false);
            }
        }
        // The left axis gets its range even when disabled, while the right axis gets its range
        // only when enabled.
        axisLeft.setAxisMinimum(yAxisMinimum);
        if ((int) yAxisMaximum != -1) {
            axisLeft.setAxisMaximum(yAxisMaximum);
        }
        axisRight = getAxisRight();
        axisRight.setEnabled(isAxisRightEnable);
        if (isAxisRightEnable) {
            axisRight.setDrawGridLines(true);
            axisRight.setGridLineWidth(0.5f);
            axisRight.setGridColor(getResources().getColor(R.color.bg_f2));
            axisRight.setSpaceBottom(9f);
            axisRight.setDrawAxisLine(false);
            axisRight.setAxisMinimum(yAxisMinimum);
            if ((int) yAxisMaximum != -1) {
                axisRight.setAxisMaximum(yAxisMaximum);
            }
            axisRight.setLabelCount(5, false);
        }
        // Starts with no data, so only the no-data text shows until setDatas receives a non-empty
        // first map.
        this.setDatas(null, null);
    }

    /**
     * Removes all earlier limit lines from the left axis before adding one dashed line; the label
     * truncates the value, e.g. 120.7 shows "120".
     */
    public void addLimitLine(float limit) {
        axisLeft.removeAllLimitLines();
        LimitLine hightLimit = new LimitLine(limit);
        hightLimit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        hightLimit.setLineColor(getResources().getColor(R.color.red_hr));
        hightLimit.enableDashedLine(10f, 8f, 10f);
        hightLimit.setLabel(String.valueOf((int) limit));
        hightLimit.setTextSize(10f);
        hightLimit.setTextColor(getResources().getColor(R.color.red_hr));
        hightLimit.setLineWidth(1);
        axisLeft.addLimitLine(hightLimit);
    }

    public void setXAxisMinimum(float mimimum) {
        xAxisMinimum = mimimum;
        xAxis.setAxisMinimum(xAxisMinimum);
    }

    public void setXAxisMaximum(float maximum) {
        xAxisMaximum = maximum;
        xAxis.setAxisMaximum(xAxisMaximum);
    }

    /**
     * Also sets the chart's max visible value count, which setYLabelCount overwrites too, so
     * whichever of the two runs last wins.
     */
    public void setXLabelCount(int labelCount, boolean force) {
        xLabelCount = labelCount;
        setMaxVisibleValueCount(xLabelCount);
        xAxis.setLabelCount(xLabelCount, force);
    }

    public void setXValueFormatter(IAxisValueFormatter mValueFormatter) {
        xAxis.setValueFormatter(mValueFormatter);
    }

    /**
     * Unlike initLineChart, this sets both axes whether or not they are enabled.
     */
    public void setYAxisMinimum(float mimimum) {
        yAxisMinimum = mimimum;
        axisLeft.setAxisMinimum(yAxisMinimum);
        axisRight.setAxisMinimum(yAxisMinimum);
    }

    /**
     * Applies the maximum to both axes with no -1 check, so passing -1 here sets a real maximum of
     * -1.
     */
    public void setYAxisMaximum(float maximum) {
        yAxisMaximum = maximum;
        axisLeft.setAxisMaximum(yAxisMaximum);
        axisRight.setAxisMaximum(yAxisMaximum);
    }

    /**
     * Only the left axis gets the new count; the right keeps the five set in initLineChart.
     */
    public void setYLabelCount(int labelCount) {
        yLabelCount = labelCount;
        setMaxVisibleValueCount(yLabelCount);
        axisLeft.setLabelCount(yLabelCount, false);
    }

    public void setYAxiaTextColor(int color) {

        axisLeft.setTextColor(color);
    }

    public void setYValueFormatter(IAxisValueFormatter mValueFormatter) {

        axisLeft.setValueFormatter(mValueFormatter);
    }

    public void setValueMarker(IMarker marker) {

        setMarker(marker);
    }

    /**
     * Only stored; it affects the first series the next time setDatas runs.
     */
    public void setDrawCircles(boolean isDrawcircles) {
        isDrawCircle = isDrawcircles;
    }

    /**
     * Each map goes from key to y value, and keys become x positions shifted by one. A null or
     * empty first map clears the chart even if the second map has data.
     */
    public void setDatas(Map<Integer, Integer> firstData, Map<Integer, Integer> secordData) {
        if (firstData == null || firstData.size() == 0) {
            setData(null);
            invalidate();
            return;
        }
        // Drops the existing data before the new sets are built.
        if (this.getData() != null &&
                this.getData().getDataSetCount() > 0) {
            setData(null);
        }
        LineDataSet set1;
        List<Entry> entries = new ArrayList<>();
        if (firstData != null && firstData.size() != 0) {
            Set<Integer> set = firstData.keySet();
            List<Integer> ints = new ArrayList<>();
            for (Integer j : set) {
                ints.add(j);
            }
            // Keys are sorted so entries reach the data set in rising x order; keys 3, 0 and 1
            // with values 5, 7 and 9 give entries (1,7), (2,9) and (4,5).
            Collections.sort(ints);
            for (int i : ints) {
                entries.add(new Entry(i + 1, firstData.get(i)));
            }
        }
        set1 = new LineDataSet(entries, "");
        set1.setDrawIcons(false);
        set1.setColor(lineColor);

        set1.setDrawCircles(isDrawCircle);//draw circle
        if (isDrawCircle) {
            set1.setCircleColor(circleColor);
            set1.setLineWidth(1f);
            set1.setCircleRadius(circleRadius);
            set1.setDrawCircleHole(false);//draw circle' inside
        }
        // The first series is drawn as a smooth curve, the second as straight segments.
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//线条弯曲类型
        set1.setHighLightColor(highLightColor);//点击某个点出现十字线颜色
        set1.setDrawFilled(isDrawFilled);//是否填充
        if (isDrawFilled) {
            set1.setFillColor(fillColor);
        }
        set1.setDrawValues(isDrawValues);//是否显示点的字样
        set1.setValueTextSize(18f);
        LineDataSet set2 = null;
        if (secordData != null && secordData.size() != 0) {
            List<Entry> entries2 = new ArrayList<>();
            Set<Integer> set = secordData.keySet();
            List<Integer> ints = new ArrayList<>();
            for (Integer j : set) {
                ints.add(j);
            }
            Collections.sort(ints);
            for (int i : ints) {
                entries2.add(new Entry(i + 1, secordData.get(i)));
            }
            set2 = new LineDataSet(entries2, "");
            set2.setDrawIcons(false);
            set2.setColor(lineColor);
            // The second series always gets circle colour, radius and line width, whatever
            // isDrawCircle holds.
            set2.setCircleColor(circleColor);
            set2.setLineWidth(1f);
            set2.setCircleRadius(circleRadius);
            set2.setDrawCircleHole(false);//draw circle' inside
            set2.setHighLightColor(highLightColor);//点击某个点出现十字线颜色
            set2.setMode(LineDataSet.Mode.LINEAR);//线条弯曲类型
            set2.setDrawFilled(isDrawFilled);//是否填充
            if (isDrawFilled) {
                set2.setFillColor(fillColor);
            }
            set2.setDrawValues(isDrawValues);//是否显示点的字样
            set2.setValueTextSize(18f);
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // The first series is always data set 0, and the optional second one is index 1.
        dataSets.add(set1); // add the datasets
        if (set2 != null) {
            dataSets.add(set2);
        }
        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        // set data
        setData(data);
        if (firstData == null || firstData.size() == 0) {
            animateX(0);
        } else {
            // Each successful load replays a one-second drawing animation along x.
            animateX(1000);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float curX = event.getX();
                float curY = event.getY();
                float dx = curX - downX;
                float dy = curY - downY;
                // horizontal drags scroll the linked time line instead of the parent
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (timeLineView != null) {
                        // The scroll is the negated step: a drag 10 px to the right calls
                        // setScrollBy(-10).
                        timeLineView.setScrollBy((int) -dx);
                    }
                    // Once a move is mostly horizontal, the parent may no longer intercept this
                    // gesture; mostly vertical moves leave the parent free.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downX = curX;
                downY = curY;
                break;
            }
        }
        // Every event also goes on to the chart, so its own drag and highlight handling still
        // runs.
        return super.onTouchEvent(event);
    }

    /**
     * Links the time line that horizontal drags scroll; passing null unlinks it.
     */
    public void setupWithTimeLine(TimeLineView timeLineView) {
        this.timeLineView = timeLineView;
    }
}
