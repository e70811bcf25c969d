// Stand-in for ZXingLite 1.x (com.king.zxing), which no registry serves in this API (the served 2.x needs CameraX).
// The camera for scanning: opened on demand; the torch state is kept.
package com.king.zxing.camera;

import android.content.Context;
import android.hardware.Camera;

public class CameraManager {
    private final Context context;
    private Camera camera;
    private boolean torch;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver() {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public synchronized void setTorch(boolean on) {
        torch = on;
    }

    public boolean isTorch() {
        return torch;
    }
}
