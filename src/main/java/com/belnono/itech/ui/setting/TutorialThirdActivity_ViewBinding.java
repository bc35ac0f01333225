/*
 * Routes clicks on TutorialThirdActivity's root view to its onClick. The activity has no field for
 * that view, so only the click listener is set here, and unbind only drops the listener and the
 * target.
 */
package com.belnono.itech.ui.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;

public class TutorialThirdActivity_ViewBinding implements Unbinder {
  private TutorialThirdActivity target;

  private View rootView;

  @UiThread
  public TutorialThirdActivity_ViewBinding(TutorialThirdActivity target) {
    // Looks up views from the decor view, which requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialThirdActivity_ViewBinding(final TutorialThirdActivity target, View source) {
    this.target = target;

    View view;
    // The description names only the method, because no activity field is bound to this view.
    view = Utils.findRequiredView(source, R.id.root, "method 'onClick'");
    rootView = view;
    // The debouncing listener ignores a repeat tap that arrives before the current one is handled.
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
    // There is no activity field to null, so the target field itself is checked and cleared. A
    // repeated call therefore throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
