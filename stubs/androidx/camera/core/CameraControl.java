// Stand-in for CameraX (androidx.camera, 1.0.0-beta API), which Maven Central does not serve (Google Maven only).
// There is no camera off the device: binding works, a picture is never taken (the callback hears onError).
package androidx.camera.core;

public interface CameraControl {
    void enableTorch(boolean torch);
}
