/* Stand-in for MPAndroidChart v3.0.x (not served here): what a chart draws at its highlighted value. */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {

    /**
     * Where the marker's top-left corner goes, relative to the highlighted point.
     */
    MPPointF getOffset();

    /**
     * Called before each draw with the highlighted entry.
     */
    void refreshContent(Entry e, Highlight highlight);

    /**
     * Draws the marker for the highlighted point at (posX, posY) in canvas pixels.
     */
    void draw(Canvas canvas, float posX, float posY);
}
