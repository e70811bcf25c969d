/*
 * A two-tab questionnaire screen that switches between two fragments declared in the layout. The
 * tab text views act as buttons and swap colours and backgrounds to mark the active side. The left
 * fragment's loadOptions runs only the first time its tab is shown, tracked through tv_left's tag,
 * while the right fragment's loadRecords runs on every switch to it. The "ID" extra is kept in id
 * and exposed through getId and setId.
 */
package com.zentaria.iportal.heart.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportalandroid.R;

/*
 * 问卷
 */
public class AtyHeartQuestionNew extends AtyBase implements View.OnClickListener{

	
	
	private TextView tv_left;
	
	private TextView tv_right;
	

	private Button btn_back;
	
	/**
	 * Both fragments are found by id in the inflated layout and cast to FrgQuestionLeft and
	 * FrgQuestionRight when loading, so the layout must declare those types.
	 */
	private Fragment fragment_left;
	private Fragment fragment_right;
	private String id = "";

	
	private void initView(){
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_right = (TextView) findViewById(R.id.tv_right);
		btn_back = (Button) findViewById(R.id.btn_back);
		fragment_left = getSupportFragmentManager().findFragmentById(R.id.fragment_left);
		fragment_right = getSupportFragmentManager().findFragmentById(R.id.fragment_right);

		btn_back.setOnClickListener(this);
		tv_left.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		
		// Tag 1 means "not loaded yet". Only tv_left's tag is ever read, and showLeft changes it
		// to 2.
		tv_left.setTag(1);
		tv_right.setTag(1);
		
		showLeft();
	}
	
	
	private void showLeft(){
		// Show and hide are committed as two separate transactions.
		getSupportFragmentManager().beginTransaction().show(fragment_left).commit();
		getSupportFragmentManager().beginTransaction().hide(fragment_right).commit();
		
		tv_left.setTextColor(getResources().getColor(R.color.white));
		tv_right.setTextColor(getResources().getColor(R.color.black));
		
		tv_left.setBackgroundResource(R.drawable.btn_black_record_left);
		tv_right.setBackgroundResource(R.drawable.btn_white_record_right);
		
		// 左侧只在第一次显示时加载
		if(tv_left.getTag().equals(1)){
			tv_left.setTag(2);
			((FrgQuestionLeft)fragment_left).loadOptions();
		}
		
	}
	
	/**
	 * Unlike the left tab, this one calls loadRecords on every switch to the right side, with no
	 * first-time check.
	 */
	private void showRight(){
		getSupportFragmentManager().beginTransaction().hide(fragment_left).commit();
		getSupportFragmentManager().beginTransaction().show(fragment_right).commit();
		
		tv_left.setTextColor(getResources().getColor(R.color.black));
		tv_right.setTextColor(getResources().getColor(R.color.white));
		
		tv_left.setBackgroundResource(R.drawable.btn_white_record_left);
		tv_right.setBackgroundResource(R.drawable.btn_black_record_right);
		
		((FrgQuestionRight)fragment_right).loadRecords();
	}
	

	/**
	 * Returns the "ID" extra read in onCreate, or a value later set through setId.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.tv_left:
			showLeft();
			break;
		case R.id.tv_right:
			showRight();
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_heart_question_new);
		this.app.registerActivity(this);
		// Set before initView, so the id is already in place when initView calls showLeft and the
		// first loadOptions runs.
		id = getIntent().getStringExtra("ID");
		initView();
	}
}
