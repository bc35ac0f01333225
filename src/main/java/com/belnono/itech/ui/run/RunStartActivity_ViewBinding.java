/*
 * Binds RunStartActivity's single number view from the layout and clears it on unbind, which may
 * run only once; the lookup throws if tv_number is missing or is not a TextViewFont.
 */
package com.belnono.itech.ui.run;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.view.TextViewFont;

public class RunStartActivity_ViewBinding implements Unbinder {
  private RunStartActivity target;

  @UiThread
  public RunStartActivity_ViewBinding(RunStartActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunStartActivity_ViewBinding(RunStartActivity target, View source) {
    this.target = target;

    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextViewFont.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunStartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_number = null;
  }
}
