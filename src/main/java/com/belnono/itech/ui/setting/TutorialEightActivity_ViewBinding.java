/*
 * Binds TutorialEightActivity's root view to its field and to its onClick. The same view is kept
 * here so that unbind can detach the listener.
 */
package com.belnono.itech.ui.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;

public class TutorialEightActivity_ViewBinding implements Unbinder {
  private TutorialEightActivity target;

  private View view7f080197;

  @UiThread
  public TutorialEightActivity_ViewBinding(TutorialEightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialEightActivity_ViewBinding(final TutorialEightActivity target, View source) {
    this.target = target;

    View view;
    // root is both field and click source, so one lookup serves both. No cast is needed because
    // the field is a plain View.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onClick'");
    target.root = view;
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
    TutorialEightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;

    // Clearing the listener releases the activity reference captured by the anonymous listener.
    view7f080197.setOnClickListener(null);
    view7f080197 = null;
  }
}
