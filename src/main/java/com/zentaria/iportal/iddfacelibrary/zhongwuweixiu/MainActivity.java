/*
 * Shows the device's Android ID, read from the secure settings provider, in the tv_show text view
 * of the activity_main layout once the activity is created.
 */
package com.zentaria.iportal.iddfacelibrary.zhongwuweixiu;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zentaria.iportalandroid.R;

public class MainActivity extends AppCompatActivity {

    private TextView deviceIdView;

    private String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the lookup finds no view to write into.
        setContentView(R.layout.activity_main);
        deviceIdView = findViewById(R.id.tv_show);
        deviceIdView.setText(getAndroidId(this));
    }

}
