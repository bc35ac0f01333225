/*
 * Fills SportFragment's view fields from the inflated layout and clears them again on unbind.
 */
package com.belnono.itech.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SportFragment_ViewBinding implements Unbinder {
  private SportFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or the view has the wrong
   * type, so a layout change that drops one of these views fails right at bind time.
   */
  @UiThread
  public SportFragment_ViewBinding(SportFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recyclerView'", RecyclerView.class);
    target.tv_step_value = Utils.findRequiredViewAsType(source, R.id.tv_step_value, "field 'tv_step_value'", TextView.class);
    target.tv_cal_value = Utils.findRequiredViewAsType(source, R.id.tv_cal_value, "field 'tv_cal_value'", TextView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tv_minute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tv_minute'", TextView.class);
    target.tv_sec = Utils.findRequiredViewAsType(source, R.id.tv_sec, "field 'tv_sec'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportFragment target = this.target;
    // unbind can run only once: target is cleared below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code that still touches these fragment fields sees null.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tv_step_value = null;
    target.tv_cal_value = null;
    target.tv_hour = null;
    target.tv_minute = null;
    target.tv_sec = null;
  }
}
