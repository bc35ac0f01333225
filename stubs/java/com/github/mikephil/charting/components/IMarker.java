// Stands in for MPAndroidChart 3.0.x's IMarker (not served): what a chart draws at its highlighted
// value.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface IMarker {

    /**
     * Called before each draw with the highlighted entry.
     */
    void refreshContent(Entry e, Highlight highlight);

    /**
     * Draws the marker for the highlighted point at (posX, posY) in canvas pixels.
     */
    void draw(Canvas canvas, float posX, float posY);
}
