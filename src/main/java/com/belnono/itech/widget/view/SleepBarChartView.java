/*
 * Draws a row of rounded bars, one slot per quarter hour, with a dot at each slot's base and an
 * hour label under every fourth slot, and lets a press highlight one bar and print its value.
 * onMeasure turns the view size into slot width, bar width and maximum bar height. setItemCount,
 * setStartTime and then setDatas supply the slot count, the time of slot zero and a map from slot
 * index to value, and only setDatas redraws. onDraw rebuilds the rectFs array each frame,
 * drawProBarChart sets the bar tops in it, and the touch handler hit-tests against the same array.
 */
package com.belnono.itech.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belnono.itech.R;
import com.belnono.itech.util.ConvertUtils;
import com.belnono.itech.util.TimeUtils;

import java.util.Map;

/**
 * 自定义柱状图图表
 *
 */
public class SleepBarChartView extends View implements View.OnTouchListener {


    private Paint pointPaint;

    // 柱状图高度的百分比 1为撑满整个View
    private float item_height_percent = 0.6f;
    // 柱状图的宽度 0.3==>1/3 占设置的item宽度
    private float item_real_width_percent = 0.2f;
    // 柱状图的开始位置 0.5==>垂直中心位置
    private float item_bottom_position_percent = 0.8f;
    // 左右padding
    private float padding_percent = 0.05f;

    private int width;
    private int height;

    /**
     * Keys are slot indexes from 0 to real_item_conut - 1 and values are in the unit of
     * itemMaxValue; null shows the empty message, while an empty map still draws the dots and
     * labels.
     */
    private Map<Integer, Integer> values;
    private int value;
    private float paddingLeft;
    private float itemRealWidth;
    private float itemWidth;
    private float itemMaxHeight;
    private int barChartColor;


    private Paint textPaint;
    private int timeShaftTextColor;
    private int selectedPosition = -1;
    private Paint proPaint;

    /**
     * Slots actually drawn; item_count, which sets the slot width, is this count but never below
     * 7.
     */
    private int real_item_conut;
    private int item_count = 7;
    /**
     * Value that fills itemMaxHeight; height scales linearly, so 45 gives a full bar and 15 a
     * third of it.
     */
    private int itemMaxValue = 45;
    private float timeShaftTextSize = 8;
    private long start_time;
    private int min_index;
    /**
     * Slot rectangles from the last onDraw; drawProBarChart and the tap test both read them.
     */
    private RectF[] rectFs;
    private float update_speed = 0.02f; // 动画速度


    public SleepBarChartView(Context context) {
        this(context, null);
    }

