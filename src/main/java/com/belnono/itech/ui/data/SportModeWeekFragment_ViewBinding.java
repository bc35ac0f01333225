/*
 * Connects SportModeWeekFragment's view fields to the views of its inflated layout, then later
 * disconnects them. The constructor fills each field by id from the given root view. unbind clears
 * those fields again and can run only once per instance.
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

public class SportModeWeekFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is null after unbind, which is how a second unbind is
   * detected.
   */
  private SportModeWeekFragment target;

  @UiThread
  public SportModeWeekFragment_ViewBinding(SportModeWeekFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type. A missing
    // view or a wrong type throws, and the quoted field name goes into that error message.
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
    // target is cleared before the fields, so a repeated call fails at the check instead of
    // clearing twice.
    SportModeWeekFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the fragment's references to the old views.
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
