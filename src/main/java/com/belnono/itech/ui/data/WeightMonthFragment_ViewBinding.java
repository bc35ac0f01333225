/*
 * Binds a WeightMonthFragment's timeline, bar chart and weight text fields from an inflated view,
 * and routes clicks on rl_weight to its onClick. unbind reverses this once, clearing the fields
 * and the stored click view.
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

public class WeightMonthFragment_ViewBinding implements Unbinder {
  private WeightMonthFragment target;

  /**
   * Keeps the rl_weight view so unbind can remove the click listener set on it.
   */
  private View view2131231126;

  @UiThread
  public WeightMonthFragment_ViewBinding(final WeightMonthFragment target, View source) {
    this.target = target;

    View view;
    target.timeLineView = Utils.findRequiredViewAsType(source, R.id.timeLineView, "field 'timeLineView'", TimeLineView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", BarChartView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_weight, "method 'onClick'");
    view2131231126 = view;
    // The debouncing base class filters rapid repeat clicks before they reach target.onClick.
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
    WeightMonthFragment target = this.target;
    // Only one unbind is allowed; target is cleared below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeLineView = null;
    target.barChartView = null;
    target.tv_weight = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the
    // view.
    view2131231126.setOnClickListener(null);
    view2131231126 = null;
  }
}
