/*
 * Wires ShakeCameraActivity to its layout: the top bar, camera view and flash button are assigned
 * to its fields, and the flash, shutter and switch-camera buttons all send taps to the activity's
 * onClick. The flash button is both a field and a click target, so it is looked up once and then
 * cast. unbind clears the fields, detaches every listener and throws if it is called again.
 */
package com.belnono.itech.ui.device;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.itech.R;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.otaliastudios.cameraview.CameraView;

public class ShakeCameraActivity_ViewBinding implements Unbinder {
    private ShakeCameraActivity target;

    /**
     * One stored reference per clickable view lets unbind remove each listener; these fields are
     * declared in a different order from the one in which the views are bound.
     */
    private View view7f0801d9;
    private View view7f080119;
    private View view7f080118;

    @UiThread
    public ShakeCameraActivity_ViewBinding(ShakeCameraActivity target) {
        // Searches the decor view, so the layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShakeCameraActivity_ViewBinding(final ShakeCameraActivity target, View source) {
        this.target = target;

        View view;
        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCameraView'", CameraView.class);
        // Looked up once as a plain View so that the same object can fill the typed field and also
        // carry the listener.
        view = Utils.findRequiredView(source, R.id.iv_switch_flash, "field 'iv_switch_flash' and method 'onClick'");
        // castView fails if the view is not an ImageView and names the field in its message.
        target.iv_switch_flash = Utils.castView(view, R.id.iv_switch_flash, "field 'iv_switch_flash'", ImageView.class);
        view7f080119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.take_picture, "method 'onClick'");
        view7f0801d9 = view;
        // The debouncing listener filters shutter taps that arrive in quick succession before they
        // reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_switch_camera, "method 'onClick'");
        view7f080118 = view;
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
        ShakeCameraActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first means any later unbind call fails the check above.
        this.target = null;

        target.commonTopBar = null;
        target.mCameraView = null;
        target.iv_switch_flash = null;

        // Detaching each listener ends its hold on the activity, and the stored view references
        // are then released.
        view7f080119.setOnClickListener(null);
        view7f080119 = null;
        view7f0801d9.setOnClickListener(null);
        view7f0801d9 = null;
        view7f080118.setOnClickListener(null);
        view7f080118 = null;
    }
}
