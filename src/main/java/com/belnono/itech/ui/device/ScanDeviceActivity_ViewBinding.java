/*
 * Binds the scan screen's views to fields of a ScanDeviceActivity and sends taps on one image view
 * to its onClick. The constructor looks up each view by id under a root view and assigns it to the
 * activity, and fails at once if a view is absent or of the wrong type. unbind reverses this by
 * clearing the fields and the click listener. Binding must run after the layout is set, and unbind
 * may run only once.
 */
package com.belnono.itech.ui.device;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.view.CircleWaveView;

public class ScanDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind sets it to null; that null is how a second unbind call is detected.
     */
    private ScanDeviceActivity target;

    private View view7f0800f8;

    @UiThread
    public ScanDeviceActivity_ViewBinding(ScanDeviceActivity target) {
        // With no explicit root, the window's decor view is searched, so the content view must
        // already be set or every lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanDeviceActivity_ViewBinding(final ScanDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.tv_ble_state = Utils.findRequiredViewAsType(source, R.id.tv_ble_state, "field 'tv_ble_state'", TextView.class);
        target.fl_ble_search = Utils.findRequiredViewAsType(source, R.id.fl_ble_search, "field 'fl_ble_search'", FrameLayout.class);
        target.ll_device_list = Utils.findRequiredViewAsType(source, R.id.ll_device_list, "field 'll_device_list'", LinearLayout.class);
        target.circleWaveView = Utils.findRequiredViewAsType(source, R.id.circleWaveView, "field 'circleWaveView'", CircleWaveView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy_ble_list, "field 'recyclerView'", RecyclerView.class);
        target.tv_search_device = Utils.findRequiredViewAsType(source, R.id.tv_search_device, "field 'tv_search_device'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_ble, "method 'onClick'");
        view7f0800f8 = view;
        // The debouncing listener filters taps that arrive in quick succession before they reach
        // the activity.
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
        ScanDeviceActivity target = this.target;
        // Checked before anything is cleared, so a repeat call throws instead of touching fields
        // that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_ble_state = null;
        target.fl_ble_search = null;
        target.ll_device_list = null;
        target.circleWaveView = null;
        target.recyclerView = null;
        target.tv_search_device = null;

        // Removing the listener drops the reference to the activity that the anonymous listener
        // holds.
        view7f0800f8.setOnClickListener(null);
        view7f0800f8 = null;
    }
}
