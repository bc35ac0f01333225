// Stands in for CameraView 1.x's CameraListener (not served): callbacks that do nothing unless overridden.
package com.otaliastudios.cameraview;

public abstract class CameraListener {

    public void onCameraOpened(CameraOptions options) {
    }

    /**
     * Receives the picture as JPEG bytes.
     */
    public void onPictureTaken(byte[] jpeg) {
    }
}
