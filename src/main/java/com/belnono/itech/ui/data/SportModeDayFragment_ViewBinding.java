/*
 * Binds each of SportModeDayFragment's fourteen view fields to its view in an inflated layout,
 * then clears them on unbind. ButterKnife.bind(this, view) in the fragment creates this object and
 * runs the constructor, so every field is set before initView. unbind nulls the same fields and
 * detaches the target. A second unbind throws.
 */
package com.belnono.itech.ui.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.view.BarChartView;
import com.belnono.itech.widget.view.ProgressWheel;
import com.belnono.itech.widget.view.TextViewFont;
import com.belnono.itech.widget.view.TimeLineView;

public class SportModeDayFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. Setting it to null marks the bindings as cleared.
   */
  private SportModeDayFragment target;

  /**
   * Must run on the UI thread, since it reads views from the hierarchy.
   */
  @UiThread
  public SportModeDayFragment_ViewBinding(SportModeDayFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted string
    // names the field in that error.
    target.timeLineView = Utils.findRequiredViewAsType(source, R.id.timeLineView, "field 'timeLineView'", TimeLineView.class);
    target.tv_step_value = Utils.findRequiredViewAsType(source, R.id.tv_step_value, "field 'tv_step_value'", TextView.class);
    target.tv_sport_type = Utils.findRequiredViewAsType(source, R.id.tv_sport_type, "field 'tv_sport_type'", TextView.class);
    target.iv_sport = Utils.findRequiredViewAsType(source, R.id.iv_sport, "field 'iv_sport'", ImageView.class);
    target.bcv_step = Utils.findRequiredViewAsType(source, R.id.bcv_step, "field 'bcv_step'", BarChartView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextViewFont.class);
    target.ll_hr = Utils.findRequiredViewAsType(source, R.id.ll_hr, "field 'll_hr'", LinearLayout.class);
    target.pw_hr = Utils.findRequiredViewAsType(source, R.id.pw_hr, "field 'pw_hr'", ProgressWheel.class);
    target.tv_cur_hr = Utils.findRequiredViewAsType(source, R.id.tv_cur_hr, "field 'tv_cur_hr'", TextView.class);
    target.tv_max_hr = Utils.findRequiredViewAsType(source, R.id.tv_max_hr, "field 'tv_max_hr'", TextView.class);
    target.tv_min_hr = Utils.findRequiredViewAsType(source, R.id.tv_min_hr, "field 'tv_min_hr'", TextView.class);
    target.pw_cal = Utils.findRequiredViewAsType(source, R.id.pw_cal, "field 'pw_cal'", ProgressWheel.class);
    target.tv_cur_cal = Utils.findRequiredViewAsType(source, R.id.tv_cur_cal, "field 'tv_cur_cal'", TextView.class);
    target.tv_activie_time = Utils.findRequiredViewAsType(source, R.id.tv_activie_time, "field 'tv_activie_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first, so the fields can still be cleared after this.target is
    // nulled.
    SportModeDayFragment target = this.target;
    // Rejects repeated unbinds instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all fourteen fields, so the fragment no longer holds the views once they are
    // destroyed.
    target.timeLineView = null;
    target.tv_step_value = null;
    target.tv_sport_type = null;
    target.iv_sport = null;
    target.bcv_step = null;
    target.tv_no_data = null;
    target.ll_hr = null;
    target.pw_hr = null;
    target.tv_cur_hr = null;
    target.tv_max_hr = null;
    target.tv_min_hr = null;
    target.pw_cal = null;
    target.tv_cur_cal = null;
    target.tv_activie_time = null;
  }
}
