/*
 * Binds the nine views of SleepMonthFragment by id into its package-private fields for
 * ButterKnife, including the completed-count text that the day view lacks, and unbind sets them
 * back to null. The constructor expects the inflated fragment view as source and runs on the UI
 * thread. Each binding can be undone once.
 */
package com.belnono.itech.ui.data;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.view.BarChartView;
import com.belnono.itech.widget.view.TextViewFont;
import com.belnono.itech.widget.view.TimeLineView;

public class SleepMonthFragment_ViewBinding implements Unbinder {
  private SleepMonthFragment target;

  @UiThread
  public SleepMonthFragment_ViewBinding(SleepMonthFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, so a missing view
    // shows up at bind time and not later as a null field.
    target.timeLineView = Utils.findRequiredViewAsType(source, R.id.timeLineView, "field 'timeLineView'", TimeLineView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", BarChartView.class);
    target.tv_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_sleep_h, "field 'tv_sleep_h'", TextViewFont.class);
    target.tv_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_sleep_m, "field 'tv_sleep_m'", TextViewFont.class);
    target.tv_completed_count = Utils.findRequiredViewAsType(source, R.id.tv_completed_count, "field 'tv_completed_count'", TextViewFont.class);
    target.tv_deep_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_h, "field 'tv_deep_sleep_h'", TextViewFont.class);
    target.tv_deep_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_m, "field 'tv_deep_sleep_m'", TextViewFont.class);
    target.tv_light_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_h, "field 'tv_light_sleep_h'", TextViewFont.class);
    target.tv_light_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_m, "field 'tv_light_sleep_m'", TextViewFont.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target and clears it first; a second call to unbind finds null and throws
    // IllegalStateException.
    SleepMonthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views once the binding is
    // released.
    target.timeLineView = null;
    target.barChartView = null;
    target.tv_sleep_h = null;
    target.tv_sleep_m = null;
    target.tv_completed_count = null;
    target.tv_deep_sleep_h = null;
    target.tv_deep_sleep_m = null;
    target.tv_light_sleep_h = null;
    target.tv_light_sleep_m = null;
  }
}
