/*
 * Looks up HRWeekFragment's three views by id, assigns them to its fields, and clears them again
 * in unbind.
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

public class HRWeekFragment_ViewBinding implements Unbinder {
  private HRWeekFragment target;

  @UiThread
  public HRWeekFragment_ViewBinding(HRWeekFragment target, View source) {
    this.target = target;

    // The required lookup fails here if a view with this id is absent or has another type.
    target.timeLineView = Utils.findRequiredViewAsType(source, R.id.timeLineView, "field 'timeLineView'", TimeLineView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", BarChartView.class);
    target.tv_hr_value = Utils.findRequiredViewAsType(source, R.id.tv_hr_value, "field 'tv_hr_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HRWeekFragment target = this.target;
    // unbind may run only once; target is cleared below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that are no longer shown.
    target.timeLineView = null;
    target.barChartView = null;
    target.tv_hr_value = null;
  }
}
