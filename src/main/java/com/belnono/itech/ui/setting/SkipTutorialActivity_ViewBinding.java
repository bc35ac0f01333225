/*
 * Binds the skip-tutorial screen for Butter Knife. It puts the page image into the activity's
 * field and attaches debounced listeners to the two buttons, and both listeners call the same
 * onClick. unbind clears the field and the listeners and throws if called twice.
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

public class SkipTutorialActivity_ViewBinding implements Unbinder {
  private SkipTutorialActivity target;

  /**
   * The activity has no fields for these buttons, so they are held here only so unbind can remove
   * their listeners.
   */
  private View tvSureView;
  private View tvViewTutorialView;

  @UiThread
  public SkipTutorialActivity_ViewBinding(SkipTutorialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkipTutorialActivity_ViewBinding(final SkipTutorialActivity target, View source) {
    this.target = target;

    View view;
    target.iv_page = Utils.findRequiredViewAsType(source, R.id.iv_page, "field 'iv_page'", ImageView.class);
    // Both buttons share the activity's single onClick, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_view_tutorial, "method 'onClick'");
    tvViewTutorialView = view;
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
    SkipTutorialActivity target = this.target;
    // The first unbind nulls target, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_page = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvViewTutorialView.setOnClickListener(null);
    tvViewTutorialView = null;
  }
}
