/*
 * Connects AgeSettingActivity to its layout. The constructor finds each required view by id in the
 * given root, or in the window's decor view, and assigns it to the activity's fields. It also
 * routes clicks on tv_continue to the activity's onClick through a debouncing listener. unbind
 * clears those fields and the listener, and it may be called only once.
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
import com.contrarywind.view.WheelView;

public class AgeSettingActivity_ViewBinding implements Unbinder {
  private AgeSettingActivity target;

  /**
   * Held so that unbind can detach the click listener after the activity's fields are cleared.
   */
  private View tvContinueView;

  @UiThread
  public AgeSettingActivity_ViewBinding(AgeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgeSettingActivity_ViewBinding(final AgeSettingActivity target, View source) {
    this.target = target;

    View view;
    target.wv_month = Utils.findRequiredViewAsType(source, R.id.wv_month, "field 'wv_month'", WheelView.class);
    target.wv_day = Utils.findRequiredViewAsType(source, R.id.wv_day, "field 'wv_day'", WheelView.class);
    target.wv_year = Utils.findRequiredViewAsType(source, R.id.wv_year, "field 'wv_year'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tv_continue' and method 'onClick'");
    // One lookup serves both the field and the click listener.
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
    AgeSettingActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_month = null;
    target.wv_day = null;
    target.wv_year = null;
    target.tv_continue = null;
    target.iv_bottom_logo = null;

    tvContinueView.setOnClickListener(null);
    tvContinueView = null;
  }
}
