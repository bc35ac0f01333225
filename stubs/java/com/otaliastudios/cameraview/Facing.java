// Stands in for CameraView 1.x's Facing (not served).
package com.otaliastudios.cameraview;

public enum Facing {
    BACK, FRONT
}
