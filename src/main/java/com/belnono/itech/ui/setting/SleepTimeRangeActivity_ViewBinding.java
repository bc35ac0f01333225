/*
 * Connects a SleepTimeRangeActivity to its layout. The constructor looks up the top bar and the
 * start-time and end-time rows, stores them in the activity's fields, and sends clicks on both
 * rows to the activity's single onClick, which has to tell them apart by view id. The two row
 * views are also kept here so that unbind can detach their listeners later. A binding can be
 * unbound only once.
 */
package com.belnono.itech.ui.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.belnono.itech.widget.layout.ItemRelativeLayout;

public class SleepTimeRangeActivity_ViewBinding implements Unbinder {
  private SleepTimeRangeActivity target;

  private View view7f0800e5;

  private View view7f0800cf;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public SleepTimeRangeActivity_ViewBinding(SleepTimeRangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepTimeRangeActivity_ViewBinding(final SleepTimeRangeActivity target, View source) {
    this.target = target;

    View view;
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    // If the layout has no view with this id, the lookup fails with the quoted description. The
    // same view is cast into the field and also given the click listener.
    view = Utils.findRequiredView(source, R.id.ir_start_time, "field 'ir_start_time' and method 'onClick'");
    target.ir_start_time = Utils.castView(view, R.id.ir_start_time, "field 'ir_start_time'", ItemRelativeLayout.class);
    view7f0800e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_end_time, "field 'ir_end_time' and method 'onClick'");
    target.ir_end_time = Utils.castView(view, R.id.ir_end_time, "field 'ir_end_time'", ItemRelativeLayout.class);
    view7f0800cf = view;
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
    SleepTimeRangeActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.ir_start_time = null;
    target.ir_end_time = null;

    view7f0800e5.setOnClickListener(null);
    view7f0800e5 = null;
    view7f0800cf.setOnClickListener(null);
    view7f0800cf = null;
  }
}
