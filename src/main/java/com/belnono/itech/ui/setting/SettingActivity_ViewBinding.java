/*
 * Binds the settings screen's views for Butter Knife. The constructor puts the top bar into the
 * activity's field and gives four rows a debounced click listener, and every one of those
 * listeners calls the activity's onClcik, which must tell the rows apart by view id.
 * findRequiredView throws if an id is missing, so binding must happen after the layout is
 * inflated. unbind reverses this, and it can run only once per binding.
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

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The activity has no fields for these four views, so they are kept here only so that unbind can
   * remove their listeners later.
   */
  private View irUserInfoView;
  private View irViewTatorialView;
  private View irAboutView;
  private View tvSignOutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    view = Utils.findRequiredView(source, R.id.ir_user_info, "method 'onClcik'");
    irUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_view_tatorial, "method 'onClcik'");
    irViewTatorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_about, "method 'onClcik'");
    irAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_out, "method 'onClcik'");
    tvSignOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;

    // Removing each listener drops the anonymous classes' references to the activity, so the views
    // no longer hold on to it.
    irUserInfoView.setOnClickListener(null);
    irUserInfoView = null;
    irViewTatorialView.setOnClickListener(null);
    irViewTatorialView = null;
    irAboutView.setOnClickListener(null);
    irAboutView = null;
    tvSignOutView.setOnClickListener(null);
    tvSignOutView = null;
  }
}
