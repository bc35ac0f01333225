/*
 * Wires RunFragment's annotated view fields and click handler to a view tree. The constructor
 * looks up each required view by id, assigns the fields, and routes clicks on iv_go and
 * tv_run_count to RunFragment.onClick. It keeps the clicked views so that unbind can detach their
 * listeners and clear the fields, which it allows only once.
 */
package com.belnono.itech.ui.run;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.view.TextViewFont;

public class RunFragment_ViewBinding implements Unbinder {
  private RunFragment target;

  private View view7f080102;

  private View view7f080249;

  @UiThread
  public RunFragment_ViewBinding(final RunFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or if the view has a
    // different type, so a mismatched layout fails at bind time.
    target.tv_total_distance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tv_total_distance'", TextViewFont.class);
    view = Utils.findRequiredView(source, R.id.iv_go, "field 'iv_go' and method 'onClick'");
    target.iv_go = Utils.castView(view, R.id.iv_go, "field 'iv_go'", ImageView.class);
    // The iv_go view is kept separately from the field so unbind can still remove its listener
    // after the field is nulled.
    view7f080102 = view;
    // DebouncingOnClickListener drops repeated taps that arrive before it re-enables itself, which
    // limits double launches of a screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_run_count, "method 'onClick'");
    view7f080249 = view;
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
    RunFragment target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_total_distance = null;
    target.iv_go = null;

    view7f080102.setOnClickListener(null);
    view7f080102 = null;
    view7f080249.setOnClickListener(null);
    view7f080249 = null;
  }
}
