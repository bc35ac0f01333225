/*
 * Draws a row of item_count rounded bars with an optional label row beneath them, grows each bar
 * upward from zero after data is set, and highlights one tapped slot with its value. Measuring
 * fixes the slot geometry. Each draw rebuilds one rectangle per slot, and drawProBarChart then
 * sizes the bars for the map entries, whose integer keys are slot indices. setDatas must be called
 * before any bar can show, because it supplies both the map and the per-slot progress array that
 * drawProBarChart reads. Touches either pick a slot or, when dragging is off, turn sideways drags
 * into scrolls of a linked TimeLineView.
 */
package com.belnono.itech.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belnono.itech.R;
import com.belnono.itech.model.BarChartModel;

import java.util.Iterator;
import java.util.Map;

public class BarChartView extends View implements View.OnTouchListener {
    private Paint proPaint;
    private Paint pointPaint;
    private Paint textPaint;
    private int bcvShowType = 0;

    private int width;
    private int height;
    /**
     * itemWidth is the full slot width, itemRealWidth is the drawn bar width inside that slot, and
     * itemMaxHeight is the pixel height of a bar at the scale's full range.
     */
    private float itemWidth;

    private float itemRealWidth;
    private float itemMaxHeight;


    /**
     * Maps a slot index to its model. Entries whose key is at or past item_count are skipped when
     * drawing.
     */
    private Map<Integer, BarChartModel> values;

    //data
    private float paddingLeft;
    private float item_height_percent = 0.6f;
    private float item_real_width_percent = 0.2f;
    private float item_bottom_position_percent = 0.88f;
    private float padding_percent = 0.07f;
    private float update_speed = 0.02f;
    /**
     * Animated bar height per slot, in value units. setDatas resets it to zeros and updateProgress
     * grows it each frame.
     */
    private float[] temps;

    /**
     * Rebuilt on every draw that has data and null until the first one, so a tap before that
     * selects nothing.
     */
    private RectF[] rectFs;
    private int item_count = 7;
    /**
     * Bar heights are measured against itemMaxValue minus itemMinValue. With auto scaling, the
     * maximum only ever rises to the largest model maximum.
     */
    private int itemMaxValue = 100;
    private int itemMinValue = 0;
    private boolean autoScaleItemMaxValue = true;

    // time
    private boolean isShowTimeShaft = true;
    private float timeShaftTextSize = 30;
    private int timeShaftTextColor;
    private int barChartColor;
    private int barChartSelectedColor;
    private String[] times;
    /**
     * -1 means no slot is selected. A tap sets it, and it stays until another slot is hit.
     */
    private int selectedPosition = -1;

    private boolean isDragEnabled = false;
    private boolean isUpdate = false;

    //linked timeline view, scrolled by horizontal drags
    private TimeLineView timeLineView;

    /**
     * Last touch point. When dragging is off it is updated on every move, so each drag offset is
     * relative to the previous event.
     */
    float downX = 0;
    float downY = 0;

