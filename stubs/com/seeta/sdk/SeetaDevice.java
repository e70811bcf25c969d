// Stand-in for the SeetaFace6 SDK (com.seeta.sdk), which no registry serves. Its engines are native: here the
// detector finds no face, so nothing is recognised; similarity is computed as the SDK does (cosine of features).
package com.seeta.sdk;

public enum SeetaDevice { SEETA_DEVICE_AUTO, SEETA_DEVICE_CPU, SEETA_DEVICE_GPU }
