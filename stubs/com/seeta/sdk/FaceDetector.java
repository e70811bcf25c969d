// Stand-in for the SeetaFace6 SDK (com.seeta.sdk), which no registry serves. Its engines are native: here the
// detector finds no face, so nothing is recognised; similarity is computed as the SDK does (cosine of features).
package com.seeta.sdk;

public class FaceDetector {
    public enum Property {
        PROPERTY_MIN_FACE_SIZE, PROPERTY_THRESHOLD, PROPERTY_MAX_IMAGE_WIDTH, PROPERTY_MAX_IMAGE_HEIGHT,
        PROPERTY_NUMBER_THREADS, PROPERTY_ARM_CPU_MODE
    }

    private final java.util.EnumMap<Property, Double> properties = new java.util.EnumMap<Property, Double>(Property.class);

    public FaceDetector(SeetaModelSetting setting) throws Exception {
    }

    public SeetaRect[] Detect(SeetaImageData image) {
        return new SeetaRect[0];
    }

    public void set(Property property, double value) {
        properties.put(property, value);
    }

    public double get(Property property) {
        Double v = properties.get(property);
        return v == null ? 0 : v;
    }
}
