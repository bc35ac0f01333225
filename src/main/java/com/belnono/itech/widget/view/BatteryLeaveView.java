/*
 * Draws a battery picture from a drawable, with a black fill level behind it that rises with an
 * integer progress. The bitmap decoded at construction fixes both the view's size and the fill
 * geometry; setProgress stores the level and redraws.
 */
package com.belnono.itech.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.belnono.itech.R;

public class BatteryLeaveView extends View {
    private Bitmap batteryBitmap;
    private int width;
    private int height;
    private Paint proPaint;
    private int progress;

    private float itemMaxHeight;

    public BatteryLeaveView(Context context) {
        this(context, null);
    }

    public BatteryLeaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryLeaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        batteryBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.battery_leave);
        width = batteryBitmap.getWidth();
        height = batteryBitmap.getHeight();
        itemMaxHeight = height * 0.70f;
        proPaint = new Paint();
        proPaint.setAntiAlias(true);
        proPaint.setColor(getResources().getColor(R.color.black));
        proPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the layout's specs and always takes the bitmap's pixel size.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill spans 20% to 80% of the width, starts width * 0.2 above the bottom, and is 70%
        // of the height tall at progress 100. For a 100 x 200 bitmap at progress 50: bottom 180,
        // fill 140 / 100 * 50 = 70, top 110.
        canvas.drawRect(width * 0.2f, height - (width * 0.2f + (itemMaxHeight / 100 * progress)), width * 0.8f, height - width * 0.2f, proPaint);
        // Drawn after the fill so the picture's outline lies on top of it.
        canvas.drawBitmap(batteryBitmap, 0, 0, proPaint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
