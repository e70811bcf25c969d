/*
 * Shows a download screen with a fixed title and the app's version name from AppUtil. It registers
 * with the App singleton through addActivity on create and leaves through removeAtyList when going
 * back.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportalandroid.R;

public class AtyStartIRecruit extends AtyBase {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.aty_qr_download);
		app = App.getInstance();
		app.addActivity(this);
		
		TextView tv_version = (TextView) findViewById(R.id.title);
		tv_version.setText("扫码下载");
		
		
		TextView tv_version_code = (TextView) findViewById(R.id.tv_version_code);
		tv_version_code.setText(AppUtil.getVersionName(this));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Going through onBackPressed here makes the on-screen back button also run the
				// list removal in that override.
				AtyStartIRecruit.this.onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.removeAtyList(this);
	}

}
