/*
 * Binds DisturbanceModeActivity's top bar, switch image and two time rows to its fields. It sends
 * taps on both time rows and on the switch row to the activity's single onClick, which tells them
 * apart by view id. unbind clears the fields and listeners and may run only once.
 */
package com.belnono.itech.ui.alert;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.belnono.itech.widget.layout.ItemRelativeLayout;

public class DisturbanceModeActivity_ViewBinding implements Unbinder {
  private DisturbanceModeActivity target;

  private View view4c6;

  private View view935;

  private View view53d;

  @UiThread
  public DisturbanceModeActivity_ViewBinding(DisturbanceModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisturbanceModeActivity_ViewBinding(final DisturbanceModeActivity target, View source) {
    this.target = target;

    View view;
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.iv_disturbance = Utils.findRequiredViewAsType(source, R.id.iv_disturbance, "field 'iv_disturbance'", ImageView.class);
    // The time rows are both fields and click sources. Each is found once, cast to
    // ItemRelativeLayout for the field, and also kept as a plain View so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.ir_start_time, "field 'ir_start_time' and method 'onClick'");
    target.ir_start_time = Utils.castView(view, R.id.ir_start_time, "field 'ir_start_time'", ItemRelativeLayout.class);
    view4c6 = view;
    // The debouncing listener drops a tap that arrives before the previous debounced tap has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_end_time, "field 'ir_end_time' and method 'onClick'");
    target.ir_end_time = Utils.castView(view, R.id.ir_end_time, "field 'ir_end_time'", ItemRelativeLayout.class);
    view935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The switch row has no field in the activity; only its listener is attached.
    view = Utils.findRequiredView(source, R.id.rl_open_disturbance, "method 'onClick'");
    view53d = view;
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
    DisturbanceModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.iv_disturbance = null;
    target.ir_start_time = null;
    target.ir_end_time = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the released activity.
    view4c6.setOnClickListener(null);
    view4c6 = null;
    view935.setOnClickListener(null);
    view935 = null;
    view53d.setOnClickListener(null);
    view53d = null;
  }
}
