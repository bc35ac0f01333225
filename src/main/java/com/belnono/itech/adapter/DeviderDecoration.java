/*
 * Draws a solid divider of a fixed pixel height below every visible RecyclerView child, in the
 * colour from R.color.dividerColor.
 */
package com.belnono.itech.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnono.itech.R;

public class DeviderDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint = new Paint();
    private int dividerHeight;

    public DeviderDecoration(Context context, int dividerHeight) {
        this.dividerPaint.setColor(context.getResources().getColor(R.color.dividerColor));
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves dividerHeight pixels under each item, so the divider drawn in onDraw fills a
        // gap instead of covering content.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Each rectangle spans the padded width and starts at the child's bottom edge, exactly the
        // space reserved above; e.g. dividerHeight 2 with a child bottom at 100 paints from 100 to
        // 102.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, dividerPaint);
        }
    }
}
