/*
 * Shows an EQ test result that the server computes for a given topic and total score. initView
 * reads the score and topic ID from the launching Intent and wires the buttons. initData encrypts
 * the system user ID into a key and builds the request URL. It then starts a background
 * LoadResultTask if the network is available. The task parses the response with ResponseParser
 * and, on the UI thread, fills a list adapter and the result text views, or shows a toast. The
 * buttons either close the screen or restart the test.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.adapter.HappyTimeAdapter;
import com.zentaria.iportal.bean.HappyTimeTestGetResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyHappyTimeEQTestResult extends AtyBase  implements View.OnClickListener{
	private Button  btn_back,bt_eq_test_again,bt_eq_test_back;
	private TextView title,tv_eq_test_question_result,tv_eq_test_question_fraction,tv_eq_test_question_result_info,
		tv_eq_test_result;
	private ListView result_list_view;
	/**
	 * allScore and topicId come from the launching Intent in initView, and initData needs both to
	 * format url.
	 */
	private String allScore,topicId,url;
	private ResponseParser jsonAccount;
	private HappyTimeTestGetResult happyTimeTestGetResult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_happy_time_eq_test_result);
		// initView must run before initData, because initData reads the topicId and allScore
		// fields that initView sets.
		initView();
		initData();

	}
	private void initView() {
		btn_back=(Button) findViewById(R.id.btn_back);
		bt_eq_test_again=(Button) findViewById(R.id.bt_eq_test_again);
		bt_eq_test_back=(Button) findViewById(R.id.bt_eq_test_back);
		title=(TextView) findViewById(butterknife.R.id.title);
		result_list_view=(ListView) findViewById(R.id.result_list_view);
		btn_back.setOnClickListener(this);
		bt_eq_test_again.setOnClickListener(this);
		bt_eq_test_back.setOnClickListener(this);

		title.setText(getResources().getString(R.string.happy_eq_test));
		tv_eq_test_question_result=(TextView) findViewById(R.id.tv_eq_test_question_result);
		tv_eq_test_question_fraction=(TextView) findViewById(R.id.tv_eq_test_question_fraction);
		tv_eq_test_question_result_info=(TextView) findViewById(R.id.tv_eq_test_question_result_info);
		tv_eq_test_result = (TextView) findViewById(R.id.tv_eq_test_result);
		
		// The extras are read with the keys exactly as spelled, "TOTALSCROE" and "TOPICID". A
		// missing extra leaves the field null, and String.format then writes it as "null".
		allScore=getIntent().getStringExtra("TOTALSCROE");
		topicId=getIntent().getStringExtra("TOPICID");
	}
	private void initData() {
		LoadResultTask task =new LoadResultTask();
		try {
			String userid =getSysUserID();
			// The user ID is AES-encrypted first and then URL-encoded, so the encrypted text can
			// go into the query string.
			String key = URLEncoder.encode(AesUtils.encrypt(userid));
			UrlConstants uc = new UrlConstants();
			// String.format fills the placeholders of happyTimeTestResultUrl in this order: the
			// encoded key, "1", topicId, allScore, "0".
			url = String.format(uc.happyTimeTestResultUrl, key,"1",topicId,allScore,"0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The task starts only when getNetworkstate() returns true. Otherwise a NetworkErrorDialog
		// is shown and nothing is loaded.
		if(getNetworkstate()) {
			task.execute(url);
		}else {
			NetworkErrorDialog networkdialog = new NetworkErrorDialog(this);
			networkdialog.show();
		}
		
		
	}
	@Override
	public void onmygc() {
		
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			finish();
			break;
		case R.id.bt_eq_test_again:
			 // The test screen opens again and this one finishes, so the old result does not stay
			 // on the back stack.
			 Intent intent =new Intent(AtyHappyTimeEQTestResult.this,AtyHappyTimeEQTest.class);
			 startActivity(intent);
			 finish();
			break;
		case R.id.bt_eq_test_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * The task takes the request URL as its only argument. It fetches and parses off the UI
	 * thread, and onPostExecute then updates the views on the UI thread.
	 */
	private class LoadResultTask extends  AsyncTask<String, Integer, HappyTimeTestGetResult>{

		@Override
		protected HappyTimeTestGetResult doInBackground(String... urls) {
			jsonAccount = new ResponseParser();
			// The parsed bean is also kept in an activity field, and the same object is returned
			// to onPostExecute.
			happyTimeTestGetResult = jsonAccount.parseTestResult(urls[0]);
			return happyTimeTestGetResult;
		}

		@Override
		protected void onPostExecute(HappyTimeTestGetResult result) {
			// A null result from the parser is shown as a network connection error.
			if(result==null){
				CommonUtils.showToast(AtyHappyTimeEQTestResult.this, getResources().getString(R.string.network_connection_abnormal));
			}else{
				super.onPostExecute(result);
				// An isOk value of "1" means success. Any other value shows the server's msg as a
				// toast.
				if(result.getIsOk().equals("1")){
					//建立适配器
					HappyTimeAdapter happyTimeAdapter = new HappyTimeAdapter(getApplicationContext(), result.getHappyTiemStandardList(), R.layout.aty_happy_time_psychology_test_result_item,result.getResReport());
					result_list_view.setAdapter(happyTimeAdapter);
					tv_eq_test_question_result.setText(result.getResReport());
					// The score shown is the one passed in through the Intent, not a value from
					// the response.
					tv_eq_test_question_fraction.setText(allScore);
					tv_eq_test_question_result_info.setText(result.getResDetail());
					tv_eq_test_result.setText(result.getResReport());
				}else{
					CommonUtils.showToast(AtyHappyTimeEQTestResult.this,result.getMsg());
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			
		}

		@Override
		protected void onCancelled(HappyTimeTestGetResult result) {
			
		}
		
		
		
	}
	
	
	
}
