/*
 * Shows expanding rings around the view's center that fade as they grow. A worker thread started
 * by start() advances a shared radius by 4 px every 50 ms and posts redraws, and onDraw turns that
 * radius into a set of rings waveInterval apart. Sizes come from init, which runs when the window
 * gains focus; until then maxRadius stays -1 and nothing is drawn. stop(), detaching and losing
 * focus all clear started, which ends the loop, and only start() runs it again.
 */
package com.belnono.itech.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belnono.itech.R;
import com.belnono.itech.util.ConvertUtils;

public class CircleWaveView extends View {

    private float maxRadius = -1;
    private volatile boolean started = false;
    // The running worker; one left from before a stop() ends once a newer one takes its place.
    private volatile Thread worker;
    private Paint mSolidPaint;
    private Paint mLinePaint;
    private float mWidth, mHeight;
    private float centerX, centerY;
    private float floatRadius;
    private int waveColor = getResources().getColor(R.color.yellow);
    /**
     * Spacing between rings in pixels. It is also the period of the ring phase and the width of
     * the filled band.
     */
    private int waveInterval = 50;
    private boolean fillCircle = false;


    public CircleWaveView(Context context) {
        this(context, null);
    }

    public CircleWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(ConvertUtils.dp2px(getContext(), 1));
        mLinePaint.setColor(waveColor);

        mSolidPaint = new Paint();
        // fillCircle is read only here, so the band paint is set up only if the flag is already
        // true at construction.
        if (fillCircle) {
            mSolidPaint.setStyle(Paint.Style.STROKE);
            mSolidPaint.setStrokeWidth(waveInterval);
            mSolidPaint.setColor(getResources().getColor(R.color.yellow));
        }
    }

    private void init() {

        mWidth = getWidth();
        mHeight = getHeight();

        centerX = mWidth / 2.0f;
        centerY = mHeight / 2.0f;
        // Rings fade out at 5/11 of the height; for example, a view 220 px tall gives maxRadius
        // 100.
        maxRadius = 5 * mHeight / 11.0f;
        floatRadius = maxRadius % waveInterval;
    }

    public void start() {
        // Calling start while already running does nothing, so only one worker advances the
        // radius.
        if (!started) {
            started = true;
            worker = new Thread(waveTask);
            worker.start();
        }
    }

    public void stop() {
        started = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    private Runnable waveTask = new Runnable() {
        @Override
        public void run() {
            while (started && worker == Thread.currentThread()) {
                floatRadius = floatRadius + 4;
                if (floatRadius > maxRadius) {

                    // Wrapping keeps the radius bounded. Because onDraw uses only its remainder by
                    // waveInterval, the rings step back by at most the 4 px just added.
                    floatRadius = maxRadius % waveInterval;
                    postInvalidate();
                }
                // postInvalidate is used because this loop runs off the UI thread.
                postInvalidate();

                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (maxRadius <= 0) return;

        // The phase lies between 0 and waveInterval. The innermost ring sits a sixth of the width
        // out from the center, plus that phase.
        float currentRadius = floatRadius % waveInterval;

        float tempRadius = currentRadius + mWidth / 6.0f;
        while (true) {
            // Alpha falls linearly to zero at maxRadius, which ends the loop. With maxRadius 100,
            // width 300 and phase 10, one ring is drawn at 60 with alpha 102; the next, at 110,
            // gets a negative alpha and stops the loop.
            int alpha = (int) (255 * (1 - tempRadius / maxRadius));
            if (alpha <= 0) {
                break;
            }

            if (fillCircle) {
                // The band uses a quarter of the ring's alpha and is centered half a spacing
                // inside the ring.
                mSolidPaint.setAlpha(alpha >> 2);
                canvas.drawCircle(centerX, centerY, tempRadius - waveInterval / 2, mSolidPaint);
            }
            mLinePaint.setAlpha(alpha);
            canvas.drawCircle(centerX, centerY, tempRadius, mLinePaint);
            tempRadius += waveInterval;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Sizes are refreshed on every focus gain. Losing focus stops the animation, and gaining
        // focus does not restart it.
        if (hasWindowFocus) {
            init();
        } else {
            stop();
        }
    }
}
