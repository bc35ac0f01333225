/*
 * Binds the feedback screen's single top-bar field. There are no click bindings, so unbind only
 * nulls that field.
 */
package com.belnono.itech.ui.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.layout.CommonTopBar;

public class SuggestionFeedbackActivity_ViewBinding implements Unbinder {
  private SuggestionFeedbackActivity target;

  @UiThread
  public SuggestionFeedbackActivity_ViewBinding(SuggestionFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * No views are stored here because nothing gets a listener. A missing common_topbar id fails
   * with the quoted description.
   */
  @UiThread
  public SuggestionFeedbackActivity_ViewBinding(SuggestionFeedbackActivity target, View source) {
    this.target = target;

    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionFeedbackActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
  }
}
