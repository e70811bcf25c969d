// Stand-in for the bank-card number scanner (com.ebdp.scancardnum), which no registry serves.
// No camera recogniser here: the activity closes at once with RESULT_CANCELED (nothing recognised).
package com.ebdp.scancardnum;

import android.app.Activity;
import android.os.Bundle;

public class ScanCardNumActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
