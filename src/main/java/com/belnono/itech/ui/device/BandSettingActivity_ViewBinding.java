/*
 * Connects BandSettingActivity's view fields and its onClick handler to the views under a root
 * view. The constructor looks up each required view by id, casts it to the field's type and stores
 * it on the target. For the seven tappable rows it also keeps the View and installs a
 * DebouncingOnClickListener that forwards to target.onClick, which tells rows apart by id. The top
 * bar is bound without a listener. unbind reverses this by nulling the target's fields and
 * removing the listeners, and a second call throws.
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
import com.belnono.itech.widget.layout.ItemRelativeLayout;

public class BandSettingActivity_ViewBinding implements Unbinder {
    private BandSettingActivity target;

    private View view7f0800d6;
    private View view7f0800d9;
    private View view7f0800ee;
    private View view7f0800e0;
    private View view7f0800c2;
    private View view7f0800c6;
    private View view7f0800e4;

    @UiThread
    public BandSettingActivity_ViewBinding(BandSettingActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BandSettingActivity_ViewBinding(final BandSettingActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error ButterKnife raises if the view is missing or
        // has the wrong type.
        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        view = Utils.findRequiredView(source, R.id.ir_hr_measure, "field 'ir_hr_measure' and method 'onClick'");
        target.ir_hr_measure = Utils.castView(view, R.id.ir_hr_measure, "field 'ir_hr_measure'", ItemRelativeLayout.class);
        // The raw View is kept only so that unbind can detach its listener later.
        view7f0800d6 = view;
        // The debouncing listener drops rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_measure_interval, "field 'ir_measure_interval' and method 'onClick'");
        target.ir_measure_interval = Utils.castView(view, R.id.ir_measure_interval, "field 'ir_measure_interval'", ItemRelativeLayout.class);
        view7f0800d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_uphand_light, "field 'ir_uphand_light' and method 'onClick'");
        target.ir_uphand_light = Utils.castView(view, R.id.ir_uphand_light, "field 'ir_uphand_light'", ItemRelativeLayout.class);
        view7f0800ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_save_message, "field 'ir_save_message' and method 'onClick'");
        target.ir_save_message = Utils.castView(view, R.id.ir_save_message, "field 'ir_save_message'", ItemRelativeLayout.class);
        view7f0800e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_12_hour_system, "field 'ir_12_hour_system' and method 'onClick'");
        target.ir_12_hour_system = Utils.castView(view, R.id.ir_12_hour_system, "field 'ir_12_hour_system'", ItemRelativeLayout.class);
        view7f0800c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_auto_sync_data, "field 'ir_auto_sync_data' and method 'onClick'");
        target.ir_auto_sync_data = Utils.castView(view, R.id.ir_auto_sync_data, "field 'ir_auto_sync_data'", ItemRelativeLayout.class);
        view7f0800c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_sleep_time, "field 'ir_sleep_time' and method 'onClick'");
        target.ir_sleep_time = Utils.castView(view, R.id.ir_sleep_time, "field 'ir_sleep_time'", ItemRelativeLayout.class);
        view7f0800e4 = view;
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
        // Reading target first and nulling it before clearing makes a repeated unbind fail fast
        // instead of clearing twice.
        BandSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields keeps the activity from holding on to its views after unbinding.
        target.commonTopBar = null;
        target.ir_hr_measure = null;
        target.ir_measure_interval = null;
        target.ir_uphand_light = null;
        target.ir_save_message = null;
        target.ir_12_hour_system = null;
        target.ir_auto_sync_data = null;
        target.ir_sleep_time = null;

        // Removing the listeners drops their captured reference to the target, so the views no
        // longer keep the activity reachable.
        view7f0800d6.setOnClickListener(null);
        view7f0800d6 = null;
        view7f0800d9.setOnClickListener(null);
        view7f0800d9 = null;
        view7f0800ee.setOnClickListener(null);
        view7f0800ee = null;
        view7f0800e0.setOnClickListener(null);
        view7f0800e0 = null;
        view7f0800c2.setOnClickListener(null);
        view7f0800c2 = null;
        view7f0800c6.setOnClickListener(null);
        view7f0800c6 = null;
        view7f0800e4.setOnClickListener(null);
        view7f0800e4 = null;
    }
}
