/*
 * Runs a camera screen that takes photos from on-screen buttons or from a TAKE_PHOTO event sent by
 * the connected device, and saves them to the system gallery. Each resume asks for camera and
 * storage permission. Once they are granted, the preview starts and, if a device is connected,
 * CommandManager switches it into photo mode; onPause stops the preview and switches that mode
 * back off. Captured bytes arrive through the CameraView listener and are decoded, rotated and
 * stored on a background thread that is created lazily. onCreate registers with EventBus, and
 * onDestroy unregisters, quits that thread and destroys the camera view.
 */
package com.belnono.itech.ui.device;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.manager.CommandManager;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.PermissionUtils;
import com.belnono.itech.util.ToastUtils;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;
import com.otaliastudios.cameraview.Flash;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShakeCameraActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.camera)
    CameraView mCameraView;
    /**
     * Created on the first save and reused, so all saves run one after another on a single thread;
     * nulled in onDestroy.
     */
    private Handler mBackgroundHandler;
    @BindView(R.id.iv_switch_flash)
    ImageView iv_switch_flash;
    private CommandManager mManager;
    /**
     * Index into both FLASH_STATE and FLASH_ICONS; it starts at 0, the AUTO entry.
     */
    private int mCurrentFlash;

    /**
     * Requested together under request code 1 on every resume.
     */
    private String[] permissions = new String[]{
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Parallel to FLASH_ICONS: one index must give a flash mode and its matching icon, so both
     * arrays must keep the same length and order.
     */
    private Flash[] FLASH_STATE = new Flash[]{
            Flash.AUTO, Flash.OFF, Flash.ON
    };

    private int[] FLASH_ICONS = new int[]{
            R.drawable.ic_flash_auto, R.drawable.ic_flash_off, R.drawable.ic_flash_on
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the window is already hardware-accelerated when the camera
        // layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_shake_camera);

        EventBus.getDefault().register(this);
        // Obtained once and kept for switching the device's photo mode on and off.
        mManager = CommandManager.getInstance(this);

        initTopBar();
        mCameraView.addCameraListener(new CameraListener() {
            @Override
            public void onCameraOpened(CameraOptions options) {
                super.onCameraOpened(options);
            }

            @Override
            public void onPictureTaken(byte[] picture) {
                // Captures from the shutter button and from device events both end here.
                savePicture(picture);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, because onPause stops the preview and leaves
        // photo mode, and a grant restarts both.
        initPermissions();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.bracelet_photo));
        commonTopBar.setLeftImage(R.drawable.ic_arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonTopBar.setTvRight(getString(R.string.photo_album), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("lq", "Build.BRAND:" + Build.BRAND);
                // On one brand, a pick intent over external images is launched for a result with
                // request code 1; on all others, a plain view intent for any image type is used.
                if ("HUAWEI".equalsIgnoreCase(Build.BRAND)) {
                    Intent it = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The intent is launched only if some activity resolves it, and the catch
                    // covers a target that disappears between the check and the launch.
                    if (getPackageManager().resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivityForResult(it, 1);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    it.setType("image/*");
                    if (getPackageManager().resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivity(it);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private void initPermissions() {
        PermissionUtils.requestPermissions(this, 1, permissions, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                mCameraView.start();
                // 通知设备进入拍照模式
                if (AppApplication.getInstance().isConnected)
                    mManager.setTakePhotoMode(1);
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
            }
        });
    }

    @OnClick({R.id.iv_switch_camera, R.id.iv_switch_flash, R.id.take_picture})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_switch_camera:
                if (null != mCameraView) {
                    mCameraView.toggleFacing();
                    // After the toggle, the flash button is shown only for the back camera and
                    // hidden for the front one.
                    if (mCameraView.getFacing() == Facing.BACK) {
                        if (iv_switch_flash.getVisibility() != View.VISIBLE) {
                            iv_switch_flash.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (iv_switch_flash.getVisibility() != View.GONE) {
                            iv_switch_flash.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case R.id.iv_switch_flash:
                if (null != mCameraView) {
                    // Cycles through the three modes: from 0 (AUTO) a tap gives 1 (OFF), then 2
                    // (ON), then (2+1)%3 = 0, back to AUTO.
                    mCurrentFlash = (mCurrentFlash + 1) % FLASH_STATE.length;
                    mCameraView.setFlash(FLASH_STATE[mCurrentFlash]);
                    iv_switch_flash.setImageResource(FLASH_ICONS[mCurrentFlash]);
                }
                break;
            case R.id.take_picture:
                if (null != mCameraView)
                    mCameraView.capturePicture();
                break;
        }
    }

    private void savePicture(final byte[] picture) {
        // Null or empty input is dropped before the toast, so nothing is reported for an empty
        // capture.
        if (null == picture) return;
        if (picture.length == 0) {
            return;
        }

        // Shown at once on the UI thread, before the background save has run.
        ToastUtils.showSingleToast(this, "Saved to Gallery");

        getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // A landscape frame is turned to portrait, so a 4000x3000 picture rotated 90
                // degrees becomes 3000x4000; portrait and square frames are left as they are.
                if (width > height) {
                    Matrix m = new Matrix();
                    m.postRotate(90);//90度
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
                }

                try {
                    // Stored with an empty title and no description; a failure is only printed,
                    // and the broadcast below is still sent.
                    MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 最后通知图库更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
            }
        });
    }

    private Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            // The thread keeps running until onDestroy quits its looper.
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // Only TAKE_PHOTO is handled and other event types are ignored; with a bare @Subscribe,
        // EventBus calls this on the thread that posts the event.
        switch (event.getEventType()) {
            case TAKE_PHOTO:
                if (null != mCameraView)
                    mCameraView.capturePicture();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume: the preview stops and the device leaves photo mode whenever the
        // screen goes to the background.
        mCameraView.stop();
        // 通知设备退出拍照模式
        if (AppApplication.getInstance().isConnected)
            mManager.setTakePhotoMode(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mBackgroundHandler != null) {
            // quitSafely, from API 18, still handles messages that are already due, so queued
            // saves finish; on older versions quit drops messages not yet handled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            // Cleared so that a later getBackgroundHandler call starts a new thread instead of
            // posting to a looper that has quit.
            mBackgroundHandler = null;
        }

        mCameraView.destroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the code passed in initPermissions, so the grant or denial
        // reaches that listener.
        PermissionUtils.onRequestPermissionsResult(this, 1, permissions, grantResults);
    }
}
