/*
 * Binds the clock settings screen's top bar, three wheels and repeat row by id into the activity's
 * fields, and sends clicks on the repeat row to the activity's onClick. A missing view or one of
 * the wrong type makes the constructor throw. unbind clears the fields and the repeat row's
 * listener, and it throws if called a second time.
 */
package com.belnono.itech.ui.alert;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.belnono.itech.widget.layout.ItemRelativeLayout;
import com.contrarywind.view.WheelView;

public class ClockSettingActivity_ViewBinding implements Unbinder {
  private ClockSettingActivity target;

  /**
   * Kept so unbind can remove the listener after target.ir_repeat has been nulled.
   */
  private View repeatView;

  @UiThread
  public ClockSettingActivity_ViewBinding(ClockSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockSettingActivity_ViewBinding(final ClockSettingActivity target, View source) {
    this.target = target;

    View view;
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.wv_am = Utils.findRequiredViewAsType(source, R.id.wv_am, "field 'wv_am'", WheelView.class);
    target.wv_hour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'wv_hour'", WheelView.class);
    target.wv_min = Utils.findRequiredViewAsType(source, R.id.wv_min, "field 'wv_min'", WheelView.class);
    // One lookup supplies both the ir_repeat field and the view that receives the debounced click
    // listener.
    view = Utils.findRequiredView(source, R.id.ir_repeat, "field 'ir_repeat' and method 'onClick'");
    target.ir_repeat = Utils.castView(view, R.id.ir_repeat, "field 'ir_repeat'", ItemRelativeLayout.class);
    repeatView = view;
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
    ClockSettingActivity target = this.target;
    // A second unbind fails here instead of on the already-null repeatView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.wv_am = null;
    target.wv_hour = null;
    target.wv_min = null;
    target.ir_repeat = null;

    repeatView.setOnClickListener(null);
    repeatView = null;
  }
}
