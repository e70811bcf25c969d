package com.cyvitor.silentliving.mvp;

import com.seeta.sdk.FaceAntiSpoofing;

/**
 * The silent-liveness screen and its presenter: the view gets the presenter, frames go to detect, and the
 * result comes back through setRecognitionResult once the models are ready.
 */
public interface VerificationContract {

    interface View {
        void setPresenter(Presenter presenter);

        boolean isActive();

        void showCameraUnavailableDialog(int cameraId);

        void setRecognitionResult(FaceAntiSpoofing.Status status, String name, float similarity, String faceId);

        void resourceInitializationCompleted();

        /** The camera preview the frames come from; null for a view that shows none. */
        default android.view.TextureView getTextureView() {
            return null;
        }
    }

    interface Presenter {
        void detect(byte[] data, int width, int height, int rotation);

        void destroy();
    }
}
