package com.belnono.itech.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A row of 7 evenly spaced dots, each either selected (colored) or not (grey).
 */
public class PointView extends View {
    private Paint paint;
    private boolean[] selected = new boolean[7];

    public PointView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = selected.length;
        // Each dot sits in the middle of an equal cell and fills at most 60% of it.
        float cell = (float) getWidth() / count;
        float radius = Math.min(cell, getHeight()) * 0.3f;
        for (int i = 0; i < count; i++) {
            paint.setColor(selected[i] ? 0xFF3A9BF0 : Color.LTGRAY);
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, paint);
        }
    }

    /**
     * Selects the first count dots, e.g. the GPS signal strength.
     */
    public void setSelectedCount(int count) {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = i < count;
        }
        invalidate();
    }

    /**
     * Selects the dots at the given indices (e.g. weekdays that met the target). Null or indices
     * outside the row select nothing.
     */
    public void setSelectedCount(List<Integer> indices) {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = indices != null && indices.contains(i);
        }
        invalidate();
    }
}
