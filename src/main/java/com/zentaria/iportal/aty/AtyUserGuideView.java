/*
 * Steps through a tap-driven user guide on one full-screen image, picking English, Vietnamese or
 * default drawables from the device language, and opens AtyMain with the extra AtyMain=LOAD after
 * the last page.
 */
package com.zentaria.iportal.aty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zentaria.iportalandroid.R;

public class AtyUserGuideView extends Activity {

	private ImageView guideView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_user_guide);
		setupGuideView();
		
	}

	/**
	 * The view's tag records the current page; taps move it 2 to 3 to 4 to 7, and a tap on 7
	 * leaves the guide. For languages other than en and vi the first image is whatever the layout
	 * sets.
	 */
	private void setupGuideView() {
		guideView = (ImageView)findViewById(R.id.iv_guide_view);
		String language = getResources().getConfiguration().locale.getLanguage();
		if("en".equals(language)){// 英语国家
			guideView.setBackgroundResource(R.drawable.userguide05_en);
		}else if("vi".equals(language)){// 越南
			guideView.setBackgroundResource(R.drawable.userguide05_vi);
		}
		guideView.setTag(2);
		guideView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any tag not matched below is ignored, so the screen stays as it is.
				int index = (Integer) guideView.getTag();
				
				switch (index) {
				case 2:
					if ("en".equals(language)) {// 英语国家
						guideView.setBackgroundResource(R.drawable.userguide06_en);
					} else if ("vi".equals(language)) {// 越南
						guideView.setBackgroundResource(R.drawable.userguide06_vi);
					} else {
						guideView.setBackgroundResource(R.drawable.userguide06);
					}
					guideView.setTag(3);
					break;
				case 3:
					if ("en".equals(language)) {// 英语国家
						guideView.setBackgroundResource(R.drawable.userguide07_en);
					} else if ("vi".equals(language)) {// 越南
						guideView.setBackgroundResource(R.drawable.userguide07_vi);
					} else {
						guideView.setBackgroundResource(R.drawable.userguide07);
					}
					guideView.setTag(4);
					break;
				case 4:
					if ("en".equals(language)) {// 英语国家
						guideView.setBackgroundResource(R.drawable.userguide08_en);
					} else if ("vi".equals(language)) {// 越南
						guideView.setBackgroundResource(R.drawable.userguide08_vi);
					} else {
						guideView.setBackgroundResource(R.drawable.userguide08);
					}
					guideView.setTag(7);
					break;
				case 7:
					startActivity(new Intent(AtyUserGuideView.this, AtyMain.class).putExtra("AtyMain", "LOAD"));
					// Finishing removes the guide from the back stack, so pressing back in AtyMain
					// does not return to it.
					finish();
					break;

				default:
					break;
				}
			}
		});
		
	}
}
