/*
 * An AtyBase screen that only inflates the activity_main_flutter layout when created and keeps no
 * state of its own.
 */
package com.zentaria.iportal.flutter;

import android.os.Bundle;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportalandroid.R;

/**
 *
 * Flutter Activity
 *
 */
public class MainFlutterActivity extends AtyBase{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_flutter);
    }
}
