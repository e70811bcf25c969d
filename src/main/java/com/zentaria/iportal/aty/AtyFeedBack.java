/*
 * Lets the user send a feedback report made of a theme, a detail text and a category chosen by
 * radio button. On confirm, feedBack validates the two text fields, disables the confirm button
 * and hands the values to SubmitFeedBackTask. That task builds the request URL with getFeedBackURL
 * and parses the server reply off the UI thread. onPostExecute re-enables the button and passes
 * either the parsed CommonResult or a no-result signal to handler, which shows the outcome. The
 * category lives in the flag field, which the radio listener writes and which is read only when a
 * submission starts.
 */
package com.zentaria.iportal.aty;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AtyFeedBack extends AtyBase implements View.OnClickListener{
	private EditText et_problem_theme,et_problem_detail;
	private Button btn_back,btn_confirm;
	private RadioGroup feed_radio_group;
	private RadioButton feed_radio_one,feed_radio_two,feed_radio_three,feed_radio_four; 
	/**
	 * Category code sent with the report; it starts at "1", the same value the first radio button
	 * sets, so a report sent before any selection change carries "1".
	 */
	private String flag = "1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_feed_back);
		app=App.getInstance();
		app.registerActivity(this);
		initView();
	}

	private void initView(){
		et_problem_theme=(EditText) findViewById(R.id.et_problem_theme);
		et_problem_detail=(EditText) findViewById(R.id.et_problem_detail);
		btn_back=(Button) findViewById(R.id.btn_back);
		btn_confirm=(Button) findViewById(R.id.btn_confirm);
		
		feed_radio_group=(RadioGroup) findViewById(R.id.feed_radio_group);
		feed_radio_one=(RadioButton) findViewById(R.id.feed_radio_one);
		feed_radio_two=(RadioButton) findViewById(R.id.feed_radio_two);
		feed_radio_three=(RadioButton) findViewById(R.id.feed_radio_three);
		feed_radio_four=(RadioButton) findViewById(R.id.feed_radio_four);
		
		btn_back.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		
		// Maps each radio id to a category code string; an id outside the four cases leaves flag
		// unchanged.
		feed_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.feed_radio_one:
					flag = "1";
					break;
				case R.id.feed_radio_two:
					flag = "2";
					break;
				case R.id.feed_radio_three:
					flag = "3";
					break;
				case R.id.feed_radio_four:
					flag = "4";
					break;
				}
				
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Drops this screen from the App's activity registry after the default back handling; the
		// back button in the layout also routes here.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_confirm:
			feedBack();
			break;
		}

	}
	
	/**
	 * Created with the activity's fields on the main thread, so the Toasts and field resets run
	 * there. what 0 carries a CommonResult whose IsOk code picks the outcome: "0" shows a failure
	 * toast, "1" clears both inputs and confirms, and "5" opens a dialog whose confirm closes
	 * every registered activity; any other code shows nothing. what 1 means the request produced
	 * no result.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:	
				CommonResult mInsertMessageResult = (CommonResult) msg.obj;
				if (mInsertMessageResult.getIsOk().equals("0")) {
					Toast.makeText(AtyFeedBack.this, "提交失败，请重试",
							Toast.LENGTH_LONG).show();
				} else if (mInsertMessageResult.getIsOk().equals("1")) {
					et_problem_detail.setText("");
					et_problem_theme.setText("");
					Toast.makeText(AtyFeedBack.this, mContext.getResources().getString(R.string.submitted_successfully),
					Toast.LENGTH_SHORT).show();
	            // 状态5：弹出提示，确认后退出
				}else if (mInsertMessageResult.getIsOk().equals("5")) {
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyFeedBack.this, mInsertMessageResult.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

								@Override
								public void onConfirm() {
									app.finishAllActivities();
								}

								@Override
								public void onCancel() {
								}

							});
					logoutDialog.show();
				}
				break;
			case 1:
				Toast.makeText(AtyFeedBack.this, "提交失败，请检查网络设置",
						Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
		}

	};

	@Override
	public void onmygc() {

	}
	
	private void feedBack(){
		// Apostrophes are stripped before trimming, so input made only of quotes and spaces counts
		// as empty and is rejected.
		String theme=et_problem_theme.getText().toString().replace("'", "").trim();
		String detail=et_problem_detail.getText().toString().replace("'", "").trim();
		if (TextUtils.isEmpty(theme)) {
			Toast.makeText(AtyFeedBack.this, "请输入主题", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(detail)) {
			Toast.makeText(AtyFeedBack.this, "请输入内容", Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.isEmpty(theme)&& !TextUtils.isEmpty(detail)) {
			// Blocks repeat submissions until onPostExecute makes the button clickable again.
			btn_confirm.setClickable(false);
			Map<String, String> map=new HashMap<String, String>();
			map.put("theme", theme);
			map.put("detail", detail);
			map.put("flag", flag);
			new SubmitFeedBackTask().execute(map);
		}
	}
	
	protected class SubmitFeedBackTask extends AsyncTask<Map<String, String>, Integer, CommonResult> {

		@Override
		protected CommonResult doInBackground(Map<String, String>... params) {
			ResponseParser jsonInsertMessage=new ResponseParser();
			// Only the first map is read, and whatever parseInsertMessageResult returns, null
			// included, goes straight to onPostExecute.
			return jsonInsertMessage.parseInsertMessageResult(getFeedBackURL(getSysUserID(),params[0].get("theme"), params[0].get("detail"), params[0].get("flag")));
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			btn_confirm.setClickable(true);
			if (result != null) {
				Message msg=handler.obtainMessage();
				msg.what=0;
				msg.obj=result;
				handler.sendMessage(msg);
			} else {
				Message msg=handler.obtainMessage();
				msg.what=1;
				handler.sendMessage(msg);
			}
		}
	}
	
	private String getFeedBackURL(String account,String themeParam,String detailParam,String flagParam){
		String url;
		url = new UrlConstants().feedBackUrl;
		// The six arguments fill the feedBackUrl template by position: account, theme and detail
		// are each passed through encodeText and URL-encoded, then come the encoded device id, the
		// raw flag and the device id again. Changing this order breaks the mapping to the
		// template's placeholders.
		url = String.format(url, 
				URLEncoder.encode(CommonUtils.encodeText(account)),
				URLEncoder.encode(CommonUtils.encodeText(themeParam)),
				URLEncoder.encode(CommonUtils.encodeText(detailParam)),
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyFeedBack.this)),
				flagParam,
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyFeedBack.this)));
		return url;
	}
	
}
