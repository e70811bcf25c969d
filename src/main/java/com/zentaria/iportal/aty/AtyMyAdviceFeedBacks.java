/*
 * A screen that only inflates the aty_feedback_list layout and adds no behaviour of its own.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;

import com.zentaria.iportalandroid.R;

public class AtyMyAdviceFeedBacks extends AtyBase {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_feedback_list);
	}
}
