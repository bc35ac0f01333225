/*
 * Wires ClockTypeActivity's top bar, two clock images and event text box to its fields, and sends
 * taps on the normal-clock and event-clock rows to its onClick. unbind undoes all of this. The
 * constructor must run after the activity's layout is in place, because every lookup is required
 * and fails with an exception naming the field if its id is absent. unbind may run only once,
 * since it clears the target.
 */
package com.belnono.itech.ui.alert;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.layout.CommonTopBar;

public class ClockTypeActivity_ViewBinding implements Unbinder {
  private ClockTypeActivity target;

  private View viewebc;

  private View viewe76;

  @UiThread
  public ClockTypeActivity_ViewBinding(ClockTypeActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockTypeActivity_ViewBinding(final ClockTypeActivity target, View source) {
    this.target = target;

    View view;
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.iv_normal_clock = Utils.findRequiredViewAsType(source, R.id.iv_normal_clock, "field 'iv_normal_clock'", ImageView.class);
    target.iv_event_clock = Utils.findRequiredViewAsType(source, R.id.iv_event_clock, "field 'iv_event_clock'", ImageView.class);
    target.et_event_content = Utils.findRequiredViewAsType(source, R.id.et_event_content, "field 'et_event_content'", EditText.class);
    // The two row views are kept in fields only so unbind can detach their listeners later; the
    // activity gets no reference to them.
    view = Utils.findRequiredView(source, R.id.rl_normal_clock, "method 'onClick'");
    viewebc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_event_clock, "method 'onClick'");
    viewe76 = view;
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
    ClockTypeActivity target = this.target;
    // A second unbind call lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.iv_normal_clock = null;
    target.iv_event_clock = null;
    target.et_event_content = null;

    viewebc.setOnClickListener(null);
    viewebc = null;
    viewe76.setOnClickListener(null);
    viewe76 = null;
  }
}
