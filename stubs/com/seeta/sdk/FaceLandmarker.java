// Stand-in for the SeetaFace6 SDK (com.seeta.sdk), which no registry serves. Its engines are native: here the
// detector finds no face, so nothing is recognised; similarity is computed as the SDK does (cosine of features).
package com.seeta.sdk;

public class FaceLandmarker {
    public FaceLandmarker(SeetaModelSetting setting) throws Exception {
    }

    public int number() {
        return 5;
    }

    /** Fills the points with the face box's corners and centre (no landmark model here). */
    public void mark(SeetaImageData image, SeetaRect face, SeetaPointF[] points) {
        for (int i = 0; i < points.length; i++) {
            SeetaPointF p = new SeetaPointF();
            p.x = face.x + face.width * (i % 2 == 0 ? 0.3 : 0.7);
            p.y = face.y + face.height * (i < 2 ? 0.4 : 0.7);
            points[i] = p;
        }
    }
}
