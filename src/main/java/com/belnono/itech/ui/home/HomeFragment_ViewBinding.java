/*
 * Connects HomeFragment's view fields and its close-button click to a layout: the constructor
 * looks up each id in the source view and assigns it, and unbind clears those fields and the click
 * listener again. An instance can be unbound only once; a second unbind throws
 * IllegalStateException.
 */
package com.belnono.itech.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.home.HomeHRView;
import com.belnono.itech.widget.home.HomeSleepView;
import com.belnono.itech.widget.home.HomeStepView;
import com.belnono.itech.widget.home.HomeWaterView;
import com.belnono.itech.widget.home.HomeWeightView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Keeps the iv_close view so unbind can remove the click listener set on it.
   */
  private View view2131230971;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or the view has another type, so layout changes must keep these ids and types.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_top_picture = Utils.findRequiredViewAsType(source, R.id.rl_top_picture, "field 'rl_top_picture'", RelativeLayout.class);
    target.iv_home_banner = Utils.findRequiredViewAsType(source, R.id.iv_home_banner, "field 'iv_home_banner'", ImageView.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.homeStepView = Utils.findRequiredViewAsType(source, R.id.homeStepView, "field 'homeStepView'", HomeStepView.class);
    target.homeWeightView = Utils.findRequiredViewAsType(source, R.id.homeWeightView, "field 'homeWeightView'", HomeWeightView.class);
    target.homeSleepView = Utils.findRequiredViewAsType(source, R.id.homeSleepView, "field 'homeSleepView'", HomeSleepView.class);
    target.homeWaterView = Utils.findRequiredViewAsType(source, R.id.homeWaterView, "field 'homeWaterView'", HomeWaterView.class);
    target.homeDistanceView = Utils.findRequiredViewAsType(source, R.id.homeDistanceView, "field 'homeDistanceView'", HomeStepView.class);
    target.homeCalView = Utils.findRequiredViewAsType(source, R.id.homeCalView, "field 'homeCalView'", HomeStepView.class);
    target.homeHRView = Utils.findRequiredViewAsType(source, R.id.homeHRView, "field 'homeHRView'", HomeHRView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131230971 = view;
    // The debouncing listener ignores clicks that follow too closely on one another and forwards
    // the rest to HomeFragment.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no views from the old layout.
    target.refreshLayout = null;
    target.rl_top_picture = null;
    target.iv_home_banner = null;
    target.tv_week = null;
    target.tv_date = null;
    target.homeStepView = null;
    target.homeWeightView = null;
    target.homeSleepView = null;
    target.homeWaterView = null;
    target.homeDistanceView = null;
    target.homeCalView = null;
    target.homeHRView = null;

    // Detaching the listener drops its reference to target.
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
  }
}
