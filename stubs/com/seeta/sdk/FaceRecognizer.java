// Stand-in for the SeetaFace6 SDK (com.seeta.sdk), which no registry serves. Its engines are native: here the
// detector finds no face, so nothing is recognised; similarity is computed as the SDK does (cosine of features).
package com.seeta.sdk;

public class FaceRecognizer {
    private static final int FEATURE_SIZE = 1024;

    public FaceRecognizer(SeetaModelSetting setting) throws Exception {
    }

    public int GetExtractFeatureSize() {
        return FEATURE_SIZE;
    }

    /** No recognition model here: no features are extracted. */
    public boolean Extract(SeetaImageData image, SeetaPointF[] points, float[] features) {
        return false;
    }

    public float CalculateSimilarity(float[] a, float[] b) {
        double dot = 0;
        double na = 0;
        double nb = 0;
        int n = Math.min(a.length, b.length);
        for (int i = 0; i < n; i++) {
            dot += a[i] * b[i];
            na += a[i] * a[i];
            nb += b[i] * b[i];
        }
        return na == 0 || nb == 0 ? 0f : (float) (dot / Math.sqrt(na * nb));
    }
}
