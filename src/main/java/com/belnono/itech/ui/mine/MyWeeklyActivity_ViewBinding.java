/*
 * Binds MyWeeklyActivity's seven @BindView fields and its @OnClick handler. The constructor looks
 * up each id under the given root (the decor view by default) and fails on any missing view. It
 * wires tv_share to onClick through a debouncing listener. unbind nulls the fields and removes
 * that listener, and can run only once.
 */
package com.belnono.itech.ui.mine;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.belnono.itech.widget.view.BarChartView;

public class MyWeeklyActivity_ViewBinding implements Unbinder {
  private MyWeeklyActivity target;

  /**
   * Kept so unbind can detach the listener it set.
   */
  private View tvShareView;

  @UiThread
  public MyWeeklyActivity_ViewBinding(MyWeeklyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWeeklyActivity_ViewBinding(final MyWeeklyActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.tv_weekly_date = Utils.findRequiredViewAsType(source, R.id.tv_weekly_date, "field 'tv_weekly_date'", TextView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.tv_action = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tv_action'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", BarChartView.class);
    target.tv_sleep_time = Utils.findRequiredViewAsType(source, R.id.tv_sleep_time, "field 'tv_sleep_time'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    tvShareView = view;
    // Drops repeat clicks that arrive before its reset runs, so a quick double tap opens the share
    // dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so the switch in onClick sees R.id.tv_share.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWeeklyActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.commonTopBar = null;
    target.tv_weekly_date = null;
    target.tv_grade = null;
    target.tv_action = null;
    target.barChartView = null;
    target.tv_sleep_time = null;

    // Detaching the listener drops its captured reference to the activity.
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
