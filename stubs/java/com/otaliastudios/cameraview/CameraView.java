// Stands in for CameraView 1.x (not served). There is no camera device here: start() opens a
// simulated camera and capturePicture() encodes a JPEG of a solid frame.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends View {
    private static final int PICTURE_WIDTH = 480;
    private static final int PICTURE_HEIGHT = 640;

    private final List<CameraListener> listeners = new ArrayList<>();
    private Facing facing = Facing.BACK;
    private Flash flash = Flash.OFF;
    private boolean opened;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    /**
     * Opens the camera once; a second start() while open does nothing.
     */
    public void start() {
        if (opened) {
            return;
        }
        opened = true;
        CameraOptions options = new CameraOptions();
        for (CameraListener listener : listeners) {
            listener.onCameraOpened(options);
        }
    }

    public void stop() {
        opened = false;
    }

    public void destroy() {
        stop();
        listeners.clear();
    }

    public void toggleFacing() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
    }

    public Facing getFacing() {
        return facing;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    /**
     * Only an open camera takes a picture: a portrait frame, white when the flash is on, encoded
     * as JPEG and handed to every listener.
     */
    public void capturePicture() {
        if (!opened) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(flash == Flash.ON ? Color.WHITE : Color.DKGRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        byte[] jpeg = out.toByteArray();
        for (CameraListener listener : listeners) {
            listener.onPictureTaken(jpeg);
        }
    }
}
