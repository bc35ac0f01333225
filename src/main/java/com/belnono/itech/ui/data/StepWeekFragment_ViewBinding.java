/*
 * Wires StepWeekFragment's annotated view fields to the views in its layout and clears them again
 * later. The constructor looks up each id in source and checks its class, so a missing view or a
 * wrong type fails at bind time. unbind nulls the same fields and may run only once per instance.
 */
package com.belnono.itech.ui.data;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.view.BarChartView;
import com.belnono.itech.widget.view.TimeLineView;

public class StepWeekFragment_ViewBinding implements Unbinder {
  private StepWeekFragment target;

  @UiThread
  public StepWeekFragment_ViewBinding(StepWeekFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent or the view is not of the given class.
    target.timeLineView = Utils.findRequiredViewAsType(source, R.id.timeLineView, "field 'timeLineView'", TimeLineView.class);
    target.tv_date_step = Utils.findRequiredViewAsType(source, R.id.tv_date_step, "field 'tv_date_step'", TextView.class);
    target.bcv_step = Utils.findRequiredViewAsType(source, R.id.bcv_step, "field 'bcv_step'", BarChartView.class);
    target.tv_date_cal = Utils.findRequiredViewAsType(source, R.id.tv_date_cal, "field 'tv_date_cal'", TextView.class);
    target.bcv_cal = Utils.findRequiredViewAsType(source, R.id.bcv_cal, "field 'bcv_cal'", BarChartView.class);
    target.tv_step_value = Utils.findRequiredViewAsType(source, R.id.tv_step_value, "field 'tv_step_value'", TextView.class);
    target.tv_distance_value = Utils.findRequiredViewAsType(source, R.id.tv_distance_value, "field 'tv_distance_value'", TextView.class);
    target.tv_cal_value = Utils.findRequiredViewAsType(source, R.id.tv_cal_value, "field 'tv_cal_value'", TextView.class);
  }

  /**
   * Overrides must call this. A second call throws IllegalStateException because target is already
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    StepWeekFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails fast.
    this.target = null;

    target.timeLineView = null;
    target.tv_date_step = null;
    target.bcv_step = null;
    target.tv_date_cal = null;
    target.bcv_cal = null;
    target.tv_step_value = null;
    target.tv_distance_value = null;
    target.tv_cal_value = null;
  }
}
