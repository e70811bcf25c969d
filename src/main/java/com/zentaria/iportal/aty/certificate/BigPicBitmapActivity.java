package com.zentaria.iportal.aty.certificate;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportalandroid.R;

/**
 * Shows one picture full screen: the callers save the bitmap to a temporary JPEG and pass its
 * Uri as the "bitmap" extra (with "type" = "bitmap"). Back closes the screen.
 */
public class BigPicBitmapActivity extends AtyBase implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_big_pic);
        Button btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        findViewById(R.id.loading).setVisibility(View.GONE);
        Uri uri = getIntent().getParcelableExtra("bitmap");
        if (uri != null) {
            ((ImageView) findViewById(R.id.iv_pic)).setImageURI(uri);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }
}
