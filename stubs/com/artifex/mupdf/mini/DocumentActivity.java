// Stand-in for MuPDF's mini viewer (com.artifex.mupdf.mini.DocumentActivity), which no registry serves.
// MuPDF renders with native code that is not here: the activity opens, shows the document's file name and
// that it cannot be rendered, and closes on back.
package com.artifex.mupdf.mini;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class DocumentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent() == null ? null : getIntent().getData();
        String path = uri != null ? uri.getLastPathSegment() : getIntent() == null ? null : getIntent().getStringExtra("filePath");
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText((path == null ? "" : path + "\n") + "Cannot open document");
        setContentView(tv);
    }
}
