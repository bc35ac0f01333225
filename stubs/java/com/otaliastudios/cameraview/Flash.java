// Stands in for CameraView 1.x's Flash (not served).
package com.otaliastudios.cameraview;

public enum Flash {
    OFF, ON, AUTO
}
