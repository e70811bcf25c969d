/*
 * Shows the outcome of a micro-class challenge or online exam, passed in as the "test_result"
 * extra, and lets the user go back, retake the test or close the module. onCreate reads the course
 * id and name, then runs confirmTestType, findView and initData in that order. The order matters
 * because initData reads testType, the result objects and the widgets that the first two steps
 * set. The activity registers itself with the app when created and unregisters in onBackPressed.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.MicroClassOnlineTestResult;
import com.zentaria.iportal.microclass.bean.TestResult;
import com.zentaria.iportalandroid.R;

import java.io.Serializable;

public class AtyTestResult extends AtyBase{
	 
	private Context context;
	private Button btn_back;
	private TextView title;
	private ImageView img_result;
	private Button btn_retest;
	private Button btn_back_home;
	private ImageView img_close;
	
	private MicroClassOnlineTestResult challengeResult;
	private TestResult examResult;
	private String testType;
	private String courseId;
	private String courseName;
	
	/**
	 * Picks the mode from the extra's runtime class: "2" keeps a challenge result and "1" keeps an
	 * exam result. For a missing extra or any other class, both result fields and testType stay
	 * null.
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

	private void findView() {
		btn_back = (Button)findViewById(R.id.btn_back);
	 	title = (TextView)findViewById(R.id.title);
	 	img_result = (ImageView)findViewById(R.id.img_result);
	 	btn_retest = (Button)findViewById(R.id.btn_retest);
	 	btn_back_home = (Button)findViewById(R.id.btn_back_home);
	 	img_close = (ImageView)findViewById(R.id.img_close);
	}

	/**
	 * Challenge mode titles the page with the course name and shows and wires the retest button;
	 * exam mode takes its title from a string resource and hides retest. A result value outside
	 * the listed ones sets no image, so an exam result of "4" leaves the layout's default picture.
	 */
	private void initData() {
		if("2".equals(this.testType)){
			this.title.setText(this.courseName);
			if("true".equals(this.challengeResult.getResult())){
				this.img_result.setImageResource(R.drawable.test_challenge_ok);
			}else if("false".equals(this.challengeResult.getResult())){
				this.img_result.setImageResource(R.drawable.test_challenge_ng);
			}
			this.btn_retest.setVisibility(View.VISIBLE);
			this.btn_retest.setOnClickListener(this);
		}
		else if("1".equals(this.testType)){
			this.title.setText(getResources().getString(R.string.online_exams));
			this.btn_retest.setVisibility(View.GONE);
			if("1".equals(this.examResult.getExamResult())){
				this.img_result.setImageResource(R.drawable.test_exam_ok);
			}else if("2".equals(this.examResult.getExamResult())){
				this.img_result.setImageResource(R.drawable.test_exam_ng);
			}else if("3".equals(this.examResult.getExamResult())){
				this.img_result.setImageResource(R.drawable.test_exam_pending);
			}
		}
		// Back, home and close are wired in every mode, including when testType was never set.
		this.btn_back.setOnClickListener(this);
		this.btn_back_home.setOnClickListener(this);
		this.img_close.setOnClickListener(this);
	}
	
	/**
	 * Opens the start screen for the current mode: "2" goes to the challenge index and "1" to the
	 * online exam start. course_id and course_name are forwarded so that screen shows the same
	 * course. testType must be non-null here, since equals is called on the field itself.
	 */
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
		// After the default back handling, this undoes the registerActivity call made in onCreate
		// and then finishes.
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
		case R.id.btn_back:
		case R.id.btn_back_home:
			onBackPressed();
			break;
		case R.id.btn_retest:
			// The start screen is launched before this activity closes, so the user lands on the
			// new screen and this result page is gone from the back stack.
			this.startIndex();		
			onBackPressed();
			break;
		case R.id.img_close:
			// Close hands the micro-class package name to the app's finishActivitiesByName instead
			// of finishing only this activity.
			app.finishActivitiesByName("com.zentaria.iportal.microclass");
			break;			
		default:
			break;
		}
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_test_result);
		
		// context is kept so startIndex can build explicit intents.
		this.context = this;
		this.app.registerActivity(this);
		this.courseId = getIntent().getStringExtra("course_id");
		this.courseName = getIntent().getStringExtra("course_name");
		this.confirmTestType();
		this.findView();
		this.initData();
	}
}
