/*
 * Binds the repeat-day screen's views into the activity's fields and sends clicks on the seven day
 * rows to the activity's single onClick handler. The constructor looks up each view by id under
 * the given root, and a missing view or one of the wrong type makes it throw. Each day row's view
 * is also kept in a private field so that unbind can detach its listener after the activity's
 * fields are cleared. unbind works once, and a second call throws because target is already null.
 */
package com.belnono.itech.ui.alert;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.belnono.itech.widget.layout.ItemRelativeLayout;

public class ClockRepeatAlertActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a null value also marks the binding as already released.
   */
  private ClockRepeatAlertActivity target;

  /**
   * Raw references to the day rows, kept only so unbind can remove their click listeners.
   */
  private View mondayView;
  private View tuesdayView;
  private View wednesdayView;
  private View thursdayView;
  private View fridayView;
  private View saturdayView;
  private View sundayView;

  @UiThread
  public ClockRepeatAlertActivity_ViewBinding(ClockRepeatAlertActivity target) {
    // Uses the window's decor view as the root, so an id anywhere in the activity's window is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockRepeatAlertActivity_ViewBinding(final ClockRepeatAlertActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a CommonTopBar, and the
    // quoted text names the field in that error.
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    // One lookup serves both the field and the click binding, so the same view object gets the
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.ir_monday, "field 'ir_monday' and method 'onClick'");
    target.ir_monday = Utils.castView(view, R.id.ir_monday, "field 'ir_monday'", ItemRelativeLayout.class);
    mondayView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven rows call the same target.onClick, which must tell the days apart by the
        // clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_tuesday, "field 'ir_tuesday' and method 'onClick'");
    target.ir_tuesday = Utils.castView(view, R.id.ir_tuesday, "field 'ir_tuesday'", ItemRelativeLayout.class);
    tuesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_wednesday, "field 'ir_wednesday' and method 'onClick'");
    target.ir_wednesday = Utils.castView(view, R.id.ir_wednesday, "field 'ir_wednesday'", ItemRelativeLayout.class);
    wednesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_thursday, "field 'ir_thursday' and method 'onClick'");
    target.ir_thursday = Utils.castView(view, R.id.ir_thursday, "field 'ir_thursday'", ItemRelativeLayout.class);
    thursdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_friday, "field 'ir_friday' and method 'onClick'");
    target.ir_friday = Utils.castView(view, R.id.ir_friday, "field 'ir_friday'", ItemRelativeLayout.class);
    fridayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_saturday, "field 'ir_saturday' and method 'onClick'");
    target.ir_saturday = Utils.castView(view, R.id.ir_saturday, "field 'ir_saturday'", ItemRelativeLayout.class);
    saturdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_sunday, "field 'ir_sunday' and method 'onClick'");
    target.ir_sunday = Utils.castView(view, R.id.ir_sunday, "field 'ir_sunday'", ItemRelativeLayout.class);
    sundayView = view;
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
    ClockRepeatAlertActivity target = this.target;
    // Guard against a second unbind, which would otherwise fail later on the already-nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.commonTopBar = null;
    target.ir_monday = null;
    target.ir_tuesday = null;
    target.ir_wednesday = null;
    target.ir_thursday = null;
    target.ir_friday = null;
    target.ir_saturday = null;
    target.ir_sunday = null;

    // Removing each listener drops the anonymous listeners, which capture target, from the views
    // before the references are released.
    mondayView.setOnClickListener(null);
    mondayView = null;
    tuesdayView.setOnClickListener(null);
    tuesdayView = null;
    wednesdayView.setOnClickListener(null);
    wednesdayView = null;
    thursdayView.setOnClickListener(null);
    thursdayView = null;
    fridayView.setOnClickListener(null);
    fridayView = null;
    saturdayView.setOnClickListener(null);
    saturdayView = null;
    sundayView.setOnClickListener(null);
    sundayView = null;
  }
}
