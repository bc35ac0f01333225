/*
 * Fills HomeWeightView's annotated view fields by looking each one up by id in a source view, and
 * clears them again on unbind. The one-argument constructor uses the target itself as the source,
 * while HomeWeightView binds against its inflated child.
 */
package com.belnono.itech.widget.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.view.HorizontalProgressView;

public class HomeWeightView_ViewBinding implements Unbinder {
  private HomeWeightView target;

  @UiThread
  public HomeWeightView_ViewBinding(HomeWeightView target) {
    this(target, target);
  }

  @UiThread
  public HomeWeightView_ViewBinding(HomeWeightView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source or the view is not of the given type,
    // and the string names the field in that error.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.horizontalProgressView = Utils.findRequiredViewAsType(source, R.id.horizontalProgressView, "field 'horizontalProgressView'", HorizontalProgressView.class);
    target.tv_real_value = Utils.findRequiredViewAsType(source, R.id.tv_real_value, "field 'tv_real_value'", TextView.class);
    target.tv_target_value = Utils.findRequiredViewAsType(source, R.id.tv_target_value, "field 'tv_target_value'", TextView.class);
    target.iv_completed = Utils.findRequiredViewAsType(source, R.id.iv_completed, "field 'iv_completed'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWeightView target = this.target;
    // A second unbind fails here, because the target reference is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.horizontalProgressView = null;
    target.tv_real_value = null;
    target.tv_target_value = null;
    target.iv_completed = null;
  }
}
