/*
 * Connects RunMapActivity to its layout. The constructor looks up each required view under a
 * source view and stores it in the activity's fields. It also gives seven clickable views a
 * listener that forwards to the activity's single onClick. The binding keeps its own references to
 * those seven views, so unbind can detach their listeners even where the activity has no field for
 * the view. unbind may run only once after construction; it clears the activity's fields, the
 * listeners and the binding's own references.
 */
package com.belnono.itech.ui.run;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.view.PointView;
import com.belnono.itech.widget.view.TextViewFont;

public class RunMapActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses the null to detect a second call.
   */
  private RunMapActivity target;

  /**
   * Each of these view fields holds one clickable view so unbind can later remove its listener;
   * this one holds iv_run_stop.
   */
  private View view7f080112;

  private View view7f080110;

  private View view7f080111;

  private View view7f0800f7;

  private View view7f080113;

  private View view7f080109;

  private View view7f080104;

  @UiThread
  public RunMapActivity_ViewBinding(RunMapActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunMapActivity_ViewBinding(final RunMapActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source, and the typed ones also throw
    // if the view has another type; the quoted text names the field in that error.
    target.rl_control = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rl_control'", RelativeLayout.class);
    target.tv_total_distance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tv_total_distance'", TextViewFont.class);
    target.tv_run_time = Utils.findRequiredViewAsType(source, R.id.tv_run_time, "field 'tv_run_time'", TextViewFont.class);
    target.tv_run_speed = Utils.findRequiredViewAsType(source, R.id.tv_run_speed, "field 'tv_run_speed'", TextViewFont.class);
    target.pointView = Utils.findRequiredViewAsType(source, R.id.pointView, "field 'pointView'", PointView.class);
    // Looked up once as a plain View so the same object can be cast into the activity field and
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_run_stop, "field 'iv_run_stop' and method 'onClick'");
    target.iv_run_stop = Utils.castView(view, R.id.iv_run_stop, "field 'iv_run_stop'", ImageView.class);
    view7f080112 = view;
    // The debouncing listener ignores a click that comes too soon after another one, then passes
    // the clicked view to the shared target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_run_continue, "field 'iv_run_continue' and method 'onClick'");
    target.iv_run_continue = Utils.castView(view, R.id.iv_run_continue, "field 'iv_run_continue'", ImageView.class);
    view7f080110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_run_pause, "field 'iv_run_pause' and method 'onClick'");
    target.iv_run_pause = Utils.castView(view, R.id.iv_run_pause, "field 'iv_run_pause'", ImageView.class);
    view7f080111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rl_map = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'rl_map'", RelativeLayout.class);
    target.tv_top_distance = Utils.findRequiredViewAsType(source, R.id.tv_top_distance, "field 'tv_top_distance'", TextViewFont.class);
    target.tv_top_time = Utils.findRequiredViewAsType(source, R.id.tv_top_time, "field 'tv_top_time'", TextViewFont.class);
    // iv_back, iv_show_map, iv_location and iv_hide_map have no activity field; only the binding
    // holds them, so their listeners can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0800f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_map, "method 'onClick'");
    view7f080113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    view7f080109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hide_map, "method 'onClick'");
    view7f080104 = view;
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
    RunMapActivity target = this.target;
    // A second unbind fails here rather than working on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the check above rejects any later call.
    this.target = null;

    target.rl_control = null;
    target.tv_total_distance = null;
    target.tv_run_time = null;
    target.tv_run_speed = null;
    target.pointView = null;
    target.iv_run_stop = null;
    target.iv_run_continue = null;
    target.iv_run_pause = null;
    target.rl_map = null;
    target.tv_top_distance = null;
    target.tv_top_time = null;

    // Removing each listener drops the anonymous class that captured the final target, so these
    // views no longer refer to the activity.
    view7f080112.setOnClickListener(null);
    view7f080112 = null;
    view7f080110.setOnClickListener(null);
    view7f080110 = null;
    view7f080111.setOnClickListener(null);
    view7f080111 = null;
    view7f0800f7.setOnClickListener(null);
    view7f0800f7 = null;
    view7f080113.setOnClickListener(null);
    view7f080113 = null;
    view7f080109.setOnClickListener(null);
    view7f080109 = null;
    view7f080104.setOnClickListener(null);
    view7f080104 = null;
  }
}
