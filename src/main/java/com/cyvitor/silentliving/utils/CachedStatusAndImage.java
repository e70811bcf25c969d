package com.cyvitor.silentliving.utils;

import android.graphics.Bitmap;

import com.seeta.sdk.FaceAntiSpoofing;

/** Liveness state shared by the camera, the presenter and the screen for one check. */
public class CachedStatusAndImage {
    public static boolean frontCamera = true;
    public static int currentFrameNum = 0;
    public static FaceAntiSpoofing.Status status = FaceAntiSpoofing.Status.DETECTING;
    public static Bitmap detectedBitmap;

    /** Back to the start of a check: no frames counted, still detecting, no captured face. */
    public static void ResetStatus() {
        currentFrameNum = 0;
        status = FaceAntiSpoofing.Status.DETECTING;
        detectedBitmap = null;
    }
}
