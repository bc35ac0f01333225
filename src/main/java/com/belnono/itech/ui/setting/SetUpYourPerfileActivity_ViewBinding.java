/*
 * Attaches a debouncing click listener to SetUpYourPerfileActivity's tv_desc view that forwards
 * clicks to the activity's onClick; no fields are set. unbind removes that listener and throws if
 * called a second time.
 */
package com.belnono.itech.ui.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;

public class SetUpYourPerfileActivity_ViewBinding implements Unbinder {
  private SetUpYourPerfileActivity target;

  /**
   * Held only so that unbind can remove the listener.
   */
  private View tvDescView;

  @UiThread
  public SetUpYourPerfileActivity_ViewBinding(SetUpYourPerfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUpYourPerfileActivity_ViewBinding(final SetUpYourPerfileActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails instead of returning null when the layout has no tv_desc.
    view = Utils.findRequiredView(source, R.id.tv_desc, "method 'onClick'");
    tvDescView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvDescView.setOnClickListener(null);
    tvDescView = null;
  }
}
