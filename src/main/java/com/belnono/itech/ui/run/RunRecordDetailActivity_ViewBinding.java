/*
 * Fills RunRecordDetailActivity's eight view fields from the layout and clears them again. The
 * one-argument constructor searches the window's decor view, so the content view must be set
 * first. Each lookup throws if its id is absent, and the typed lookups also throw on a view of
 * another type. unbind nulls the fields and may run only once.
 */
package com.belnono.itech.ui.run;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.layout.CommonTopBar;

public class RunRecordDetailActivity_ViewBinding implements Unbinder {
  private RunRecordDetailActivity target;

  @UiThread
  public RunRecordDetailActivity_ViewBinding(RunRecordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunRecordDetailActivity_ViewBinding(RunRecordDetailActivity target, View source) {
    this.target = target;

    // root is kept as a plain View, so no type check is made for it.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
    target.ll_record = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'll_record'", LinearLayout.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    target.tv_cal = Utils.findRequiredViewAsType(source, R.id.tv_cal, "field 'tv_cal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunRecordDetailActivity target = this.target;
    // A null target marks an unbind that already happened, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.commonTopBar = null;
    target.tv_record_time = null;
    target.ll_record = null;
    target.tv_distance = null;
    target.tv_time = null;
    target.tv_speed = null;
    target.tv_cal = null;
  }
}
