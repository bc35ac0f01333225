/*
 * Butter Knife view binder for SleepTrendFragment. The constructor fills the segment control and
 * both bar chart fields from the inflated view by id, failing if a view is missing or of another
 * type, and unbind nulls them again. It holds the fragment only between binding and unbind.
 */
package com.belnono.itech.ui.data;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.view.MyBarChartView;
import com.belnono.itech.widget.view.SegmentControl;

public class SleepTrendFragment_ViewBinding implements Unbinder {
  private SleepTrendFragment target;

  @UiThread
  public SleepTrendFragment_ViewBinding(SleepTrendFragment target, View source) {
    this.target = target;

    target.segment_control = Utils.findRequiredViewAsType(source, R.id.segment_control, "field 'segment_control'", SegmentControl.class);
    target.barchart_score = Utils.findRequiredViewAsType(source, R.id.barchart_score, "field 'barchart_score'", MyBarChartView.class);
    target.barchart_time = Utils.findRequiredViewAsType(source, R.id.barchart_time, "field 'barchart_time'", MyBarChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepTrendFragment target = this.target;
    // Throws on a second unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segment_control = null;
    target.barchart_score = null;
    target.barchart_time = null;
  }
}
