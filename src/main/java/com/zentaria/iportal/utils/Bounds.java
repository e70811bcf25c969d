package com.zentaria.iportal.utils;

/**
 * Rounded corners for Glide's transform: radii top-left, top-right, bottom-right, bottom-left (market pictures).
 */
public class Bounds extends RoundedCornersTransformation {

    public Bounds(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        super(new float[]{topLeft, topRight, bottomRight, bottomLeft});
    }
}
