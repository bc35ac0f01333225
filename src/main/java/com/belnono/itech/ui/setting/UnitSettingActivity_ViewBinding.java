/*
 * Fills UnitSettingActivity's top bar field and its two radio group fields from the layout,
 * matching each by ID and type, and clears them on unbind. No click or change listeners are
 * attached here, because the activity attaches its own radio listeners in onCreate.
 */
package com.belnono.itech.ui.setting;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.layout.CommonTopBar;

public class UnitSettingActivity_ViewBinding implements Unbinder {
  private UnitSettingActivity target;

  @UiThread
  public UnitSettingActivity_ViewBinding(UnitSettingActivity target) {
    // Searches from the decor view, so the activity must have set its content view before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnitSettingActivity_ViewBinding(UnitSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the ID is missing or the view is not of the given class. A
    // layout edit that changes one of these view types therefore fails here, at startup.
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.rg_lenght_unit = Utils.findRequiredViewAsType(source, R.id.rg_lenght_unit, "field 'rg_lenght_unit'", RadioGroup.class);
    target.rg_weight_unit = Utils.findRequiredViewAsType(source, R.id.rg_weight_unit, "field 'rg_weight_unit'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of running the
    // cleanup again.
    this.target = null;

    // After this, any use of these fields sees null. The activity must not touch them once it has
    // been unbound.
    target.commonTopBar = null;
    target.rg_lenght_unit = null;
    target.rg_weight_unit = null;
  }
}
