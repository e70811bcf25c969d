// Stand-in for the ID-card OCR scanner SDK (com.ocr.camera.scan), which no registry serves. Without the SDK no scanner opens, so no "OCRResult" comes back.
package com.ocr.camera.scan;

import android.app.Activity;
import android.os.Bundle;

public class ScanCameraLauncher {

    /**
     * Opens the scanner for the activity; the SDK returns the recognised text under "OCRResult"
     * to onActivityResult(requestCode, RESULT_OK, data). isBackSide picks the back of the card;
     * options carry e.g. "saveImage".
     */
    public static void startScan(Activity activity, boolean isBackSide, int requestCode, Bundle options) {
    }
}
