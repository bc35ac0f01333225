// Stands in for MPAndroidChart 3.0.x's YAxis (not served): a vertical axis of a chart, with its
// limit lines.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {

    private final List<LimitLine> mLimitLines = new ArrayList<>();

    /**
     * A range taken from the data gets 10% of room above and below.
     */
    public YAxis() {
        mSpaceMin = 0.1f;
        mSpaceMax = 0.1f;
    }

    /**
     * In percent of the data range; used only when no minimum is set.
     */
    public void setSpaceBottom(float percent) {
        mSpaceMin = percent / 100f;
    }

    public void addLimitLine(LimitLine limitLine) {
        mLimitLines.add(limitLine);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }
}
