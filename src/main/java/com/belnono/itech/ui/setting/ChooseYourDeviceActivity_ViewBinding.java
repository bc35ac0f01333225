/*
 * Wires the two device rows of ChooseYourDeviceActivity to its onClick. Each row is found by id,
 * failing if it is absent, and gets a debouncing click listener that forwards the clicked view. No
 * fields of the activity are set. unbind removes both listeners and throws if called again.
 */
package com.belnono.itech.ui.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;

public class ChooseYourDeviceActivity_ViewBinding implements Unbinder {
  private ChooseYourDeviceActivity target;

  /**
   * The row views are kept only so that unbind can remove their listeners.
   */
  private View llItechFusionView;

  private View llItechSportView;

  @UiThread
  public ChooseYourDeviceActivity_ViewBinding(ChooseYourDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseYourDeviceActivity_ViewBinding(final ChooseYourDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_itech_fusion, "method 'onClick'");
    llItechFusionView = view;
    // The view passed on to onClick lets it tell the two rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_itech_sport, "method 'onClick'");
    llItechSportView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llItechFusionView.setOnClickListener(null);
    llItechFusionView = null;
    llItechSportView.setOnClickListener(null);
    llItechSportView = null;
  }
}
