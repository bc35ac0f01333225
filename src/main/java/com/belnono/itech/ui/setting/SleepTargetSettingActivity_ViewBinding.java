/*
 * Binds the sleep-target screen's wheel, continue button and logo into the activity's fields.
 * Debounced clicks on the continue button are routed to the activity's onClick. unbind nulls the
 * three fields and removes the listener, and it fails if called a second time.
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

public class SleepTargetSettingActivity_ViewBinding implements Unbinder {
  private SleepTargetSettingActivity target;

  /**
   * Held separately because unbind clears the activity's tv_continue field before it detaches this
   * listener.
   */
  private View tvContinueView;

  @UiThread
  public SleepTargetSettingActivity_ViewBinding(SleepTargetSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepTargetSettingActivity_ViewBinding(final SleepTargetSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.wv_sleep = Utils.findRequiredViewAsType(source, R.id.wv_sleep, "field 'wv_sleep'", WheelView.class);
    // A single lookup supplies both the field and the click target. castView throws if the view
    // found is not a TextView.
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
    SleepTargetSettingActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_sleep = null;
    target.tv_continue = null;
    target.iv_bottom_logo = null;

    tvContinueView.setOnClickListener(null);
    tvContinueView = null;
  }
}
