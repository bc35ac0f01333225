/*
 * A five-stop slider drawn in onDraw and moved by touch. stepX spreads the stops evenly between
 * two points inset by thumbRadius, and onTouchEvent inverts that mapping to turn a touch x into
 * the nearest stop. The chosen stop lives in currentProgress. Touch changes report to the
 * listener, while setCurrentProgress changes it silently.
 */
package com.belnono.itech.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A discrete bar with five stops (progress 0 to 4). Tapping or dragging moves the thumb to the
 * nearest stop.
 */
public class SeekBarView extends View {
    private static final int STEP_COUNT = 5;
    private static final int COLOR = 0xFF3A9BF0;
    private int currentProgress;
    private Paint paint;
    private float density;
    private OnProgressChangeListener listener;

    public interface OnProgressChangeListener {
        void onProgressChange(int progress);
    }

    public SeekBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2 * density);
    }

    /**
     * The thumb radius; the first and last stops are inset by it so the thumb stays inside.
     */
    private float thumbRadius() {
        // Half the height caps the radius so the thumb fits vertically; otherwise it is 12 dp. For
        // example, 60 px tall at density 2 gives min(30, 24) = 24.
        return Math.min(getHeight() / 2f, 12 * density);
    }

    private float stepX(int step) {
        float r = thumbRadius();
        // Example: width 400 and r 24 put the stops at 24, 112, 200, 288 and 376.
        return r + (getWidth() - 2 * r) * step / (STEP_COUNT - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(stepX(0), cy, stepX(STEP_COUNT - 1), cy, paint);
        paint.setColor(COLOR);
        canvas.drawLine(stepX(0), cy, stepX(currentProgress), cy, paint);
        for (int i = 0; i < STEP_COUNT; i++) {
            paint.setColor(i <= currentProgress ? COLOR : Color.LTGRAY);
            canvas.drawCircle(stepX(i), cy, 4 * density, paint);
        }
        paint.setColor(COLOR);
        canvas.drawCircle(stepX(currentProgress), cy, thumbRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float r = thumbRadius();
            float span = getWidth() - 2 * r;
            // A view no wider than two thumb radii has no span, so touches there change nothing
            // and no division by zero happens.
            if (span > 0) {
                // This is the inverse of stepX, rounded. With the numbers above, x = 150 gives
                // (150 - 24) * 4 / 352 = 1.43, so stop 1. Touches left of the first stop or past
                // the last are clamped on the next line.
                int step = Math.round((event.getX() - r) * (STEP_COUNT - 1) / span);
                step = Math.max(0, Math.min(STEP_COUNT - 1, step));
                if (step != currentProgress) {
                    currentProgress = step;
                    invalidate();
                    if (listener != null) {
                        listener.onProgressChange(step);
                    }
                }
            }
        }
        // Consuming every event, the first down included, lets this view keep receiving the moves
        // and the up of the same gesture.
        return true;
    }

    /**
     * Moves the thumb without notifying the listener.
     */
    public void setCurrentProgress(int progress) {
        currentProgress = progress;
        invalidate();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }
}
