/*
 * Wires WeightSettingActivity's annotated fields and its click handler to views found by id, and
 * undoes that wiring in unbind. The constructor looks up each view under a root view and fails if
 * an id is missing or a view has the wrong type. It keeps the continue button's view so that its
 * listener can be cleared later, and unbind may run only once.
 */
package com.belnono.itech.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.view.HScaleView;

public class WeightSettingActivity_ViewBinding implements Unbinder {
  private WeightSettingActivity target;

  /**
   * Held here because unbind nulls the target's field before it clears this listener.
   */
  private View tvContinueView;

  @UiThread
  public WeightSettingActivity_ViewBinding(WeightSettingActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightSettingActivity_ViewBinding(final WeightSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.hscaleview = Utils.findRequiredViewAsType(source, R.id.hscaleview, "field 'hscaleview'", HScaleView.class);
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tv_continue' and method 'onClick'");
    target.tv_continue = Utils.castView(view, R.id.tv_continue, "field 'tv_continue'", TextView.class);
    tvContinueView = view;
    // The debouncing listener drops rapid repeat taps, so a burst of clicks reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.iv_bottom_logo = Utils.findRequiredViewAsType(source, R.id.iv_bottom_logo, "field 'iv_bottom_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightSettingActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc = null;
    target.tv_weight = null;
    target.hscaleview = null;
    target.tv_continue = null;
    target.iv_bottom_logo = null;

    tvContinueView.setOnClickListener(null);
    tvContinueView = null;
  }
}
