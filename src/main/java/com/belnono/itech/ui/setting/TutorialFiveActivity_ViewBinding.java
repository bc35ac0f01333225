/*
 * Binds only a click on root to TutorialFiveActivity's onClick. The activity has no bound fields,
 * so unbind just detaches the listener from the stored view.
 */
package com.belnono.itech.ui.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;

public class TutorialFiveActivity_ViewBinding implements Unbinder {
  private TutorialFiveActivity target;

  private View view7f080197;

  @UiThread
  public TutorialFiveActivity_ViewBinding(TutorialFiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialFiveActivity_ViewBinding(final TutorialFiveActivity target, View source) {
    this.target = target;

    View view;
    // Looked up only as a click source. If the layout has no root id, binding fails here with the
    // quoted description.
    view = Utils.findRequiredView(source, R.id.root, "method 'onClick'");
    view7f080197 = view;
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
    TutorialFiveActivity target = this.target;
    // The target is cleared before the listener, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f080197.setOnClickListener(null);
    view7f080197 = null;
  }
}
