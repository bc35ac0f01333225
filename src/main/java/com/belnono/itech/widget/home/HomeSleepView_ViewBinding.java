/*
 * Binds HomeSleepView's six view fields by id from a source view and nulls them on unbind.
 * ButterKnife.bind(this, parent) in the view's constructor relies on it before any field is
 * styled.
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

public class HomeSleepView_ViewBinding implements Unbinder {
  private HomeSleepView target;

  @UiThread
  public HomeSleepView_ViewBinding(HomeSleepView target) {
    // The single-argument form treats the target itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public HomeSleepView_ViewBinding(HomeSleepView target, View source) {
    // The target is kept so unbind can clear the same fields filled here.
    this.target = target;

    // Each lookup throws when its id is missing from the source, so the card layout must define
    // every id bound here.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.horizontalProgressView = Utils.findRequiredViewAsType(source, R.id.horizontalProgressView, "field 'horizontalProgressView'", HorizontalProgressView.class);
    target.tv_real_value = Utils.findRequiredViewAsType(source, R.id.tv_real_value, "field 'tv_real_value'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_target_value = Utils.findRequiredViewAsType(source, R.id.tv_target_value, "field 'tv_target_value'", TextView.class);
    target.iv_completed = Utils.findRequiredViewAsType(source, R.id.iv_completed, "field 'iv_completed'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSleepView target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field is null, so setDatas or setTargetSleep must not run on an
    // unbound view.
    target.iv_icon = null;
    target.horizontalProgressView = null;
    target.tv_real_value = null;
    target.tv_desc = null;
    target.tv_target_value = null;
    target.iv_completed = null;
  }
}
