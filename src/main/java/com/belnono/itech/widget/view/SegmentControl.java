/*
 * A three-way selector drawn entirely in onDraw: an outlined rounded box split by vertical lines
 * into equal cells, with the cell at selectedIndex filled. Taps map an x position to a cell and go
 * through setSelectedIndex, the same path used for selecting in code. selectedIndex starts at -1,
 * so nothing is filled until the first selection.
 */
package com.belnono.itech.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Three equal segments (7, 30 and 90 days) in a rounded outline; the selected one is filled.
 * Tapping a segment selects it.
 */
public class SegmentControl extends View {
    private static final int COLOR = 0xFF3A9BF0;
    private String[] texts = {"7 Days", "30 Days", "90 Days"};
    private int selectedIndex = -1;
    private Paint paint;
    private Paint textPaint;
    private RectF rect = new RectF();
    private float density;
    private OnSegmentControlClickListener listener;

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    public SegmentControl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(COLOR);
        paint.setStrokeWidth(density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The box is inset by half the one-dp stroke so the outline's full width lands inside the
        // view.
        float half = density / 2;
        float corner = 4 * density;
        float cell = (float) getWidth() / texts.length;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rect, corner, corner, paint);
        for (int i = 1; i < texts.length; i++) {
            canvas.drawLine(cell * i, 0, cell * i, getHeight(), paint);
        }
        // This centres the text vertically. Ascent is negative and descent positive, so with
        // ascent -13 and descent 3 the baseline sits 5 px below the middle.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < texts.length; i++) {
            if (i == selectedIndex) {
                paint.setStyle(Paint.Style.FILL);
                rect.set(cell * i, 0, cell * (i + 1), getHeight());
                // The fill is drawn after the outline and separators, so it covers them inside
                // this cell. The label is drawn afterwards, so it lands on top in white.
                canvas.drawRect(rect, paint);
            }
            textPaint.setColor(i == selectedIndex ? Color.WHITE : COLOR);
            canvas.drawText(texts[i], cell * i + cell / 2, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // Example: width 300 and x 150 give 450 / 300 = 1, the middle cell. The cast truncates
            // toward zero, so x slightly below 0 also gives 0, while x at or past the width gives
            // 3 and the check below drops it.
            int index = (int) (event.getX() * texts.length / getWidth());
            // Tapping the cell that is already selected does nothing, so touch only reaches the
            // listener on a change.
            if (index >= 0 && index < texts.length && index != selectedIndex) {
                setSelectedIndex(index);
            }
        }
        return true;
    }

    /**
     * Selects the segment and always reports it to the listener.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        invalidate();
        if (listener != null) {
            listener.onSegmentControlClick(index);
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }
}
