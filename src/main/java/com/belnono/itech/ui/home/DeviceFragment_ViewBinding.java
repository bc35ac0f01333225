/*
 * Binds DeviceFragment's views and click handling. The constructor looks up each id in the given
 * root view, assigns thirteen of the fragment's view fields, and attaches listeners to fifteen
 * views that all forward to DeviceFragment.onClick. Five clickable views have no fragment field
 * and are kept only here. unbind reverses the work: it clears the fragment's fields, removes every
 * listener and drops the stored views, and it can be called only once per instance.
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
import com.belnono.itech.widget.layout.ItemRelativeLayout;
import com.belnono.itech.widget.view.BatteryLeaveView;

public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared so a second unbind call fails.
   */
  private DeviceFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners, including the views that have
   * no field in the fragment.
   */
  private View irIncomingView;
  private View irMsgAlertView;
  private View irAppAlertView;
  private View irClockAlertView;
  private View irSedentarinessAlertView;
  private View irDisturbanceAlertView;
  private View irFirmwareUpdateView;
  private View tvDisconnectView;
  private View irFindBandView;
  private View irBandTakePhotoView;
  private View irBandSettingView;
  private View irResetBandView;
  private View irDeleteMessageView;
  private View irClearBandDataView;
  private View irClearPhoneDataView;

  /**
   * source must be the inflated root that holds every id used here. Utils.findRequiredView throws
   * when an id is missing, and the description string is used in that error message.
   */
  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    // One local is reused for every clickable view, so each lookup is followed at once by its
    // cast, its storage and its listener.
    View view;
    target.iv_device_top = Utils.findRequiredViewAsType(source, R.id.iv_device_top, "field 'iv_device_top'", ImageView.class);
    target.tv_connect_state = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'tv_connect_state'", TextView.class);
    target.tv_battery_percent = Utils.findRequiredViewAsType(source, R.id.tv_battery_percent, "field 'tv_battery_percent'", TextView.class);
    // Each view is looked up once and then serves both the field and the listener. The cast checks
    // that the view is an ItemLeftDrawableLayout.
    view = Utils.findRequiredView(source, R.id.ir_incoming, "field 'ir_incoming' and method 'onClick'");
    target.ir_incoming = Utils.castView(view, R.id.ir_incoming, "field 'ir_incoming'", ItemLeftDrawableLayout.class);
    irIncomingView = view;
    // The debouncing listener can drop a tap made while an earlier click is still being handled,
    // so rapid repeated taps may not all reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_msg_alert, "field 'ir_msg_alert' and method 'onClick'");
    target.ir_msg_alert = Utils.castView(view, R.id.ir_msg_alert, "field 'ir_msg_alert'", ItemLeftDrawableLayout.class);
    irMsgAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_app_alert, "field 'ir_app_alert' and method 'onClick'");
    target.ir_app_alert = Utils.castView(view, R.id.ir_app_alert, "field 'ir_app_alert'", ItemLeftDrawableLayout.class);
    irAppAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_clock_alert, "field 'ir_clock_alert' and method 'onClick'");
    target.ir_clock_alert = Utils.castView(view, R.id.ir_clock_alert, "field 'ir_clock_alert'", ItemLeftDrawableLayout.class);
    irClockAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_sedentariness_alert, "field 'ir_sedentariness_alert' and method 'onClick'");
    target.ir_sedentariness_alert = Utils.castView(view, R.id.ir_sedentariness_alert, "field 'ir_sedentariness_alert'", ItemLeftDrawableLayout.class);
    irSedentarinessAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_disturbance_alert, "field 'ir_disturbance_alert' and method 'onClick'");
    target.ir_disturbance_alert = Utils.castView(view, R.id.ir_disturbance_alert, "field 'ir_disturbance_alert'", ItemLeftDrawableLayout.class);
    irDisturbanceAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The battery bar is only displayed and gets no listener.
    target.batteryLeaveView = Utils.findRequiredViewAsType(source, R.id.batteryLeaveView, "field 'batteryLeaveView'", BatteryLeaveView.class);
    // Firmware update is the one row bound as an ItemRelativeLayout rather than an
    // ItemLeftDrawableLayout.
    view = Utils.findRequiredView(source, R.id.ir_firmware_update, "field 'ir_firmware_update' and method 'onClick'");
    target.ir_firmware_update = Utils.castView(view, R.id.ir_firmware_update, "field 'ir_firmware_update'", ItemRelativeLayout.class);
    irFirmwareUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_macaddress = Utils.findRequiredViewAsType(source, R.id.tv_macaddress, "field 'tv_macaddress'", TextView.class);
    // The disconnect text is both a field and a click target, so it is cast and also stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_disconnect, "field 'tv_disconnect' and method 'onClick'");
    target.tv_disconnect = Utils.castView(view, R.id.tv_disconnect, "field 'tv_disconnect'", TextView.class);
    tvDisconnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the views only get a listener. The fragment has no field for them, so the
    // failure message names just the method.
    view = Utils.findRequiredView(source, R.id.ir_find_band, "method 'onClick'");
    irFindBandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_band_take_photo, "method 'onClick'");
    irBandTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_band_setting, "method 'onClick'");
    irBandSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_reset_band, "method 'onClick'");
    irResetBandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_delete_message, "method 'onClick'");
    irDeleteMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_clear_band_data, "method 'onClick'");
    irClearBandDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clear phone data is the last listener. Its tap leads to a confirm dialog in onClick whether
    // or not the band is connected.
    view = Utils.findRequiredView(source, R.id.ir_clear_phone_data, "method 'onClick'");
    irClearPhoneDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fragment's fields first so it holds no stale views, then removes each listener so
   * the views no longer point back to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    DeviceFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_device_top = null;
    target.tv_connect_state = null;
    target.tv_battery_percent = null;
    target.ir_incoming = null;
    target.ir_msg_alert = null;
    target.ir_app_alert = null;
    target.ir_clock_alert = null;
    target.ir_sedentariness_alert = null;
    target.ir_disturbance_alert = null;
    target.batteryLeaveView = null;
    target.ir_firmware_update = null;
    target.tv_macaddress = null;
    target.tv_disconnect = null;

    // Every stored view is unhooked and then dropped. This covers all fifteen views given
    // listeners in the constructor.
    irIncomingView.setOnClickListener(null);
    irIncomingView = null;
    irMsgAlertView.setOnClickListener(null);
    irMsgAlertView = null;
    irAppAlertView.setOnClickListener(null);
    irAppAlertView = null;
    irClockAlertView.setOnClickListener(null);
    irClockAlertView = null;
    irSedentarinessAlertView.setOnClickListener(null);
    irSedentarinessAlertView = null;
    irDisturbanceAlertView.setOnClickListener(null);
    irDisturbanceAlertView = null;
    irFirmwareUpdateView.setOnClickListener(null);
    irFirmwareUpdateView = null;
    tvDisconnectView.setOnClickListener(null);
    tvDisconnectView = null;
    irFindBandView.setOnClickListener(null);
    irFindBandView = null;
    irBandTakePhotoView.setOnClickListener(null);
    irBandTakePhotoView = null;
    irBandSettingView.setOnClickListener(null);
    irBandSettingView = null;
    irResetBandView.setOnClickListener(null);
    irResetBandView = null;
    irDeleteMessageView.setOnClickListener(null);
    irDeleteMessageView = null;
    irClearBandDataView.setOnClickListener(null);
    irClearBandDataView = null;
    irClearPhoneDataView.setOnClickListener(null);
    irClearPhoneDataView = null;
  }
}
