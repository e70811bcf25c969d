// Stand-in for CameraX (androidx.camera, 1.0.0-beta API), which Maven Central does not serve (Google Maven only).
// There is no camera off the device: binding works; a picture taken (ImageCapture) is a plain grey frame, saved to the asked file.
package androidx.camera.core;

public final class Preview extends UseCase {
    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
    }

    public static final class Builder {
        public Builder setTargetResolution(android.util.Size size) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
