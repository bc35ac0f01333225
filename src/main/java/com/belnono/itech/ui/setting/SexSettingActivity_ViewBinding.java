/*
 * Binds the sex screen's radio group, continue button and logo into the activity's fields.
 * Debounced clicks on the continue button are routed to the activity's onClick. unbind nulls those
 * fields and removes the listener, and it can run only once.
 */
package com.belnono.itech.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;

public class SexSettingActivity_ViewBinding implements Unbinder {
  private SexSettingActivity target;

  /**
   * Kept apart from the activity's tv_continue field because unbind nulls that field before it
   * removes the listener.
   */
  private View tvContinueView;

  @UiThread
  public SexSettingActivity_ViewBinding(SexSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SexSettingActivity_ViewBinding(final SexSettingActivity target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // One lookup serves both the field and the click listener. castView throws if the view is not
    // a TextView.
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
    SexSettingActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.tv_continue = null;
    target.iv_bottom_logo = null;

    tvContinueView.setOnClickListener(null);
    tvContinueView = null;
  }
}