    public SleepBarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepBarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
        initPaint();
        setOnTouchListener(this);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SleepBarChartView);

        item_height_percent = a.getFloat(R.styleable.SleepBarChartView_sbcv_itemHeightPercent, item_height_percent);
        item_real_width_percent = a.getFloat(R.styleable.SleepBarChartView_sbcv_itemRealWidthPercent, item_real_width_percent);
        item_bottom_position_percent = a.getFloat(R.styleable.SleepBarChartView_sbcv_itemBottomPositionPercent, item_bottom_position_percent);
        padding_percent = a.getFloat(R.styleable.SleepBarChartView_sbcv_paddingPercent, padding_percent);
        update_speed = a.getFloat(R.styleable.SleepBarChartView_sbcv_updateSpeed, update_speed);
        timeShaftTextSize = a.getFloat(R.styleable.SleepBarChartView_sbcv_timeShaftTextSize, timeShaftTextSize);

        timeShaftTextColor = a.getColor(R.styleable.SleepBarChartView_sbcv_timeShaftTextColor, getResources().getColor(R.color.textcolor_gray));
        barChartColor = a.getColor(R.styleable.SleepBarChartView_sbcv_barChartColor, getResources().getColor(R.color.blue));
        a.recycle();
    }

    private void initPaint() {
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(getResources().getColor(R.color.bg_f2));

        proPaint = new Paint();
        proPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ConvertUtils.sp2px(getContext(), timeShaftTextSize));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.width = MeasureSpec.getSize(widthMeasureSpec);
        this.height = MeasureSpec.getSize(heightMeasureSpec);


        // Example: width 1000 gives 50 px side padding, itemWidth 900 / 7 ≈ 128.6 px and, at 0.2,
        // bars about 25.7 px wide.
        paddingLeft = width * padding_percent;

        itemWidth = (width - 2 * paddingLeft) / (float) item_count;
        itemRealWidth = itemWidth * item_real_width_percent;

        // Bars rise from a base line at 0.8 of the height, so with the defaults a full bar spans
        // from 0.2 to 0.8 of it.
        itemMaxHeight = height * item_height_percent;

        setMeasuredDimension(width, height);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values == null) {
            textPaint.setColor(getResources().getColor(R.color.textcolor_gray));
            canvas.drawText("No sleep data", width / 2, height / 2, textPaint);
            return;
        }

        // Sized by real_item_conut, so setItemCount must run first; with a count of zero the array
        // is empty and every bar is skipped.
        rectFs = new RectF[real_item_conut];
        for (int i = 0; i < real_item_conut; i++) {
            rectFs[i] = new RectF();
            rectFs[i].left = paddingLeft + (itemWidth - itemRealWidth) / 2 + itemWidth * i;
            rectFs[i].right = rectFs[i].left + itemRealWidth;
            rectFs[i].bottom = height * item_bottom_position_percent;
            // The top starts at full height and drawProBarChart lowers it per value. The dot drawn
            // next has the bar width as diameter and ends where the bar's rounded bottom ends, so
            // an empty slot still shows a round base.
            rectFs[i].top = rectFs[i].bottom - itemMaxHeight;

            //先绘制点
            canvas.drawCircle(rectFs[i].left + itemRealWidth / 2,
                    rectFs[i].bottom - itemRealWidth / 2,
                    itemRealWidth / 2, pointPaint);

            // 底部标注
            textPaint.setColor(timeShaftTextColor);

            // Slot i is i quarter hours after start_time, so a multiple of four in min_index + i
            // is a whole hour counted from the epoch; with min_index % 4 == 3, slots 1, 5 and 9
            // get labels.
            if ((min_index + i) % 4 == 0) {
                String time = TimeUtils.getHH(start_time + i * 15 * 60 * 1000).toUpperCase();
                textPaint.setColor(getResources().getColor(R.color.textcolor_gray));
                // The label is centred under the slot, one text height plus 30 px below the base
                // line.
                canvas.drawText(time,
                        (rectFs[i].left + rectFs[i].right) / 2,
                        rectFs[i].bottom + getTextHeight(time) + 30,
                        textPaint);
            }
        }
        drawProBarChart(canvas);
    }

    /**
     * 绘制柱状图
     *
     * @param canvas
     */
    private void drawProBarChart(Canvas canvas) {
        if (values == null || values.size() == 0) {
            return;
        }
        for (Map.Entry<Integer, Integer> entry : values.entrySet()) {
            if (entry == null) {
                continue;
            }
            // The key is the slot index, not the entry order, so gaps in the keys leave slots
            // without bars.
            int i = entry.getKey();
            // A key past the last slot is skipped; the remaining entries still draw.
            if (i >= rectFs.length) {
                continue;
            }
            value = entry.getValue();

            // Example: itemMaxHeight 300 px and value 30 give 30 * 300 / 45 = 200 px.
            float val = value * itemMaxHeight / itemMaxValue;

            rectFs[i].top = rectFs[i].bottom - val;

            if (selectedPosition == i) {
                // Masking the alpha byte with 0xAA keeps the RGB, so an opaque bar color turns
                // partly transparent for the selected bar, whose value is printed 10 px above its
                // top.
                proPaint.setColor(barChartColor & 0xAAFFFFFF);

                textPaint.setColor(Color.BLACK);
                canvas.drawText(String.valueOf(value),
                        rectFs[i].left + itemRealWidth / 2,
                        rectFs[i].top - 10, textPaint);
            } else {
                proPaint.setColor(barChartColor);
            }
            // A corner radius of half the bar width rounds both ends into semicircles.
            canvas.drawRoundRect(rectFs[i], itemRealWidth / 2, itemRealWidth / 2, proPaint);
        }
    }

    private int getTextWidth(String str) {
        Rect rect = new Rect();
        if (textPaint != null) {
            textPaint.getTextBounds(str, 0, str.length(), rect);
        }
        return rect.width();
    }

    private int getTextHeight(String str) {
        Rect rect = new Rect();
        if (textPaint != null) {
            textPaint.getTextBounds(str, 0, str.length(), rect);
        }
        return rect.height();
    }

    /**
     * 设置动画速度
     *
     * @param speed
     */
    public void setAnimateY(float speed) {
        this.update_speed = speed;
    }

    /**
     * 设置数据
     *
     * @param datas
     */
    public void setDatas(Map<Integer, Integer> datas) {
        this.values = datas;
        invalidate();
    }

    public void setStartTime(long start_time) {
        // Does not redraw; set it before setDatas so the labels use it.
        this.start_time = start_time;
        // 一个index 代表 15 分钟
        min_index = (int) (start_time / 1000 / 60 / 15);
    }

    /**
     * Does not redraw and must precede setDatas. Below 7 the slots stay one seventh wide, leaving
     * space on the right; above 7 they narrow and the bar share grows 0.01 per slot, e.g. 12 slots
     * give 0.25. onMeasure recomputes both widths from the stored values.
     */
    public void setItemCount(int real_item_conut) {
        this.real_item_conut = real_item_conut;
        item_count = (real_item_conut < 7) ? 7 : real_item_conut;
        itemWidth = (width - 2 * paddingLeft) / (float) item_count;

        item_real_width_percent = 0.2f + (item_count - 7) * 0.01f;
        itemRealWidth = itemWidth * item_real_width_percent;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a press selects; returning true consumes every touch event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getSelectedPosition(event.getX(), event.getY());
        }

        return true;
    }

    private void getSelectedPosition(float x, float y) {
        if (rectFs == null || rectFs.length == 0) {
            return;
        }
        // Each span covers the whole slot, bar plus half the gap on each side, edges excluded; a
        // press outside all spans keeps the previous selection.
        for (int i = 0; i < rectFs.length; i++) {
            if (x > (rectFs[i].left - (itemWidth - itemRealWidth) / 2)
                    && x < (rectFs[i].right + (itemWidth - itemRealWidth) / 2)) {
                selectedPosition = i;
                invalidate();
            }
        }
    }
}
