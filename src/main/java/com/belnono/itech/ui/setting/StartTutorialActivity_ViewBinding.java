/*
 * Binds StartTutorialActivity to its layout. It fills the image field and wires both text buttons
 * to the activity's onClick. The buttons are stored only here, not in the activity, so that unbind
 * can later clear their listeners. Calling unbind a second time throws.
 */
package com.belnono.itech.ui.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;

public class StartTutorialActivity_ViewBinding implements Unbinder {
  private StartTutorialActivity target;

  private View view7f080271;

  private View view7f080250;

  @UiThread
  public StartTutorialActivity_ViewBinding(StartTutorialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartTutorialActivity_ViewBinding(final StartTutorialActivity target, View source) {
    this.target = target;

    View view;
    target.iv_page = Utils.findRequiredViewAsType(source, R.id.iv_page, "field 'iv_page'", ImageView.class);
    // Looked up only as a click target, not as a field. If the layout lacks this id, the lookup
    // fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_tutorial, "method 'onClick'");
    view7f080271 = view;
    // ButterKnife's debouncing listener drops a click that comes too soon after another debounced
    // click, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_goals, "method 'onClick'");
    view7f080250 = view;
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
    StartTutorialActivity target = this.target;
    // The target is swapped to null first, so a repeated unbind throws instead of clearing
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_page = null;

    view7f080271.setOnClickListener(null);
    view7f080271 = null;
    view7f080250.setOnClickListener(null);
    view7f080250 = null;
  }
}
