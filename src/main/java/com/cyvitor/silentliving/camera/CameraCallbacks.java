/*
 * Adds a failure notice with an integer code to the legacy camera frame callback.
 */
package com.cyvitor.silentliving.camera;

import android.hardware.Camera;

public interface CameraCallbacks extends Camera.PreviewCallback {
    void onCameraUnavailable(int i);
}
