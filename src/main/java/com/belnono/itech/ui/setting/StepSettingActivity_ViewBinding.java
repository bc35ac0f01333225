/*
 * Binds StepSettingActivity's three text readouts, seek bar, continue button and bottom logo by
 * id. Continue clicks go through a debouncing listener to the activity's onClick. The continue
 * view is also kept here so that unbind can remove its listener after nulling all six activity
 * fields.
 */
package com.belnono.itech.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.view.SeekBarView;

public class StepSettingActivity_ViewBinding implements Unbinder {
  private StepSettingActivity target;

  private View view7f080209;

  @UiThread
  public StepSettingActivity_ViewBinding(StepSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StepSettingActivity_ViewBinding(final StepSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tv_target_step = Utils.findRequiredViewAsType(source, R.id.tv_target_step, "field 'tv_target_step'", TextView.class);
    target.tv_target_distance = Utils.findRequiredViewAsType(source, R.id.tv_target_distance, "field 'tv_target_distance'", TextView.class);
    target.tv_target_cal = Utils.findRequiredViewAsType(source, R.id.tv_target_cal, "field 'tv_target_cal'", TextView.class);
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", SeekBarView.class);
    // tv_continue is both a field and a click source, so one lookup serves the cast, the listener
    // and the stored view.
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tv_continue' and method 'onClick'");
    target.tv_continue = Utils.castView(view, R.id.tv_continue, "field 'tv_continue'", TextView.class);
    view7f080209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up after the listener is attached. Any missing id still stops binding with an
    // exception that names the field.
    target.iv_bottom_logo = Utils.findRequiredViewAsType(source, R.id.iv_bottom_logo, "field 'iv_bottom_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepSettingActivity target = this.target;
    // Guards against a second unbind. The target is cleared first, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_target_step = null;
    target.tv_target_distance = null;
    target.tv_target_cal = null;
    target.seek_bar = null;
    target.tv_continue = null;
    target.iv_bottom_logo = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    view7f080209.setOnClickListener(null);
    view7f080209 = null;
  }
}
