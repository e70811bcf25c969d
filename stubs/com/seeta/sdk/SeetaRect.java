// Stand-in for the SeetaFace6 SDK (com.seeta.sdk), which no registry serves. Its engines are native: here the
// detector finds no face, so nothing is recognised; similarity is computed as the SDK does (cosine of features).
package com.seeta.sdk;

public class SeetaRect {
    public int x;
    public int y;
    public int width;
    public int height;
}
