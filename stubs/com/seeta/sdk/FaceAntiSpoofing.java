// Stand-in for the SeetaFace6 SDK (com.seeta.sdk), which no registry serves. Its engines are native: here the
// detector finds no face, so nothing is recognised; similarity is computed as the SDK does (cosine of features).
package com.seeta.sdk;

public class FaceAntiSpoofing {
    public enum Status { REAL, SPOOF, FUZZY, DETECTING }

    private float clarity = 0.3f;
    private float reality = 0.8f;
    private int videoFrameCount = 10;

    public FaceAntiSpoofing(SeetaModelSetting setting) throws Exception {
    }

    /** Without the liveness model no decision is ever reached. */
    public Status Predict(SeetaImageData image, SeetaRect face, SeetaPointF[] points) {
        return Status.DETECTING;
    }

    public Status PredictVideo(SeetaImageData image, SeetaRect face, SeetaPointF[] points) {
        return Status.DETECTING;
    }

    public void ResetVideo() {
    }

    public void SetThreshold(float clarity, float reality) {
        this.clarity = clarity;
        this.reality = reality;
    }

    public void SetVideoFrameCount(int count) {
        videoFrameCount = count;
    }
}
