/*
 * Connects SedentarinessAlertActivity to its layout. Each view is looked up by ID under a root
 * view and stored in the activity's matching field. The four clickable rows also get a listener
 * that forwards taps to the activity's onClick. unbind reverses this, clearing the fields and
 * listeners, and it can run only once.
 */
package com.belnono.itech.ui.alert;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.belnono.itech.widget.layout.ItemRelativeLayout;

public class SedentarinessAlertActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; it is null once unbound.
   */
  private SedentarinessAlertActivity target;

  /**
   * The clickable views are held here so unbind can still remove their listeners after the
   * activity's fields are cleared.
   */
  private View rlOpenAlertView;

  private View irStartTimeView;

  private View irEndTimeView;

  private View irDurationView;

  @UiThread
  public SedentarinessAlertActivity_ViewBinding(SedentarinessAlertActivity target) {
    // The window's decor view is the root, so any view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SedentarinessAlertActivity_ViewBinding(final SedentarinessAlertActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing ID or a view of the wrong type makes the lookup fail, and the quoted text names
    // the field in the error message.
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    view = Utils.findRequiredView(source, R.id.rl_open_alert, "field 'rl_open_alert' and method 'onClick'");
    target.rl_open_alert = Utils.castView(view, R.id.rl_open_alert, "field 'rl_open_alert'", RelativeLayout.class);
    rlOpenAlertView = view;
    // The debouncing listener drops further taps that arrive in quick succession after one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_open_alert = Utils.findRequiredViewAsType(source, R.id.iv_open_alert, "field 'iv_open_alert'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ir_start_time, "field 'ir_start_time' and method 'onClick'");
    target.ir_start_time = Utils.castView(view, R.id.ir_start_time, "field 'ir_start_time'", ItemRelativeLayout.class);
    irStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_end_time, "field 'ir_end_time' and method 'onClick'");
    target.ir_end_time = Utils.castView(view, R.id.ir_end_time, "field 'ir_end_time'", ItemRelativeLayout.class);
    irEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_duration, "field 'ir_duration' and method 'onClick'");
    target.ir_duration = Utils.castView(view, R.id.ir_duration, "field 'ir_duration'", ItemRelativeLayout.class);
    irDurationView = view;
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
    SedentarinessAlertActivity target = this.target;
    // A second call throws, so bindings are cleared at most once. The target is nulled before its
    // fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.rl_open_alert = null;
    target.iv_open_alert = null;
    target.ir_start_time = null;
    target.ir_end_time = null;
    target.ir_duration = null;

    // Detaching each listener drops its reference to the activity.
    rlOpenAlertView.setOnClickListener(null);
    rlOpenAlertView = null;
    irStartTimeView.setOnClickListener(null);
    irStartTimeView = null;
    irEndTimeView.setOnClickListener(null);
    irEndTimeView = null;
    irDurationView.setOnClickListener(null);
    irDurationView = null;
  }
}
