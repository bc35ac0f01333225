/*
 * Binds the eleven view fields of RecyclerPageView.PageViewHolder to their views by resource ID
 * when ButterKnife.bind runs on a holder, and unbind clears them again. All lookups run in the
 * constructor against the holder's item view, and each binding may be unbound once.
 */
package com.belnono.itech.widget.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.itech.R;

public class RecyclerPageView$PageViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; null after unbind, which is how a second unbind is detected.
   */
  private RecyclerPageView.PageViewHolder target;

  @UiThread
  public RecyclerPageView$PageViewHolder_ViewBinding(RecyclerPageView.PageViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the layout lacks the
    // ID or the view has another type, so every ID here must exist in the inflated layout.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.pw_deep_sleep_percent = Utils.findRequiredViewAsType(source, R.id.pw_deep_sleep_percent, "field 'pw_deep_sleep_percent'", ProgressWheel.class);
    target.pw_sleep_score = Utils.findRequiredViewAsType(source, R.id.pw_sleep_score, "field 'pw_sleep_score'", ProgressWheel.class);
    target.tv_sleep_score = Utils.findRequiredViewAsType(source, R.id.tv_sleep_score, "field 'tv_sleep_score'", TextView.class);
    target.tv_sleep_hour = Utils.findRequiredViewAsType(source, R.id.tv_sleep_hour, "field 'tv_sleep_hour'", TextView.class);
    target.tv_sleep_minute = Utils.findRequiredViewAsType(source, R.id.tv_sleep_minute, "field 'tv_sleep_minute'", TextView.class);
    target.iv_time_diff = Utils.findRequiredViewAsType(source, R.id.iv_time_diff, "field 'iv_time_diff'", ImageView.class);
    target.tv_time_diff = Utils.findRequiredViewAsType(source, R.id.tv_time_diff, "field 'tv_time_diff'", TextView.class);
    target.tv_sleep_time = Utils.findRequiredViewAsType(source, R.id.tv_sleep_time, "field 'tv_sleep_time'", TextView.class);
    target.tv_deep_sleep_time = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_time, "field 'tv_deep_sleep_time'", TextView.class);
    target.tv_light_sleep_time = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_time, "field 'tv_light_sleep_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerPageView.PageViewHolder target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views.
    target.tv_date = null;
    target.pw_deep_sleep_percent = null;
    target.pw_sleep_score = null;
    target.tv_sleep_score = null;
    target.tv_sleep_hour = null;
    target.tv_sleep_minute = null;
    target.iv_time_diff = null;
    target.tv_time_diff = null;
    target.tv_sleep_time = null;
    target.tv_deep_sleep_time = null;
    target.tv_light_sleep_time = null;
  }
}
