/*
 * Connects StepDayFragment's timeline, chart and label fields to the views of its inflated layout
 * by id, and unbind later clears them. unbind works once; a second call throws
 * IllegalStateException.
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

public class StepDayFragment_ViewBinding implements Unbinder {
  private StepDayFragment target;

  @UiThread
  public StepDayFragment_ViewBinding(StepDayFragment target, View source) {
    this.target = target;

    // A view that is missing under source or has another type throws, with the quoted field name
    // in the message.
    target.timeLineView = Utils.findRequiredViewAsType(source, R.id.timeLineView, "field 'timeLineView'", TimeLineView.class);
    target.tv_date_step = Utils.findRequiredViewAsType(source, R.id.tv_date_step, "field 'tv_date_step'", TextView.class);
    target.bcv_step = Utils.findRequiredViewAsType(source, R.id.bcv_step, "field 'bcv_step'", BarChartView.class);
    target.tv_date_cal = Utils.findRequiredViewAsType(source, R.id.tv_date_cal, "field 'tv_date_cal'", TextView.class);
    target.bcv_cal = Utils.findRequiredViewAsType(source, R.id.bcv_cal, "field 'bcv_cal'", BarChartView.class);
    target.tv_step_value = Utils.findRequiredViewAsType(source, R.id.tv_step_value, "field 'tv_step_value'", TextView.class);
    target.tv_distance_value = Utils.findRequiredViewAsType(source, R.id.tv_distance_value, "field 'tv_distance_value'", TextView.class);
    target.tv_cal_value = Utils.findRequiredViewAsType(source, R.id.tv_cal_value, "field 'tv_cal_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepDayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used before the fields are nulled.
    this.target = null;

    // Nulling the fields keeps the fragment from holding the old views.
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
