// Stands in for MPAndroidChart 3.0.x's BarLineChartBase (not served): the chart view shared by
// LineChart and BarChart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Lays out the axes around the plot, draws grid, labels and limit lines, lets the subclass draw
 * the data, and shows the marker for the value picked by touch. Data is plotted against the left
 * axis; the right axis only shows its own labels. A tap picks the nearest value (a second tap on
 * it clears the pick) and, with drag enabled, dragging moves the pick. There is no zoom or scroll.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    /**
     * The plot area in view pixels, from the last draw.
     */
    protected final RectF mContent = new RectF();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNoDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mNoDataText;
    private final ComponentBase mDescription = new ComponentBase();
    private final ComponentBase mLegend = new ComponentBase();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private int mMaxVisibleCount = 100;
    private IMarker mMarker;
    private Highlight mHighlight;
    private Entry mHighlightEntry;
    private float mDownX;
    private float mDownY;
    private boolean mMoved;

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mNoDataPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Only switched on or off: no caller gives a description text, so nothing is drawn for it.
     */
    public ComponentBase getDescription() {
        return mDescription;
    }

    /**
     * Only switched on or off: every data set here has an empty label, so nothing is drawn for it.
     */
    public ComponentBase getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Shown in the middle while the data is null; an empty text leaves the chart blank.
     */
    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataPaint.setColor(color);
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * Zooming is not part of this stand-in; callers only switch it off.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * Zooming is not part of this stand-in; callers only switch it off.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /**
     * This stand-in draws no grid background; callers only switch it off.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    /**
     * This stand-in draws no border; callers only switch it off.
     */
    public void setDrawBorders(boolean enabled) {
    }

    /**
     * Value texts are drawn only while the data has fewer entries than this.
     */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    /**
     * Null shows the no-data text. Any picked value is cleared.
     */
    public void setData(T data) {
        mData = data;
        mHighlight = null;
        mHighlightEntry = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /**
     * Draws the data at once; this stand-in does not animate.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /**
     * Draws the entries of every data set, using px/py and mContent.
     */
    protected abstract void drawData(Canvas canvas);

    /**
     * Marks the picked entry of data set highlight.getDataSetIndex().
     */
    protected abstract void drawHighlight(Canvas canvas, Highlight highlight, Entry entry);

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * x value to view pixels.
     */
    protected float px(float x) {
        float min = mXAxis.getAxisMinimum();
        return mContent.left + (x - min) / (mXAxis.getAxisMaximum() - min) * mContent.width();
    }

    /**
     * y value to view pixels, on the left axis.
     */
    protected float py(float y) {
        return py(mAxisLeft, y);
    }

    private float py(YAxis axis, float y) {
        float min = axis.getAxisMinimum();
        return mContent.bottom - (y - min) / (axis.getAxisMaximum() - min) * mContent.height();
    }

    /**
     * Writes the entry's value centred above (x, y) if the data set and the value count allow it.
     */
    protected void drawValue(Canvas canvas, IDataSet<?> set, Entry entry, float x, float y) {
        if (!set.isDrawValuesEnabled() || mData.getEntryCount() >= mMaxVisibleCount) {
            return;
        }
        float value = entry.getY();
        setTextPaint(Color.BLACK, set.getValueTextSize(), Paint.Align.CENTER);
        canvas.drawText(Utils.formatNumber(value, value == (int) value ? 0 : 1, false), x, y - dp(4), mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                mNoDataPaint.setTextSize(dp(12));
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mNoDataPaint);
            }
            return;
        }
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        float offset = dp(10);
        float xLabels = 0;
        if (mXAxis.isEnabled()) {
            setTextPaint(mXAxis.getTextColor(), mXAxis.getTextSize(), Paint.Align.CENTER);
            xLabels = mPaint.descent() - mPaint.ascent() + dp(mXAxis.getYOffset());
        }
        mContent.set(getPaddingLeft() + offset + yLabelsWidth(mAxisLeft), getPaddingTop() + offset,
                getWidth() - getPaddingRight() - offset - yLabelsWidth(mAxisRight),
                getHeight() - getPaddingBottom() - offset - xLabels);
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        int saved = canvas.save();
        // Bars and lines stay within the plot's width; circles and value texts may reach past its
        // top and bottom.
        canvas.clipRect(mContent.left - dp(6), 0, mContent.right + dp(6), getHeight());
        drawData(canvas);
        canvas.restoreToCount(saved);
        drawLimitLines(canvas, mAxisLeft);
        drawLimitLines(canvas, mAxisRight);
        if (mHighlight != null) {
            drawHighlight(canvas, mHighlight, mHighlightEntry);
            if (mMarker != null) {
                mMarker.refreshContent(mHighlightEntry, mHighlight);
                mMarker.draw(canvas, px(mHighlightEntry.getX()), py(mHighlightEntry.getY()));
            }
        }
    }

    private float yLabelsWidth(YAxis axis) {
        if (!axis.isEnabled()) {
            return 0;
        }
        setTextPaint(axis.getTextColor(), axis.getTextSize(), Paint.Align.LEFT);
        float width = 0;
        for (int i = 0; i < axis.getEntries().length; i++) {
            width = Math.max(width, mPaint.measureText(axis.getFormattedLabel(i)));
        }
        return width + dp(5);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float[] values = axis.getEntries();
        if (axis.isDrawGridLinesEnabled()) {
            setLinePaint(axis.getGridColor(), axis.getGridLineWidth());
            for (float value : values) {
                float y = py(axis, value);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }
        float lineX = left ? mContent.left : mContent.right;
        drawAxisLine(canvas, axis, lineX, mContent.top, lineX, mContent.bottom);
        setTextPaint(axis.getTextColor(), axis.getTextSize(), left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textX = left ? mContent.left - dp(5) : mContent.right + dp(5);
        float centre = (mPaint.ascent() + mPaint.descent()) / 2f;
        for (int i = 0; i < values.length; i++) {
            canvas.drawText(axis.getFormattedLabel(i), textX, py(axis, values[i]) - centre, mPaint);
        }
    }

    /**
     * The labels go below the plot.
     */
    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float[] values = mXAxis.getEntries();
        if (mXAxis.isDrawGridLinesEnabled()) {
            setLinePaint(mXAxis.getGridColor(), mXAxis.getGridLineWidth());
            for (float value : values) {
                canvas.drawLine(px(value), mContent.top, px(value), mContent.bottom, mPaint);
            }
        }
        drawAxisLine(canvas, mXAxis, mContent.left, mContent.bottom, mContent.right, mContent.bottom);
        setTextPaint(mXAxis.getTextColor(), mXAxis.getTextSize(), Paint.Align.CENTER);
        float baseline = mContent.bottom + dp(mXAxis.getYOffset()) - mPaint.ascent();
        for (int i = 0; i < values.length; i++) {
            canvas.drawText(mXAxis.getFormattedLabel(i), px(values[i]), baseline, mPaint);
        }
    }

    private void drawAxisLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2) {
        if (axis.isDrawAxisLineEnabled()) {
            setLinePaint(Color.GRAY, 1f);
            canvas.drawLine(x1, y1, x2, y2, mPaint);
        }
    }

    /**
     * Limit lines show even when their axis is disabled, since the axis range still applies.
     */
    private void drawLimitLines(Canvas canvas, YAxis axis) {
        for (LimitLine line : axis.getLimitLines()) {
            float y = py(axis, line.getLimit());
            setLinePaint(line.getLineColor(), line.getLineWidth());
            float[] dash = line.getDash();
            if (dash != null) {
                mPaint.setPathEffect(new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(dash[2])));
            }
            Path path = new Path();
            path.moveTo(mContent.left, y);
            path.lineTo(mContent.right, y);
            canvas.drawPath(path, mPaint);
            mPaint.setPathEffect(null);
            setTextPaint(line.getTextColor(), line.getTextSize(), Paint.Align.RIGHT);
            canvas.drawText(line.getLabel(), mContent.right - dp(4), y - dp(4) - mPaint.descent(), mPaint);
        }
    }

    /**
     * Stroke paint; the width is in dp.
     */
    protected void setLinePaint(int color, float width) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(dp(width));
    }

    private void setTextPaint(int color, float size, Paint.Align align) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        mPaint.setTextSize(dp(size));
        mPaint.setTextAlign(align);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are taken even without data, so subclasses watching drags still get them.
        if (!mTouchEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(x - mDownX, y - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mMoved = true;
                }
                if (mMoved && mDragEnabled && mData != null) {
                    highlightNearest(x, y, false);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved && mData != null) {
                    highlightNearest(x, y, true);
                }
                break;
        }
        return true;
    }

    /**
     * Picks the entry nearest in x to the touch (then nearest in y, between data sets); with
     * toggle, touching the picked entry again clears the pick.
     */
    private void highlightNearest(float x, float y, boolean toggle) {
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IDataSet<? extends Entry> set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(px(e.getX()) - x);
                float dy = Math.abs(py(e.getY()) - y);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    best = e;
                    bestSet = s;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        if (best == null) {
            return;
        }
        if (toggle && best == mHighlightEntry) {
            mHighlight = null;
            mHighlightEntry = null;
        } else {
            mHighlight = new Highlight(bestSet);
            mHighlightEntry = best;
        }
        invalidate();
    }
}
