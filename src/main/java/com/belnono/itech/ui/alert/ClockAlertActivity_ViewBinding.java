/*
 * Butter Knife binding for ClockAlertActivity: the constructor looks up the top bar, the swipe
 * list and the empty-state text and writes them into the activity's fields, and unbind clears them
 * once.
 */
package com.belnono.itech.ui.alert;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.baoyz.swipemenulistview.SwipeMenuListView;

public class ClockAlertActivity_ViewBinding implements Unbinder {
  private ClockAlertActivity target;

  @UiThread
  public ClockAlertActivity_ViewBinding(ClockAlertActivity target) {
    // Uses the window decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockAlertActivity_ViewBinding(ClockAlertActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type.
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.lv_clock = Utils.findRequiredViewAsType(source, R.id.lv_clock, "field 'lv_clock'", SwipeMenuListView.class);
    target.tv_null_clock = Utils.findRequiredViewAsType(source, R.id.tv_null_clock, "field 'tv_null_clock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockAlertActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.lv_clock = null;
    target.tv_null_clock = null;
  }
}
