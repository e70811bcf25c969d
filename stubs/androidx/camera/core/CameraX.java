// Stand-in for CameraX (androidx.camera, 1.0.0-beta API), which Maven Central does not serve (Google Maven only).
// There is no camera off the device: binding works; a picture taken (ImageCapture) is a plain grey frame, saved to the asked file.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.camera.lifecycle.ProcessCameraProvider;

public final class CameraX {
    private CameraX() {
    }

    /** Unbinds everything; the returned future is already done. */
    public static ListenableFuture<Void> shutdown() {
        ProcessCameraProvider.shutdownAll();
        return ProcessCameraProvider.done(null);
    }
}
