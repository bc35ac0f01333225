/*
 * Links TutorialOneActivity to its layout. It finds the root view, stores it in the activity's
 * root field and sends clicks on it to onClick. unbind reverses both steps and can run only once.
 */
package com.belnono.itech.ui.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;

public class TutorialOneActivity_ViewBinding implements Unbinder {
  private TutorialOneActivity target;

  private View rootView;

  @UiThread
  public TutorialOneActivity_ViewBinding(TutorialOneActivity target) {
    // The search starts from the window's decor view, so setContentView must already have run when
    // this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialOneActivity_ViewBinding(final TutorialOneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, citing this description, if the layout has no view with the root ID.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onClick'");
    target.root = view;
    rootView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap cannot start two screens.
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
    TutorialOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call throws instead of working on views that are
    // already nulled.
    this.target = null;

    target.root = null;

    // Removing the listener stops later taps from reaching an activity that has been unbound.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
