// Stand-in for CameraX (androidx.camera, 1.0.0-beta API), which Maven Central does not serve (Google Maven only).
// ImageCapture (a device stand-in) writes a plain grey picture to the asked file and reports it saved.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    private final int imageCaptureError;

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }

    public int getImageCaptureError() {
        return imageCaptureError;
    }
}
