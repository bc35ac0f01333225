// Stands in for CameraView 1.x's CameraOptions (not served); callers take it only as a parameter.
package com.otaliastudios.cameraview;

public class CameraOptions {

    CameraOptions() {
    }
}
