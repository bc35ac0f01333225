/*
 * ButterKnife view binding for LoginActivity. The constructor looks up each required view under
 * the given root, writes the four annotated fields directly into the activity (possible because
 * they are package-private in the same package), and sends clicks on five views to its onClick.
 * unbind reverses all of this and may run only once.
 */
package com.belnono.itech.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses it as the already-cleared marker.
   */
  private LoginActivity target;

  /**
   * The five clickable views are kept so unbind can detach their listeners; only tv_forgot_pwd is
   * also written into an activity field.
   */
  private View viewForgotPwd;

  private View viewSignUp;

  private View viewSignIn;

  private View viewGoogleLogin;

  private View viewTwitterLogin;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as root, so setContentView must already have run, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing or the view has another type; the quoted
    // text names the field or method in that error.
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.cb_stay_login = Utils.findRequiredViewAsType(source, R.id.cb_stay_login, "field 'cb_stay_login'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "field 'tv_forgot_pwd' and method 'onClick'");
    target.tv_forgot_pwd = Utils.castView(view, R.id.tv_forgot_pwd, "field 'tv_forgot_pwd'", TextView.class);
    viewForgotPwd = view;
    // DebouncingOnClickListener filters a click that follows another too closely before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "method 'onClick'");
    viewSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "method 'onClick'");
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_google_login, "method 'onClick'");
    viewGoogleLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_twitter_login, "method 'onClick'");
    viewTwitterLogin = view;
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
    LoginActivity target = this.target;
    // A second unbind throws instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_email = null;
    target.et_pwd = null;
    target.cb_stay_login = null;
    target.tv_forgot_pwd = null;

    // Removing each listener drops the anonymous listeners that hold the target, so the views no
    // longer reach the activity through this binding.
    viewForgotPwd.setOnClickListener(null);
    viewForgotPwd = null;
    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewGoogleLogin.setOnClickListener(null);
    viewGoogleLogin = null;
    viewTwitterLogin.setOnClickListener(null);
    viewTwitterLogin = null;
  }
}
