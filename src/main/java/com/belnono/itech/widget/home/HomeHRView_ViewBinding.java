/*
 * Fills HomeHRView's package-private view fields by id from a source view and clears them again on
 * unbind, so ButterKnife.bind(this, parent) in the view's constructor can wire the inflated
 * layout.
 */
package com.belnono.itech.widget.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.view.HorizontalProgressView;

public class HomeHRView_ViewBinding implements Unbinder {
  private HomeHRView target;

  @UiThread
  public HomeHRView_ViewBinding(HomeHRView target) {
    // With no separate source, the ids are looked up inside the target view itself.
    this(target, target);
  }

  @UiThread
  public HomeHRView_ViewBinding(HomeHRView target, View source) {
    this.target = target;

    // The lookup throws when the id is not found, and its message names the field.
    target.horizontalProgressView = Utils.findRequiredViewAsType(source, R.id.horizontalProgressView, "field 'horizontalProgressView'", HorizontalProgressView.class);
    target.tv_real_value = Utils.findRequiredViewAsType(source, R.id.tv_real_value, "field 'tv_real_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHRView target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalProgressView = null;
    target.tv_real_value = null;
  }
}
