/*
 * Shows a submission-result page titled "提交结果" for a challenge result passed as the "test_result"
 * extra, with only the back and close controls wired. onCreate follows the same sequence as
 * AtyTestResult: it reads the course extras, classifies the extra in confirmTestType, binds the
 * views, then fills them in initData. initData reads challengeResult directly, so it depends on
 * the extra being a MicroClassOnlineTestResult.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.MicroClassOnlineTestResult;
import com.zentaria.iportal.microclass.bean.TestResult;
import com.zentaria.iportalandroid.R;

import java.io.Serializable;

public class AtyTestResultNew extends AtyBase{
	 
	private Context context;
	private Button btn_back;
	private TextView title;
	private ImageView img_result;
	private ImageView img_close;
	
	private MicroClassOnlineTestResult challengeResult;
	private TestResult examResult;
	private String testType;
	private String courseId;
	private String courseName;
	
	/**
	 * A challenge result sets testType to "2" and an exam result sets "1"; any other extra leaves
	 * all three fields null.
	 */
	private void confirmTestType(){
		Serializable testResult = getIntent().getSerializableExtra("test_result");
		if(testResult != null && testResult instanceof MicroClassOnlineTestResult){
			this.challengeResult = (MicroClassOnlineTestResult)testResult;
			this.testType = "2";
		}else if(testResult != null && testResult instanceof TestResult){
			this.examResult = (TestResult)testResult;
			this.testType = "1";
		}		
	}

	/**
	 * Only four widgets are looked up here; this layout binds no retest or home button.
	 */
	private void findView() {
		btn_back = (Button)findViewById(R.id.btn_back);
	 	title = (TextView)findViewById(R.id.title);
	 	img_result = (ImageView)findViewById(R.id.img_result);
	 	img_close = (ImageView)findViewById(R.id.img_close);
	}

	/**
	 * The title is fixed text rather than the course name, and only btn_back and img_close get
	 * this activity as their listener.
	 */
	private void initData() {

		title.setText("提交结果");
		btn_back.setOnClickListener(this);
		img_close.setOnClickListener(this);

		// Only the exact string "true" shows the success drawable; "false", null or any other
		// value shows the failure drawable. The drawable is set as the view's background, not as
		// its image source.
		if (TextUtils.equals(challengeResult.getResult(), "true")){
			img_result.setBackground(context.getResources().getDrawable(R.drawable.test_challenge_ok));
		}
		else {
			img_result.setBackground(context.getResources().getDrawable(R.drawable.test_challenge_ng));
		}
	}
	
	private void startIndex() {
		Intent intent = null;
		if(this.testType.equals("2")){
			intent = new Intent(context, AtyMyChallengeIndex.class);
		}else if(this.testType.equals("1")){
			intent = new Intent(context, AtyTestOnLineStartIndex.class);
		}else{
			intent = new Intent();
		}
		intent.putExtra("course_id", this.courseId);
		intent.putExtra("course_name", this.courseName);
		startActivity(intent);
	}
	
	/**
	 * 重写返回键
	 */
	@Override
	public void onBackPressed(){
		// Default back handling runs first, then the activity is unregistered from the app and
		// finished.
		super.onBackPressed();
		app.unregisterActivity(this);
		finish();
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button and the system back key share one path, which unregisters and finishes.
		case R.id.btn_back:
		case R.id.btn_back_home:
			onBackPressed();
			break;
		case R.id.btn_retest:
			this.startIndex();		
			onBackPressed();
			break;
		// Close passes the module's package name to the app's finishActivitiesByName instead of
		// finishing just this page.
		case R.id.img_close:
			app.finishActivitiesByName("com.zentaria.iportal.microclass");
			break;			
		default:
			break;
		}
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_test_result_new);
		
		this.context = this;
		this.app.registerActivity(this);
		this.courseId = getIntent().getStringExtra("course_id");
		this.courseName = getIntent().getStringExtra("course_name");
		this.confirmTestType();
		this.findView();
		this.initData();
	}
}
