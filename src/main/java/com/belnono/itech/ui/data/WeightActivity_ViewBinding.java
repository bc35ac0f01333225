/*
 * Butter Knife binding for WeightActivity. Both constructors look up commonTopBar and radioGroup
 * under a root view, and each lookup throws IllegalStateException if the id is missing or the view
 * has another type. unbind clears both fields and its target, so a repeated call throws.
 */
package com.belnono.itech.ui.data;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.layout.CommonTopBar;

/**
 * Binds the top bar and radioGroup of WeightActivity; unbind clears both fields again.
 */
public class WeightActivity_ViewBinding implements Unbinder {
  private WeightActivity target;

  @UiThread
  public WeightActivity_ViewBinding(WeightActivity target) {
    // Binds against the decor view, the window's root, so setContentView must run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightActivity_ViewBinding(WeightActivity target, View source) {
    this.target = target;

    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.radioGroup = null;
  }
}
