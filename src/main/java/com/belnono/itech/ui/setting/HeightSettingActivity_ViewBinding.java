/*
 * Binds HeightSettingActivity's fields to views found by id in the given root or the window's
 * decor view, failing when one is missing. It sends tv_continue clicks to the activity's onClick
 * through a debouncing listener. unbind nulls every bound field, detaches that listener, and
 * throws on a second call.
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
import com.belnono.itech.widget.view.VScaleView;

public class HeightSettingActivity_ViewBinding implements Unbinder {
  private HeightSettingActivity target;

  /**
   * Kept because unbind still needs this view after the activity's fields are cleared.
   */
  private View tvContinueView;

  @UiThread
  public HeightSettingActivity_ViewBinding(HeightSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeightSettingActivity_ViewBinding(final HeightSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tv_height_feet = Utils.findRequiredViewAsType(source, R.id.tv_height_feet, "field 'tv_height_feet'", TextView.class);
    target.tv_height_in = Utils.findRequiredViewAsType(source, R.id.tv_height_in, "field 'tv_height_in'", TextView.class);
    target.vscaleview = Utils.findRequiredViewAsType(source, R.id.vscaleview, "field 'vscaleview'", VScaleView.class);
    // Looked up once and then cast, because the same view is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tv_continue' and method 'onClick'");
    target.tv_continue = Utils.castView(view, R.id.tv_continue, "field 'tv_continue'", TextView.class);
    tvContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_bottom_logo = Utils.findRequiredViewAsType(source, R.id.iv_bottom_logo, "field 'iv_bottom_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled, which
    // marks the binding as spent.
    HeightSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_height_feet = null;
    target.tv_height_in = null;
    target.vscaleview = null;
    target.tv_continue = null;
    target.iv_bottom_logo = null;

    tvContinueView.setOnClickListener(null);
    tvContinueView = null;
  }
}
