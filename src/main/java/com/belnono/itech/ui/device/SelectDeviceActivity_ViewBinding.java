/*
 * Connects SelectDeviceActivity to its layout by assigning the top bar view to its field and
 * giving both selection rows click listeners. Both listeners call the activity's single onClick,
 * which tells the rows apart by view id. unbind clears the field and detaches both listeners, and
 * may be called only once.
 */
package com.belnono.itech.ui.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.layout.CommonTopBar;

public class SelectDeviceActivity_ViewBinding implements Unbinder {
    private SelectDeviceActivity target;

    private View view7f080135;
    /**
     * Each row keeps its own reference so that unbind can detach every listener it set.
     */
    private View view7f080136;

    @UiThread
    public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target) {
        // Uses the window's decor view as the search root, so setContentView must run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectDeviceActivity_ViewBinding(final SelectDeviceActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is not a CommonTopBar, so a layout mismatch
        // shows up as soon as the screen opens rather than at first use.
        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        view = Utils.findRequiredView(source, R.id.ll_itech_fusion, "method 'onClick'");
        view7f080135 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The local variable is reused for the second row; the first row's reference is already
        // held in its own field.
        view = Utils.findRequiredView(source, R.id.ll_itech_sport, "method 'onClick'");
        view7f080136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SelectDeviceActivity target = this.target;
        // The target is nulled right after this check, so any second call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTopBar = null;

        view7f080135.setOnClickListener(null);
        view7f080135 = null;
        view7f080136.setOnClickListener(null);
        view7f080136 = null;
    }
}
