/*
 * Shows a scan-to-download screen with a fixed title and the app's version name, and a back button
 * that also unregisters the activity.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;

public class AtyQrDownload extends AtyBase {

	@Override
	public void onBackPressed() {
		// After the default back handling, this activity is also unregistered from the app.
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aty_qr_download);

		app = App.getInstance();
		app.addActivity(this);

		TextView title = (TextView) findViewById(butterknife.R.id.title);
		title.setText(mContext.getResources().getString(
				R.string.scan_code_to_download));

		TextView tv_version_code = (TextView) findViewById(R.id.tv_version_code);
		TextView tv_version = (TextView) findViewById(R.id.tv_version);
		// Both text views receive the same version name from CommonUtils.
		tv_version_code.setText(CommonUtils.getVersionName(this));
		tv_version.setText(CommonUtils.getVersionName(this));

		// btn_back
		findViewById(R.id.btn_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sends the on-screen button through onBackPressed so it unregisters the
						// same way the back key does.
						onBackPressed();
					}
				});

	}

}
