// Stand-in for the ICBC OCR SDK's camera (com.icbc.ifop.ocr.ui), which no registry serves.
// No recogniser here: the activity closes at once with RESULT_CANCELED (nothing recognised).
package com.icbc.ifop.ocr.ui;

import android.app.Activity;
import android.os.Bundle;

public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
