/*
 * Binds a WaterMonthFragment to its inflated layout. The constructor stores four looked-up views
 * in the fragment's fields. It also sends clicks on rl_water to the fragment's onClick through a
 * debouncing listener. unbind clears the fields and the listener once.
 */
package com.belnono.itech.ui.data;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.view.BarChartView;
import com.belnono.itech.widget.view.TimeLineView;

public class WaterMonthFragment_ViewBinding implements Unbinder {
  private WaterMonthFragment target;

  /**
   * Holds the clickable view so that unbind can detach the listener. The fragment itself has no
   * field for this view.
   */
  private View view7f080195;

  @UiThread
  public WaterMonthFragment_ViewBinding(final WaterMonthFragment target, View source) {
    this.target = target;

    View view;
    target.timeLineView = Utils.findRequiredViewAsType(source, R.id.timeLineView, "field 'timeLineView'", TimeLineView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", BarChartView.class);
    target.tv_water_count = Utils.findRequiredViewAsType(source, R.id.tv_water_count, "field 'tv_water_count'", TextView.class);
    target.tv_standrad_count = Utils.findRequiredViewAsType(source, R.id.tv_standrad_count, "field 'tv_standrad_count'", TextView.class);
    // rl_water is bound only for its click. It is still required, so a layout without it throws
    // here.
    view = Utils.findRequiredView(source, R.id.rl_water, "method 'onClick'");
    view7f080195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterMonthFragment target = this.target;
    // Calling unbind twice throws here, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeLineView = null;
    target.barChartView = null;
    target.tv_water_count = null;
    target.tv_standrad_count = null;

    // Removing the listener stops a later click from calling onClick on a fragment whose views are
    // gone.
    view7f080195.setOnClickListener(null);
    view7f080195 = null;
  }
}
