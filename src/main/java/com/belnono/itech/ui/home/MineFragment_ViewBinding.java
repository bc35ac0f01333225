/*
 * Connects MineFragment's annotated fields and click handler to its inflated layout. The
 * constructor looks up each id in the source view and assigns the typed view to the fragment's
 * field. For each of the eight clickable ids it also installs a DebouncingOnClickListener that
 * forwards to MineFragment.onClick. The clickable views are kept in fields so unbind can detach
 * their listeners; unbind also nulls the fragment's view fields and may run only once per binding.
 */
package com.belnono.itech.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.layout.ItemLeftDrawableLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark the bindings as cleared.
   */
  private MineFragment target;

  /**
   * These references exist only so unbind can remove each click listener.
   */
  private View headPortraitClick;
  private View stepClick;
  private View weightClick;
  private View waterClick;
  private View sleepClick;
  private View weeklyClick;
  private View medalClick;
  private View settingClick;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has the wrong type; the description string goes
    // into that error message.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    View view;
    // The avatar is both a field and a click target, so it is found once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_head_portrait, "field 'iv_head_portrait' and method 'onClick'");
    target.iv_head_portrait = Utils.castView(view, R.id.iv_head_portrait, "field 'iv_head_portrait'", ImageView.class);
    headPortraitClick = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not start
    // the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_step_value = Utils.findRequiredViewAsType(source, R.id.tv_step_value, "field 'tv_step_value'", TextView.class);
    target.tv_total_distance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tv_total_distance'", TextView.class);
    target.tv_standrad_count = Utils.findRequiredViewAsType(source, R.id.tv_standrad_count, "field 'tv_standrad_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ir_target_step, "field 'ir_target_step' and method 'onClick'");
    target.ir_target_step = Utils.castView(view, R.id.ir_target_step, "field 'ir_target_step'", ItemLeftDrawableLayout.class);
    stepClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_target_weight, "field 'ir_target_weight' and method 'onClick'");
    target.ir_target_weight = Utils.castView(view, R.id.ir_target_weight, "field 'ir_target_weight'", ItemLeftDrawableLayout.class);
    weightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_target_water, "field 'ir_target_water' and method 'onClick'");
    target.ir_target_water = Utils.castView(view, R.id.ir_target_water, "field 'ir_target_water'", ItemLeftDrawableLayout.class);
    waterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_target_sleep, "field 'ir_target_sleep' and method 'onClick'");
    target.ir_target_sleep = Utils.castView(view, R.id.ir_target_sleep, "field 'ir_target_sleep'", ItemLeftDrawableLayout.class);
    sleepClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The weekly, medal and setting views have no fields in the fragment, only a click listener.
    view = Utils.findRequiredView(source, R.id.tv_weekly, "method 'onClick'");
    weeklyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_medal, "method 'onClick'");
    medalClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_setting, "method 'onClick'");
    settingClick = view;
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
    MineFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Nulling the view fields releases the old view hierarchy from the fragment after its view is
    // destroyed.
    target.tv_name = null;
    target.iv_head_portrait = null;
    target.tv_step_value = null;
    target.tv_total_distance = null;
    target.tv_standrad_count = null;
    target.ir_target_step = null;
    target.ir_target_weight = null;
    target.ir_target_water = null;
    target.ir_target_sleep = null;

    // Clearing each listener drops the view's reference to the fragment held by the anonymous
    // listener.
    headPortraitClick.setOnClickListener(null);
    headPortraitClick = null;
    stepClick.setOnClickListener(null);
    stepClick = null;
    weightClick.setOnClickListener(null);
    weightClick = null;
    waterClick.setOnClickListener(null);
    waterClick = null;
    sleepClick.setOnClickListener(null);
    sleepClick = null;
    weeklyClick.setOnClickListener(null);
    weeklyClick = null;
    medalClick.setOnClickListener(null);
    medalClick = null;
    settingClick.setOnClickListener(null);
    settingClick = null;
  }
}
