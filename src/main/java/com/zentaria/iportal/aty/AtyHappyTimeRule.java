package com.zentaria.iportal.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

/**
 * Rules of the happy-time games (AtyHappyTimeHome "tv_rule", AtyHappyTimeMain rule button). The
 * rule text is part of the layout; nothing is loaded.
 */
public class AtyHappyTimeRule extends AtyBase implements View.OnClickListener {
	private Button btn_back;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_happy_time_rule);
		title = (TextView) findViewById(R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		title.setText("活动规则");
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
