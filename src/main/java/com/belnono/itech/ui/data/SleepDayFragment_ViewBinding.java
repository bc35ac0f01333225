/*
 * Binds the eight views of SleepDayFragment by id into its package-private fields for ButterKnife,
 * and unbind sets them back to null. The constructor must run on the UI thread with the inflated
 * view as source, and unbind may be called only once.
 */
package com.belnono.itech.ui.data;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.view.LineChartView;
import com.belnono.itech.widget.view.TextViewFont;
import com.belnono.itech.widget.view.TimeLineView;

public class SleepDayFragment_ViewBinding implements Unbinder {
  private SleepDayFragment target;

  @UiThread
  public SleepDayFragment_ViewBinding(SleepDayFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout must contain all eight views.
    target.timeLineView = Utils.findRequiredViewAsType(source, R.id.timeLineView, "field 'timeLineView'", TimeLineView.class);
    target.lineChartView = Utils.findRequiredViewAsType(source, R.id.lineChartView, "field 'lineChartView'", LineChartView.class);
    target.tv_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_sleep_h, "field 'tv_sleep_h'", TextViewFont.class);
    target.tv_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_sleep_m, "field 'tv_sleep_m'", TextViewFont.class);
    target.tv_deep_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_h, "field 'tv_deep_sleep_h'", TextViewFont.class);
    target.tv_deep_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_m, "field 'tv_deep_sleep_m'", TextViewFont.class);
    target.tv_light_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_h, "field 'tv_light_sleep_h'", TextViewFont.class);
    target.tv_light_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_m, "field 'tv_light_sleep_m'", TextViewFont.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // running again.
    SleepDayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeLineView = null;
    target.lineChartView = null;
    target.tv_sleep_h = null;
    target.tv_sleep_m = null;
    target.tv_deep_sleep_h = null;
    target.tv_deep_sleep_m = null;
    target.tv_light_sleep_h = null;
    target.tv_light_sleep_m = null;
  }
}
