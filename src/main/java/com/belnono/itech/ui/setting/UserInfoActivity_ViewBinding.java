/*
 * Wires UserInfoActivity's views and clicks. It looks up eight views under the given root and
 * stores seven of them in the activity's fields. Clicks on seven views, the avatar caption
 * included, go to target.onClick through ButterKnife's debouncing listener, which ignores rapid
 * repeat clicks. Each clicked view is also kept in a field here so that unbind can detach its
 * listener. unbind nulls the activity's fields and may run only once.
 */
package com.belnono.itech.ui.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.belnono.itech.widget.layout.ItemRelativeLayout;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Views that carry a listener, kept for unbind: in order, the avatar image, the nickname, sex,
   * age, height and weight rows, and the avatar caption.
   */
  private View view7f080103;

  private View view7f0800dc;

  private View view7f0800e3;

  private View view7f0800c4;

  private View view7f0800d5;

  private View view7f0800f2;

  private View view7f080222;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The decor view only holds the layout after setContentView has run, so binding must come
    // after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    // The view is fetched once and then cast, because it is needed both as the field's type and as
    // a plain View that gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_head_portrait, "field 'iv_head_portrait' and method 'onClick'");
    target.iv_head_portrait = Utils.castView(view, R.id.iv_head_portrait, "field 'iv_head_portrait'", ImageView.class);
    view7f080103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_nickname, "field 'ir_nickname' and method 'onClick'");
    target.ir_nickname = Utils.castView(view, R.id.ir_nickname, "field 'ir_nickname'", ItemRelativeLayout.class);
    view7f0800dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_sex, "field 'ir_sex' and method 'onClick'");
    target.ir_sex = Utils.castView(view, R.id.ir_sex, "field 'ir_sex'", ItemRelativeLayout.class);
    view7f0800e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_age, "field 'ir_age' and method 'onClick'");
    target.ir_age = Utils.castView(view, R.id.ir_age, "field 'ir_age'", ItemRelativeLayout.class);
    view7f0800c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_height, "field 'ir_height' and method 'onClick'");
    target.ir_height = Utils.castView(view, R.id.ir_height, "field 'ir_height'", ItemRelativeLayout.class);
    view7f0800d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_weight, "field 'ir_weight' and method 'onClick'");
    target.ir_weight = Utils.castView(view, R.id.ir_weight, "field 'ir_weight'", ItemRelativeLayout.class);
    view7f0800f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caption is only clicked and never stored, so it gets no cast. Its click reaches the same
    // onClick, which treats it like the image.
    view = Utils.findRequiredView(source, R.id.tv_head_portrait, "method 'onClick'");
    view7f080222 = view;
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
    UserInfoActivity target = this.target;
    // The first unbind nulls target, so a second call always ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.iv_head_portrait = null;
    target.ir_nickname = null;
    target.ir_sex = null;
    target.ir_age = null;
    target.ir_height = null;
    target.ir_weight = null;

    // Each anonymous listener captures the activity, so removing it drops that reference.
    view7f080103.setOnClickListener(null);
    view7f080103 = null;
    view7f0800dc.setOnClickListener(null);
    view7f0800dc = null;
    view7f0800e3.setOnClickListener(null);
    view7f0800e3 = null;
    view7f0800c4.setOnClickListener(null);
    view7f0800c4 = null;
    view7f0800d5.setOnClickListener(null);
    view7f0800d5 = null;
    view7f0800f2.setOnClickListener(null);
    view7f0800f2 = null;
    view7f080222.setOnClickListener(null);
    view7f080222 = null;
  }
}
