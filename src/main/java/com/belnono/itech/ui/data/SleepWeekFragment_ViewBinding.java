/*
 * Butter Knife view binder for SleepWeekFragment. The constructor looks up the timeline, the bar
 * chart, the point view and six text fields in the inflated view by id and assigns them to the
 * fragment's package-visible fields; unbind sets all of them back to null. Each lookup fails at
 * binding time if its view is missing or of another type, so the layout must contain every id
 * listed. The binder keeps the fragment only between these two calls.
 */
package com.belnono.itech.ui.data;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.view.BarChartView;
import com.belnono.itech.widget.view.PointView;
import com.belnono.itech.widget.view.TextViewFont;
import com.belnono.itech.widget.view.TimeLineView;

public class SleepWeekFragment_ViewBinding implements Unbinder {
  private SleepWeekFragment target;

  @UiThread
  public SleepWeekFragment_ViewBinding(SleepWeekFragment target, View source) {
    // Kept so that unbind can reach the same fragment later.
    this.target = target;

    target.timeLineView = Utils.findRequiredViewAsType(source, R.id.timeLineView, "field 'timeLineView'", TimeLineView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", BarChartView.class);
    target.tv_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_sleep_h, "field 'tv_sleep_h'", TextViewFont.class);
    target.tv_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_sleep_m, "field 'tv_sleep_m'", TextViewFont.class);
    target.pointView = Utils.findRequiredViewAsType(source, R.id.pointView, "field 'pointView'", PointView.class);
    target.tv_deep_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_h, "field 'tv_deep_sleep_h'", TextViewFont.class);
    target.tv_deep_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_m, "field 'tv_deep_sleep_m'", TextViewFont.class);
    target.tv_light_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_h, "field 'tv_light_sleep_h'", TextViewFont.class);
    target.tv_light_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_m, "field 'tv_light_sleep_m'", TextViewFont.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepWeekFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeLineView = null;
    target.barChartView = null;
    target.tv_sleep_h = null;
    target.tv_sleep_m = null;
    target.pointView = null;
    target.tv_deep_sleep_h = null;
    target.tv_deep_sleep_m = null;
    target.tv_light_sleep_h = null;
    target.tv_light_sleep_m = null;
  }
}
