/*
 * Assigns RunHistoryRecordActivity's three view fields from a view tree and clears them on unbind;
 * no click listeners are attached here. The one-argument constructor searches the activity's
 * window decor view, so the activity's layout must already be set.
 */
package com.belnono.itech.ui.run;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.baoyz.swipemenulistview.SwipeMenuListView;

public class RunHistoryRecordActivity_ViewBinding implements Unbinder {
  private RunHistoryRecordActivity target;

  @UiThread
  public RunHistoryRecordActivity_ViewBinding(RunHistoryRecordActivity target) {
    // Delegates with the decor view as the search root, which covers the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunHistoryRecordActivity_ViewBinding(RunHistoryRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or has the wrong type, so a layout
    // missing any of these views fails at bind time.
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.swipeMenuListView = Utils.findRequiredViewAsType(source, R.id.swipeMenuListView, "field 'swipeMenuListView'", SwipeMenuListView.class);
    target.tv_null_record = Utils.findRequiredViewAsType(source, R.id.tv_null_record, "field 'tv_null_record'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunHistoryRecordActivity target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.swipeMenuListView = null;
    target.tv_null_record = null;
  }
}
