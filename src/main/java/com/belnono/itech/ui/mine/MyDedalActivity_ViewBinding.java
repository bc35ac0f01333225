/*
 * Binds the four views MyDedalActivity marks with @BindView. The constructor looks each id up
 * under the decor view or a given root, fails if one is missing, and stores it in the activity's
 * fields. unbind clears those fields and can run only once.
 */
package com.belnono.itech.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.layout.CommonTopBar;

public class MyDedalActivity_ViewBinding implements Unbinder {
  private MyDedalActivity target;

  @UiThread
  public MyDedalActivity_ViewBinding(MyDedalActivity target) {
    // Looks views up under the decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDedalActivity_ViewBinding(MyDedalActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.tv_medal_count = Utils.findRequiredViewAsType(source, R.id.tv_medal_count, "field 'tv_medal_count'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDedalActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.commonTopBar = null;
    target.tv_medal_count = null;
    target.recyclerView = null;
  }
}
