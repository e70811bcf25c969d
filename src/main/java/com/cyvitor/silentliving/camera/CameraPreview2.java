/*
 * A TextureView that opens the camera facing the way CachedStatusAndImage.frontCamera selects once
 * its surface becomes available, sets a 90 degree display orientation, picks a preview size and
 * streams frames to the registered CameraCallbacks. The view registers itself as its own
 * SurfaceTexture listener, so the surface lifecycle drives opening in onSurfaceTextureAvailable
 * and releasing in onSurfaceTextureDestroyed. pausePreview stops frames but keeps the camera,
 * while restartPreview either resumes the held camera or, after a release, reopens it on the
 * remembered surface. Failures reach onCameraUnavailable with 1001 for preview setup or resume
 * errors and 1002 for camera lookup or open errors.
 */
package com.cyvitor.silentliving.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import androidx.annotation.Nullable;

import com.zentaria.iportal.tools.facecapture.CameraUtils;
import com.cyvitor.silentliving.mvp.exceptions.CameraUnavailableException;
import com.cyvitor.silentliving.utils.CachedStatusAndImage;

import java.util.List;

public class CameraPreview2 extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "CameraPreview";
    /**
     * Static, so it is shared by all instances. It is compared with CameraInfo.facing (0 back, 1
     * front).
     */
    private static int CAMERA_ID = 1;
    private int cusHeight;
    private int cusWidth;
    /**
     * Used by getCameraSize to read the display metrics.
     */
    private Context context;
    /**
     * May be null, and every report and frame hookup checks it first. It must be set before the
     * preview starts, because the frame callback is attached only inside startPreview and
     * restartPreview.
     */
    private CameraCallbacks mCallbacks;
    /**
     * Null before the first open and after stopPreviewAndFreeCamera; restartPreview uses that null
     * to choose between resuming and reopening.
     */
    @Nullable
    private Camera mCamera;
    @Nullable
    private Camera.CameraInfo mCameraInfo;
    /**
     * Null until startPreview has applied a size.
     */
    private Camera.Size mPreviewSize;
    /**
     * Stays 0 until the first successful open; both open paths pass 90.
     */
    private int mRotation;
    /**
     * Kept so restartPreview can reopen the camera on the same surface after a release.
     */
    private SurfaceTexture mSurface;
    /**
     * An index into the device's camera list, not a facing value; openCamera reads it, so it must
     * be set first.
     */
    private int mCameraIndex;

    public CameraPreview2(Context context) {
        this(context, null);
        this.context = context;
    }

    public CameraPreview2(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CameraPreview2(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public CameraPreview2(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.context = context;
        // Without this registration the camera is neither opened when the surface appears nor
        // released when it is destroyed.
        setSurfaceTextureListener(this);
    }

    // Prefers the size closest in height whose aspect ratio matches; otherwise the size closest in height.
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> list, int width, int height) {
        // Example: for 1280x720 the target ratio is about 1.78, so a 1920x1080 size matches within
        // the 0.1 tolerance while 640x480 (1.33) does not; among matches the smallest height gap
        // wins.
        double targetRatio = ((double) width) / ((double) height);
        // A null list yields null, and an empty list also ends with null since neither loop
        // assigns a size.
        if (list == null) {
            return null;
        }
        Camera.Size size = null;
        double minMatchingDiff = Double.MAX_VALUE;
        for (Camera.Size next : list) {
            // Ties keep the earlier size, because the comparison is strict.
            if (!(Math.abs(((double) next.width) / ((double) next.height) - targetRatio) > 0.1d) && Math.abs(next.height - height) < minMatchingDiff) {
                size = next;
                minMatchingDiff = (double) Math.abs(next.height - height);
            }
        }
        if (size != null) {
            return size;
        }
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size next : list) {
            if (((double) Math.abs(next.height - height)) < minDiff) {
                minDiff = (double) Math.abs(next.height - height);
                size = next;
            }
        }
        return size;
    }

    private void openCamera() throws CameraUnavailableException {
        // Zero cameras fails fast with a plain CameraUnavailableException; any exception from
        // Camera.open, such as the camera being held elsewhere, is wrapped as its cause.
        if (Camera.getNumberOfCameras() <= 0) {
            throw new CameraUnavailableException();
        }
        try {
            this.mCamera = Camera.open(this.mCameraIndex);
        } catch (Exception e) {
            throw new CameraUnavailableException(e);
        }
    }

    /**
     * setDisplayOrientation changes only what is drawn; frames passed to the preview callback keep
     * the sensor orientation, and getCameraRotation reports the value set here.
     */
    private void setCamera(Camera camera, Camera.CameraInfo cameraInfo, int i) {
        this.mCamera = camera;
        this.mCameraInfo = cameraInfo;
        this.mCamera.setDisplayOrientation(i);
        this.mRotation = i;
    }

    private void startPreview(SurfaceTexture surfaceTexture) {
        // Does nothing without both an open camera and its info, so a call before setCamera has no
        // effect.
        if (this.mCamera != null && this.mCameraInfo != null) {
            try {
                this.mCamera.setPreviewTexture(surfaceTexture);
                // Use 640x480 if supported, otherwise the last supported size.
                List<Camera.Size> supportedPreviewSizes = this.mCamera.getParameters().getSupportedPreviewSizes();
                // An empty size list makes this index -1, which throws and is reported below as
                // 1001.
                Camera.Size size = supportedPreviewSizes.get(supportedPreviewSizes.size() - 1);
                for (Camera.Size next : supportedPreviewSizes) {
                    if (next.width == 640 && next.height == 480) {
                        size = next;
                        break;
                    }
                }
                Log.i(TAG, "Preview size is w:" + size.width + " h:" + size.height);
                Camera.Parameters parameters = this.mCamera.getParameters();
                // Read after setParameters, so getmPreviewSize returns the size now in effect.
                parameters.setPreviewSize(size.width, size.height);
                this.mCamera.setParameters(parameters);
                this.mPreviewSize = this.mCamera.getParameters().getPreviewSize();
                this.mCamera.startPreview();
                Log.i(TAG, "Camera preview started.");
                // Frames flow only if callbacks were set before this point; setting them later
                // takes effect at the next restartPreview.
                if (this.mCallbacks != null) {
                    this.mCamera.setPreviewCallback(this.mCallbacks);
                }
            } catch (Exception e) {
                // Any failure here, including setParameters rejecting the size, leaves the camera
                // open.
                Log.i(TAG, "Error setting camera preview: " + e.getMessage());
                if (this.mCallbacks != null) {
                    this.mCallbacks.onCameraUnavailable(1001);
                }
            }
        }
    }

    public int getCameraRotation() {
        return this.mRotation;
    }

    /**
     * Computes a size from the screen's pixel width and height and the camera's supported list,
     * separate from the size applied in startPreview; returns null while no camera is open.
     */
    public Camera.Size getCameraSize() {
        if (mCamera == null) {
            return null;
        }
        return CameraUtils.findClosestPreviewSize(true, context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels, mCamera.getParameters().getSupportedPreviewSizes());
    }

    public int getCusHeight() {
        return this.cusHeight;
    }

    public int getCusWidth() {
        return this.cusWidth;
    }

    public Camera.Size getmPreviewSize() {
        return this.mPreviewSize;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Stored before anything can fail, so restartPreview can retry on this surface.
        this.mSurface = surfaceTexture;
        try {
            // The choice is read again on every open, so a change to frontCamera takes effect at
            // the next open.
            if (CachedStatusAndImage.frontCamera) {
                CAMERA_ID = 1;
            } else {
                CAMERA_ID = 0;
            }
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int cameraIndex = 0;
            // Example: with back at index 0, front at index 1 and frontCamera true, index 0 does
            // not match and is not the last, so the loop moves on and opens index 1. With no
            // matching camera the last index throws, reported as 1002; with zero cameras the loop
            // returns without any report.
            while (true) {
                if (cameraIndex < Camera.getNumberOfCameras()) {
                    Camera.getCameraInfo(cameraIndex, cameraInfo);
                    if (cameraInfo.facing == CAMERA_ID) {
                        this.mCameraIndex = cameraIndex;
                        openCamera();
                        // Open failures from openCamera land in the catch below as 1002, while
                        // preview setup failures are reported by startPreview itself as 1001.
                        setCamera(this.mCamera, cameraInfo, 90);
                        startPreview(surfaceTexture);
                        return;
                    } else if (cameraIndex == Camera.getNumberOfCameras() - 1) {
                        throw new CameraUnavailableException("CameraUnavailableException");
                    } else {
                        cameraIndex++;
                    }
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.mCallbacks != null) {
                this.mCallbacks.onCameraUnavailable(1002);
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        stopPreviewAndFreeCamera();
        // Returning true lets TextureView release the SurfaceTexture; the camera is freed first so
        // it no longer renders into it.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * Keeps the camera open with its parameters, so restartPreview can resume without reopening.
     */
    public void pausePreview() {
        if (this.mCamera != null) {
            this.mCamera.stopPreview();
            this.mCamera.setPreviewCallback(null);
        }
    }

    public void restartPreview() {
        try {
            // A held camera resumes with its earlier preview size and rotation; the preview
            // texture is not set again.
            if (this.mCamera != null) {
                this.mCamera.startPreview();
                if (this.mCallbacks != null) {
                    this.mCamera.setPreviewCallback(this.mCallbacks);
                    return;
                }
                return;
            }
            // Same lookup as onSurfaceTextureAvailable but on the stored mSurface; errors in it
            // report 1002 from the inner catch.
            try {
                if (CachedStatusAndImage.frontCamera) {
                    CAMERA_ID = 1;
                } else {
                    CAMERA_ID = 0;
                }
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                int i = 0;
                while (true) {
                    if (i < Camera.getNumberOfCameras()) {
                        Camera.getCameraInfo(i, cameraInfo);
                        if (cameraInfo.facing == CAMERA_ID) {
                            this.mCameraIndex = i;
                            openCamera();
                            setCamera(this.mCamera, cameraInfo, 90);
                            startPreview(this.mSurface);
                            return;
                        } else if (i == Camera.getNumberOfCameras() - 1) {
                            throw new CameraUnavailableException("CameraUnavailableException");
                        } else {
                            i++;
                        }
                    } else {
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (this.mCallbacks != null) {
                    this.mCallbacks.onCameraUnavailable(1002);
                }
            }
        } catch (Exception e) {
            // Only failures resuming an already open camera reach this outer handler.
            Log.i(TAG, "Error restarting camera preview: " + e.getMessage());
            if (this.mCallbacks != null) {
                this.mCallbacks.onCameraUnavailable(1001);
            }
        }
    }

    public void setCameraCallbacks(CameraCallbacks cameraCallbacks) {
        this.mCallbacks = cameraCallbacks;
    }

    /**
     * The callback is cleared before release, and the field is nulled so later calls do nothing
     * and restartPreview reopens instead of touching a released camera.
     */
    public void stopPreviewAndFreeCamera() {
        if (this.mCamera != null) {
            this.mCamera.stopPreview();
            this.mCamera.setPreviewCallback(null);
            this.mCamera.release();
            this.mCamera = null;
        }
    }
}
