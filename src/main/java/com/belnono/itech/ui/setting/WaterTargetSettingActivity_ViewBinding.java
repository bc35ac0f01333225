/*
 * Binds the wheel, the continue button and the logo into WaterTargetSettingActivity and sends
 * debounced button clicks to its onClick. Only the button gets a listener, so only it is kept here
 * for unbind to detach. unbind clears all three activity fields and fails if called twice.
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

public class WaterTargetSettingActivity_ViewBinding implements Unbinder {
  private WaterTargetSettingActivity target;

  private View view2131231241;

  @UiThread
  public WaterTargetSettingActivity_ViewBinding(WaterTargetSettingActivity target) {
    // The lookup is rooted at the decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaterTargetSettingActivity_ViewBinding(final WaterTargetSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.wv_water = Utils.findRequiredViewAsType(source, R.id.wv_water, "field 'wv_water'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tv_continue' and method 'onClick'");
    target.tv_continue = Utils.castView(view, R.id.tv_continue, "field 'tv_continue'", TextView.class);
    view2131231241 = view;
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
    WaterTargetSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_water = null;
    target.tv_continue = null;
    target.iv_bottom_logo = null;

    // The anonymous listener captures the activity, so detaching it drops that reference.
    view2131231241.setOnClickListener(null);
    view2131231241 = null;
  }
}
