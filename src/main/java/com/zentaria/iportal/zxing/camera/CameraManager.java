package com.zentaria.iportal.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The back camera of the scan screens (android.hardware.Camera): opened onto the screen's preview
 * surface, its preview size read for the crop rectangle, released when the screen pauses.
 */
public final class CameraManager {
    private final Context context;
    private Camera camera;
    private Point cameraResolution;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Opens the camera, shows its preview on the holder (turned for the portrait screen) and
     * starts it. A camera that cannot be opened (no permission, in use) throws RuntimeException;
     * a surface that cannot take the preview, IOException.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No camera");
            }
        }
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(90);
        Camera.Size size = camera.getParameters().getPreviewSize();
        cameraResolution = new Point(size.width, size.height);
        camera.startPreview();
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The preview size in the camera's own (landscape) orientation: x is the long side. Null until opened. */
    public Point getCameraResolution() {
        return cameraResolution;
    }
}
