/*
 * Butter Knife view binder for SleepOneDayFragment. The constructor looks up the indicator view
 * and the page view in the inflated layout by id and stores them in the fragment's fields, and
 * unbind later releases them. The binder holds the fragment only between these two calls.
 */
package com.belnono.itech.ui.data;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.view.RecyclerIndicatorView;
import com.belnono.itech.widget.view.RecyclerPageView;

public class SleepOneDayFragment_ViewBinding implements Unbinder {
  private SleepOneDayFragment target;

  @UiThread
  public SleepOneDayFragment_ViewBinding(SleepOneDayFragment target, View source) {
    this.target = target;

    target.recyclerIndicatorView = Utils.findRequiredViewAsType(source, R.id.recyclerIndicatorView, "field 'recyclerIndicatorView'", RecyclerIndicatorView.class);
    target.recyclerPageView = Utils.findRequiredViewAsType(source, R.id.recyclerPageView, "field 'recyclerPageView'", RecyclerPageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepOneDayFragment target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerIndicatorView = null;
    target.recyclerPageView = null;
  }
}
