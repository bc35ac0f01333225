/*
 * Connects MainActivity's views and click handling and later disconnects them. The constructor
 * finds three title and status views and five tab views in the source view, stores them in the
 * activity's fields, and gives each of the five tabs plus the connect view a debounced listener
 * that forwards to MainActivity.onClick. Each clickable view is also kept in a field of its own so
 * unbind can remove its listener; unbind then clears the activity's fields and can succeed only
 * once.
 */
package com.belnono.itech.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private MainActivity target;

  private View view2131231269;

  private View view2131231304;

  private View view2131231324;

  private View view2131231254;

  private View view2131231288;

  private View view2131231238;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so every required id must be present in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing or the view has the wrong type, so the layout and
    // the annotated fields must match.
    target.iv_connect_state = Utils.findRequiredViewAsType(source, R.id.iv_connect_state, "field 'iv_connect_state'", ImageView.class);
    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tv_home' and method 'onClick'");
    target.tv_home = Utils.castView(view, R.id.tv_home, "field 'tv_home'", TextView.class);
    view2131231269 = view;
    // The debouncing listener ignores a click that arrives before the previous click's reset has
    // run, so fast repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_run, "field 'tv_run' and method 'onClick'");
    target.tv_run = Utils.castView(view, R.id.tv_run, "field 'tv_run'", TextView.class);
    view2131231304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sport, "field 'tv_sport' and method 'onClick'");
    target.tv_sport = Utils.castView(view, R.id.tv_sport, "field 'tv_sport'", TextView.class);
    view2131231324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device, "field 'tv_device' and method 'onClick'");
    target.tv_device = Utils.castView(view, R.id.tv_device, "field 'tv_device'", TextView.class);
    view2131231254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine, "field 'tv_mine' and method 'onClick'");
    target.tv_mine = Utils.castView(view, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    view2131231288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The connect view has no field in MainActivity; only its listener is attached, and the view
    // is kept here so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
    view2131231238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind a second time throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_connect_state = null;
    target.iv_title = null;
    target.tv_title = null;
    target.tv_home = null;
    target.tv_run = null;
    target.tv_sport = null;
    target.tv_device = null;
    target.tv_mine = null;

    // Removing the listeners means the views no longer hold listeners that call into the activity.
    view2131231269.setOnClickListener(null);
    view2131231269 = null;
    view2131231304.setOnClickListener(null);
    view2131231304 = null;
    view2131231324.setOnClickListener(null);
    view2131231324 = null;
    view2131231254.setOnClickListener(null);
    view2131231254 = null;
    view2131231288.setOnClickListener(null);
    view2131231288 = null;
    view2131231238.setOnClickListener(null);
    view2131231238 = null;
  }
}
