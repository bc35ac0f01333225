/*
 * Binds a WaterDayFragment to its inflated layout. The constructor looks up four views by id and
 * stores them in the fragment's fields. It also routes clicks on rl_water to the fragment's
 * onClick through a debouncing listener. unbind undoes all of this once.
 */
package com.belnono.itech.ui.data;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.view.BarChartView;
import com.belnono.itech.widget.view.TimeLineView;

public class WaterDayFragment_ViewBinding implements Unbinder {
  private WaterDayFragment target;

  /**
   * Holds the clickable view so that unbind can still detach its listener after the fragment's own
   * field has been nulled.
   */
  private View view7f080195;

  @UiThread
  public WaterDayFragment_ViewBinding(final WaterDayFragment target, View source) {
    this.target = target;

    View view;
    target.timeLineView = Utils.findRequiredViewAsType(source, R.id.timeLineView, "field 'timeLineView'", TimeLineView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", BarChartView.class);
    target.tv_water_count = Utils.findRequiredViewAsType(source, R.id.tv_water_count, "field 'tv_water_count'", TextView.class);
    // findRequiredView throws if rl_water is absent from the layout. Its message names both the
    // field and the handler that depend on this view.
    view = Utils.findRequiredView(source, R.id.rl_water, "field 'rl_water' and method 'onClick'");
    target.rl_water = Utils.castView(view, R.id.rl_water, "field 'rl_water'", RelativeLayout.class);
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
    WaterDayFragment target = this.target;
    // A second call to unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeLineView = null;
    target.barChartView = null;
    target.tv_water_count = null;
    target.rl_water = null;

    view7f080195.setOnClickListener(null);
    view7f080195 = null;
  }
}
