// Stand-in for the ICBC OCR SDK's camera (com.icbc.ifop.ocr.ui), which no registry serves.
// No recogniser here: the activity closes at once. It returns what it was handed with recognise(..) (for example
// by a test): RESULT_OK with "ifopOcrMap", a SerMap of those fields (the SDK's "ifopOcrImgPath" names the photo);
// with nothing handed, RESULT_CANCELED (nothing recognised).
package com.icbc.ifop.ocr.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.icbc.ifop.ocr.utils.SerMap;

import java.util.HashMap;
import java.util.Map;

public class CameraActivity extends Activity {
    private static Map<String, String> handed;

    /** The fields the next capture recognises (once). */
    public static void recognise(Map<String, String> fields) {
        handed = fields;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (handed != null) {
            SerMap map = new SerMap();
            map.setMap(new HashMap<String, String>(handed));
            handed = null;
            Intent data = new Intent();
            data.putExtra("ifopOcrMap", map);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
