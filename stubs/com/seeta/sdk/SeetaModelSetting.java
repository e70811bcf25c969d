// Stand-in for the SeetaFace6 SDK (com.seeta.sdk), which no registry serves. Its engines are native: here the
// detector finds no face, so nothing is recognised; similarity is computed as the SDK does (cosine of features).
package com.seeta.sdk;

public class SeetaModelSetting {
    public int id;
    public String[] model;
    public SeetaDevice device;

    public SeetaModelSetting(int id, String[] model, SeetaDevice device) {
        this.id = id;
        this.model = model;
        this.device = device;
    }
}