    public BarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
        init(context);
        setOnTouchListener(this);
    }

    /**
     * Each value falls back to its field initializer when the attribute is absent, so XML only
     * overrides what it sets. This runs before init, which depends on the item_count and
     * isShowTimeShaft read here.
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BarChartView);
        bcvShowType = ta.getInteger(R.styleable.BarChartView_bcv_showType, 0);
        item_height_percent = ta.getFloat(R.styleable.BarChartView_bcv_itemHeightPercent, item_height_percent);
        item_real_width_percent = ta.getFloat(R.styleable.BarChartView_bcv_itemRealWidthPercent, item_real_width_percent);
        item_bottom_position_percent = ta.getFloat(R.styleable.BarChartView_bcv_itemBottomPositionPercent, item_bottom_position_percent);
        padding_percent = ta.getFloat(R.styleable.BarChartView_bcv_paddingPercent, padding_percent);
        update_speed = ta.getFloat(R.styleable.BarChartView_bcv_updateSpeed, update_speed);
        item_count = ta.getInteger(R.styleable.BarChartView_bcv_itemCount, item_count);
        itemMaxValue = ta.getInteger(R.styleable.BarChartView_bcv_itemMaxValue, itemMaxValue);
        itemMinValue = ta.getInteger(R.styleable.BarChartView_bcv_itemMinValue, itemMinValue);

        autoScaleItemMaxValue = ta.getBoolean(R.styleable.BarChartView_bcv_autoScaleItemMaxValue, isShowTimeShaft);
        isShowTimeShaft = ta.getBoolean(R.styleable.BarChartView_bcv_isShowTimeShaft, isShowTimeShaft);
        timeShaftTextSize = ta.getFloat(R.styleable.BarChartView_bcv_timeShaftTextSize, timeShaftTextSize);
        timeShaftTextColor = ta.getColor(R.styleable.BarChartView_bcv_timeShaftTextColor, context.getResources().getColor(R.color.textColor4));
        barChartColor = ta.getColor(R.styleable.BarChartView_bcv_barChartColor, context.getResources().getColor(R.color.step_blue));
        barChartSelectedColor = ta.getColor(R.styleable.BarChartView_bcv_barChartSelectedColor, context.getResources().getColor(R.color.step_blue));

        ta.recycle();
    }

    private void init(Context context) {
        // The labels are chosen from the item_count read in XML, and again by setItemCount from
        // the new count. When the time shaft is off, times stays null and drawTimeShaft is never
        // reached.
        if (isShowTimeShaft) {
            if (item_count == 24) {
                times = new String[]{"12AM", "6AM", "12PM", "6PM", "11PM"};
            } else if (item_count == 7) {
                times = new String[]{"Sun", "Mon", "Tues", "Wed", "Thurs", "Fri", "Sat"};
            } else {
                times = new String[]{"5", "10", "15", "20", "25"};
            }
        }

        // The gray dots drawn at the foot of every slot use this paint.
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(getResources().getColor(R.color.textcolor_gray));

        proPaint = new Paint();
        proPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // Center alignment makes each drawText x the middle of the text. The 24-slot labels add
        // half the text width so that they start at the bar's left edge instead.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/GOTHAM-MEDIUM.TTF"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        paddingLeft = width * padding_percent;
        itemWidth = ((width - paddingLeft * 2) / item_count);
        itemRealWidth = itemWidth * item_real_width_percent;

        itemMaxHeight = height * item_height_percent;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data only the placeholder is drawn. Its text size of 40 is replaced by
        // timeShaftTextSize on the next draw that has data.
        if (values == null || values.isEmpty()) {
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(40);
            canvas.drawText("No Data", width / 2, height / 2, textPaint);
            return;
        }
        textPaint.setTextSize(timeShaftTextSize);

        // Rectangles start at full height; drawProBarChart later lowers each top to its animated
        // value. With the sizes above, slot 0 spans x 119.1 to 143.7, with bottom 440 and top 140.
        rectFs = new RectF[item_count];
        // For each slot, the label is drawn first, then a dot as wide as the bar at its bottom
        // end, so every slot shows a marker. Bars drawn afterwards cover their dots.
        for (int i = 0; i < item_count; i++) {
            rectFs[i] = new RectF();
            rectFs[i].left = paddingLeft + (itemWidth - itemRealWidth) / 2 + itemWidth * i;
            rectFs[i].right = rectFs[i].left + itemRealWidth;
            rectFs[i].bottom = height * item_bottom_position_percent;
            rectFs[i].top = rectFs[i].bottom - itemMaxHeight;

            //time shaft
            if (isShowTimeShaft) {
                drawTimeShaft(canvas, i);
            }

            //start draw
            canvas.drawCircle(rectFs[i].left + itemRealWidth / 2, rectFs[i].bottom - itemRealWidth / 2, itemRealWidth / 2, pointPaint);
        }
        // Bars come after the loop because drawProBarChart indexes every rectangle built in it.
        drawProBarChart(canvas);

        // Keeps redrawing while any updateProgress call of this frame still grew a bar. This
        // drives the grow animation.
        if (isUpdate) invalidate();
    }

    /**
     * Labels sit 18 px plus the label's own height below the bars' bottom line. With 24 slots,
     * positions 0, 6, 12 and 18 get the first four labels and position 23 gets the fifth. With 7
     * slots, each bar gets its own label centred under it. Otherwise every fifth slot is labelled.
     */
    private void drawTimeShaft(Canvas canvas, int currentPosition) {
        textPaint.setColor(timeShaftTextColor);
        if (item_count == 24) {
            if (currentPosition % 6 == 0 && currentPosition / 6 < times.length) {
                canvas.drawText(times[currentPosition / 6], rectFs[currentPosition].left + getTextWidth(times[(currentPosition / 6)]) / 2,
                        height * item_bottom_position_percent + getTextHeight(times[(currentPosition / 6)]) + 18, textPaint);
            } else if (currentPosition == 23) {
                canvas.drawText(times[4], rectFs[currentPosition].left + getTextWidth(times[4]) / 2,
                        height * item_bottom_position_percent + getTextHeight(times[4]) + 18, textPaint);
            }
        } else if (item_count == 7 && currentPosition < times.length) {
            canvas.drawText(times[currentPosition], rectFs[currentPosition].left + itemRealWidth / 2,
                    height * item_bottom_position_percent + getTextHeight(times[currentPosition]) + 18, textPaint);
        } else {
            // Positions 4, 9, 14, 19 and 24 map to indices 0 to 4; for example, position 9 gives
            // (10 / 5) - 1 = 1. Every other position fails the modulo test and stays blank, and
            // the length check drops any index past the label array.
            int timeIndex = (((currentPosition + 1) / 5) - 1);
            if (((currentPosition + 1) % 5 == 0) && timeIndex >= 0 & timeIndex < times.length) {
                canvas.drawText(times[timeIndex], rectFs[currentPosition].left + itemRealWidth / 2,
                        height * item_bottom_position_percent + getTextHeight(times[timeIndex]) + 18, textPaint);
            }
        }
    }

    /**
     * Clears isUpdate, then lets each updateProgress call set it again, so onDraw keeps
     * invalidating only while at least one bar grew in this frame.
     */
    private void drawProBarChart(Canvas canvas) {
        if (values == null || values.size() == 0) return;
        isUpdate = false;
        Iterator<Map.Entry<Integer, BarChartModel>> it = values.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, BarChartModel> entry = it.next();
            if (entry == null) continue;
            int position = entry.getKey();
            // Keys are slot indices. A key beyond item_count is skipped; the other entries still
            // draw.
            if (position >= rectFs.length) continue;
            BarChartModel barChartModel = entry.getValue();

            if (barChartModel != null) {
                int mMaxValue = barChartModel.getMax_value();
                updateProgress(position, mMaxValue, barChartModel.getMin_value());
                // Converts the animated value to pixels against the scale. With itemMaxValue 100,
                // itemMinValue 0, itemMaxHeight 300 and temps 50, the bar is 150 px tall.
                rectFs[position].top = rectFs[position].bottom - temps[position] * itemMaxHeight / (itemMaxValue - itemMinValue);

                // The selected bar gets the selected color and has its model's max value drawn
                // above it. Every other bar gets the normal color, set before the draw below.
                if (selectedPosition == position) {
                    proPaint.setColor(barChartSelectedColor);
                    drawSelectedItemText(canvas, position, mMaxValue);
                } else {
                    proPaint.setColor(barChartColor);
                }
            }

            //start draw BarChart
            canvas.drawRoundRect(rectFs[position], itemRealWidth / 2, itemRealWidth / 2, proPaint);
        }
    }

    /**
     * All parts are drawn in barChartColor. With 24 slots: a line from just above the bar up to
     * the value row at 16% of the height, the hour at 8%, and the value. With 7 slots: only the
     * value, one text height above the bar top. Otherwise: a line and the value at 14%.
     */
    private void drawSelectedItemText(Canvas canvas, int currentPosition, int dataItem) {
        textPaint.setColor(barChartColor);
        // Hour label: position 0 reads 12AM, positions 1 to 11 read nAM, 12 reads 12PM, and 13 to
        // 23 subtract 12, so 15 reads 3PM.
        if (item_count == 24) {
            //draw line
            canvas.drawLine(rectFs[currentPosition].left + itemRealWidth / 2, rectFs[currentPosition].top - 5,
                    rectFs[currentPosition].left + itemRealWidth / 2, height * 0.16f + 5, textPaint);
            //draw hour
            canvas.drawText(currentPosition == 0 ? String.format("%dAM", 12) :
                            currentPosition < 12 ? String.format("%dAM", currentPosition) :
                                    currentPosition == 12 ? String.format("%dPM", currentPosition) :
                                            String.format("%dPM", (currentPosition - 12)), rectFs[currentPosition].left + itemRealWidth / 2,
                    height * 0.08f, textPaint);
            //value
            canvas.drawText(String.valueOf(dataItem), rectFs[currentPosition].left + itemRealWidth / 2, height * 0.16f, textPaint);
        } else {
            if (item_count == 7) {  //week: value only
                canvas.drawText(String.valueOf(dataItem), rectFs[currentPosition].left + itemRealWidth / 2,
                        rectFs[currentPosition].top - getTextHeight(String.valueOf(dataItem)), textPaint);
            } else {
                //draw line
                canvas.drawLine(rectFs[currentPosition].left + itemRealWidth / 2, rectFs[currentPosition].top - 5,
                        rectFs[currentPosition].left + itemRealWidth / 2, height * 0.14f + 5, textPaint);
                canvas.drawText(String.valueOf(dataItem), rectFs[currentPosition].left + itemRealWidth / 2, height * 0.14f, textPaint);
            }
        }
    }

    /**
     * temps[position] grows toward the difference of the model's max and min by update_speed of it
     * per frame. At 0.02 that takes about 50 frames, and the last step can
     * overshoot by up to one step. isUpdate stays set while any bar of the frame still grew.
     */
    private void updateProgress(int position, int maxValue, int minValue) {
        float newMaxVal = maxValue - minValue;
        if (newMaxVal == 0) newMaxVal = itemRealWidth * (itemMaxValue - itemMinValue) / itemMaxHeight;
        if (temps[position] < newMaxVal) {
            temps[position] += newMaxVal * update_speed;
            isUpdate = true;
        }
    }


    /**
     * Both helpers measure glyph bounds with textPaint's current size and typeface, so their
     * results follow the last setTextSize. onDraw sets timeShaftTextSize before any label is
     * placed.
     */
    private int getTextWidth(String showWord) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(showWord, 0, showWord.length(), bounds);
        return bounds.width();
    }

    private int getTextHeight(String showWord) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(showWord, 0, showWord.length(), bounds);
        return bounds.height();
    }

    /**
     * Fraction of the target added per frame. Larger values finish sooner; for example, 0.05 takes
     * about 20 frames.
     */
    public void setAnimateY(float speed) {
        this.update_speed = speed;
    }

    /**
     * Only setDatas reads this flag, so a change takes effect with the next data set.
     */
    public void setAutoScaleItemHeight(boolean autoScaleItemMaxValue) {
        this.autoScaleItemMaxValue = autoScaleItemMaxValue;
    }

    /**
     * Keeps the given map itself and restarts every bar from zero by allocating a fresh temps
     * sized to the current item_count. Scaling runs before the redraw, so the first frame already
     * uses the raised maximum.
     */
    public void setDatas(Map<Integer, BarChartModel> values) {
        this.values = values;
        temps = new float[item_count];
        if (autoScaleItemMaxValue) autoUpdateItemMaxValue();
        invalidate();
    }

    //if a value is bigger than the max scale value, raise the max scale value to it
    private void autoUpdateItemMaxValue() {
        if (values == null || values.size() == 0) return;
        Iterator<Map.Entry<Integer, BarChartModel>> it = values.entrySet().iterator();
        while (it.hasNext()) {
            BarChartModel dataItem = it.next().getValue();
            if (dataItem == null) continue;
            // The scale only rises. With itemMaxValue 100 and model maxima 80 and 130, it ends at
            // 130 and stays there for later, smaller data sets.
            if (itemMaxValue < dataItem.getMax_value()) itemMaxValue = dataItem.getMax_value();
        }
    }


    /**
     * Uses the last measured width, so it needs a completed layout. It picks the time labels for
     * the new count but does not resize temps or invalidate; a following setDatas does both.
     */
    public void setItemCount(int itemCount) {
        this.item_count = itemCount;
        init(getContext());
        itemWidth = ((width - paddingLeft * 2) / item_count);
        // The bar-width fraction grows with the count: 7 gives 0.2, and 24 gives 0.2 + 17 * 0.011
        // = 0.387, so denser charts keep wider bars relative to their slots. This replaces any
        // value read from XML.
        item_real_width_percent = 0.2f + (item_count - 7) * 0.011f;
        itemRealWidth = itemWidth * item_real_width_percent;
    }

    /**
     * A later setDatas with auto scaling can still raise this value.
     */
    public void setItemMaxValue(int itemMaxValue) {
        this.itemMaxValue = itemMaxValue;
    }

    public void setDragEnabled(boolean enabled) {
        isDragEnabled = enabled;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();

                getSelectedPosition(downX, downY);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                return true;
        }
        float currentX = event.getX();
        float currentY = event.getY();
        // With dragging on, each move reselects the slot under the finger instead of scrolling.
        if (isDragEnabled) {
            getSelectedPosition(currentX, currentY);
        } else {
            float offsetX = currentX - downX;
            float offsetY = currentY - downY;
            // Only a mostly horizontal move scrolls. The parent is told not to take the gesture,
            // and the timeline moves against the finger, so x going from 200 to 185 gives
            // setScrollBy(15).
            if (Math.abs(offsetX) > Math.abs(offsetY)) {
                getParent().requestDisallowInterceptTouchEvent(true);
                if (timeLineView != null) {
                    timeLineView.setScrollBy((int) -offsetX);
                }
            }
            // The reference point moves on every event, so the next offset is measured from this
            // one, even after a vertical move.
            downX = currentX;
            downY = currentY;
        }
        return true;
    }

    /**
     * Widens each bar by its side gaps so that the hit area is the whole slot, itemWidth across; y
     * is not checked. A touch outside every slot, such as in the side padding, leaves the
     * selection as it was.
     */
    private void getSelectedPosition(float x, float y) {
        if (rectFs == null || rectFs.length == 0) return;
        for (int i = 0; i < rectFs.length; i++) {
            if (x > rectFs[i].left - (itemWidth - itemRealWidth) / 2 && x < rectFs[i].right + (itemWidth - itemRealWidth) / 2) {
                selectedPosition = i;
                invalidate();
            }
        }
    }

    public void setupWithTimeLine(TimeLineView timeLineView) {
        this.timeLineView = timeLineView;
    }
}
