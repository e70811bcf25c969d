// Stand-in for ZXingLite 1.x (com.king.zxing), which no registry serves in this API (the served 2.x needs CameraX).
// Drives the scan screen: camera open/close with the lifecycle. Frames are not decoded here (no preview
// decoding off the device), so the callback hears only what parsePicture/an image hands it.
package com.king.zxing;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.king.zxing.camera.CameraManager;
import com.king.zxing.util.CodeUtils;

public class CaptureHelper {
    private final Activity activity;
    private final View torchView;
    private final CameraManager cameraManager;
    private OnCaptureCallback callback;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View ivTorch) {
        this.activity = activity;
        this.torchView = ivTorch;
        this.cameraManager = new CameraManager(activity);
        if (ivTorch != null) {
            ivTorch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean on = !cameraManager.isTorch();
                    cameraManager.setTorch(on);
                    v.setSelected(on);
                }
            });
        }
    }

    public CaptureHelper setOnCaptureCallback(OnCaptureCallback callback) {
        this.callback = callback;
        return this;
    }

    public void onCreate() {
    }

    public void onResume() {
        cameraManager.openDriver();
    }

    public void onPause() {
        cameraManager.closeDriver();
    }

    public void onDestroy() {
        cameraManager.closeDriver();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /** Decodes a picture file as a scan result: the callback hears the text when a code is found. */
    public void parsePicture(String path) {
        String result = CodeUtils.parseCode(path);
        if (result != null && callback != null) {
            callback.onResultCallback(result);
        }
    }

    public void restartPreviewAndDecode() {
        cameraManager.openDriver();
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }
}
