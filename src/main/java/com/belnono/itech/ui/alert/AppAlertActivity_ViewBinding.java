/*
 * Butter Knife binding for AppAlertActivity. The constructor looks up the top bar and the five
 * switch rows in the given root, writes them into the activity's fields, and gives each row a
 * debouncing click listener that forwards to onClcik. The row views are also kept here so unbind
 * can detach those listeners. unbind nulls the activity fields and listeners and may run only once
 * per binding.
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
import com.belnono.itech.widget.layout.ItemLeftDrawableLayout;

public class AppAlertActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private AppAlertActivity target;

  /**
   * Row views are held so their listeners can be removed in unbind, after the activity fields are
   * nulled.
   */
  private View twitterAlertView;

  private View facebookAlertView;

  private View whatsappAlertView;

  private View instagramAlertView;

  private View messengerAlertView;

  @UiThread
  public AppAlertActivity_ViewBinding(AppAlertActivity target) {
    // Uses the whole window decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppAlertActivity_ViewBinding(final AppAlertActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout, naming the field in the
    // message.
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    view = Utils.findRequiredView(source, R.id.ir_twitter_alert, "field 'ir_twitter_alert' and method 'onClcik'");
    target.ir_twitter_alert = Utils.castView(view, R.id.ir_twitter_alert, "field 'ir_twitter_alert'", ItemLeftDrawableLayout.class);
    twitterAlertView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // processed, so a fast double tap flips a switch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_facebook_alert, "field 'ir_facebook_alert' and method 'onClcik'");
    target.ir_facebook_alert = Utils.castView(view, R.id.ir_facebook_alert, "field 'ir_facebook_alert'", ItemLeftDrawableLayout.class);
    facebookAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_whatsapp_alert, "field 'ir_whatsapp_alert' and method 'onClcik'");
    target.ir_whatsapp_alert = Utils.castView(view, R.id.ir_whatsapp_alert, "field 'ir_whatsapp_alert'", ItemLeftDrawableLayout.class);
    whatsappAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_instagram_alert, "field 'ir_instagram_alert' and method 'onClcik'");
    target.ir_instagram_alert = Utils.castView(view, R.id.ir_instagram_alert, "field 'ir_instagram_alert'", ItemLeftDrawableLayout.class);
    instagramAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_facebook_messenger_alert, "field 'ir_facebook_messenger_alert' and method 'onClcik'");
    target.ir_facebook_messenger_alert = Utils.castView(view, R.id.ir_facebook_messenger_alert, "field 'ir_facebook_messenger_alert'", ItemLeftDrawableLayout.class);
    messengerAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppAlertActivity target = this.target;
    // A second unbind call fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.ir_twitter_alert = null;
    target.ir_facebook_alert = null;
    target.ir_whatsapp_alert = null;
    target.ir_instagram_alert = null;
    target.ir_facebook_messenger_alert = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    twitterAlertView.setOnClickListener(null);
    twitterAlertView = null;
    facebookAlertView.setOnClickListener(null);
    facebookAlertView = null;
    whatsappAlertView.setOnClickListener(null);
    whatsappAlertView = null;
    instagramAlertView.setOnClickListener(null);
    instagramAlertView = null;
    messengerAlertView.setOnClickListener(null);
    messengerAlertView = null;
  }
}
