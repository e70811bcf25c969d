/*
 * Runs a self-recommendation screen: the user enters a name, phone, ID number and a date inside
 * the allowed window, requests a verification code for the phone, ticks a pledge checkbox and
 * submits everything to a server URL. onCreate binds the views first, and initData then fills
 * defaults from the offline database and starts LoadRewardsTask, whose result fills the reward and
 * factory buttons and their ids. Picks made in the list dialogs overwrite the shared id fields
 * that recommend() later encodes into the submit URL. Each of the three AsyncTasks starts a
 * ten-minute CountDownTimer whose finish cancels the task, and each forwards cancellation back
 * into onPostExecute so its dialog and result handling still run. A 60-second ResendCountDownTimer
 * disables the code link after a successful send, and the isFinished flag decides whether editing
 * the phone hides the status message.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.R;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.IWantRecommandPhoneAndRewards;
import com.zentaria.iportal.bean.IWantRecommandRewardsFactory;
import com.zentaria.iportal.bean.IWantRecommandRewardsType;
import com.zentaria.iportal.bean.TCommonType;
import com.zentaria.iportal.bean.TRelationToMe;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.SalaryDataParser;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.InternalRecommendBookDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LeaveListDialog.LeaveItemSelectListener;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.LogoutDialog.OnConfirmCancelListener;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that handles its own clicks and checkbox changes, and watches text changes on the phone
 * field only.
 */
public class AtyIWantTORecommendMyself extends AtyBase implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher {

	/**
	 * Server ids for department, factory and reward. Each starts from the first offline or server
	 * entry, is replaced by a dialog pick, and is encoded into the submit URL.
	 */
	public String bt_want_recommend_department_id;
	public String bt_want_recommend_factory2_id;
	public String bt_want_recommend_reward2_id;
	public String bt_want_recommend_reward2_srt;

	/**
	 * Trimmed text snapshots taken by recommend(). The phone snapshot is also set by the code-link
	 * click and shown in the sent message, and recomment_getdynamicpwd_tv_srt holds the code typed
	 * into et_want_recommend_dynamic.
	 */
	public String et_want_recommend_name_srt;
	public String et_want_recommend_date2_srt;
	public String et_want_recommend_phone_srt;
	public String et_want_recommend_idcard_srt;
	public String recomment_getdynamicpwd_tv_srt;

	public Button btn_back, bt_want_recommend_reward2, bt_want_recommend_submit2, bt_want_recommend_factory2;
	public TextView title;
	public EditText et_want_recommend_idcard2, et_want_recommend_name2, et_want_recommend_dynamic;
	public EditText et_want_recommend_phone3;
	/**
	 * Tapping it opens the date picker, and it only receives dates that pass the range check in
	 * onClick.
	 */
	public TextView et_want_recommend_date2; // showDate
	public CheckBox cb_want_recommend_book2;

	/**
	 * Current year, captured once in initData; the date picker rejects any other year.
	 */
	public int NOWYEAR;

	/**
	 * dialog belongs to SendCodeTask and progressDialog to SubmitRecommendTask. Each is created in
	 * that task's onPreExecute and dismissed in its onPostExecute.
	 */
	private ProgressDialog dialog;
	public ProgressDialog progressDialog;
	/**
	 * url2 holds the submit URL built by recommend(); SubmitRecommendTask.doInBackground reads
	 * this field rather than its parameter.
	 */
	public String url1, url2;
	public ResponseParser jsonAccount;
	public TextView recomment_getdynamicpwd_tv, tv_show_message;
	/**
	 * Non-null from the first successful code send onward; a successful submit cancels and clears
	 * it.
	 */
	private ResendCountDownTimer myCountDownTimer;
	/**
	 * Holds the value returned with a successful code send.
	 */
	private String nextAction = "";
	/**
	 * True means the next phone edit may hide the status message. It is set when the phone is
	 * empty, sending fails or the resend countdown ends, and cleared when a code is sent.
	 */
	private boolean isFinished = false;

	/**
	 * rewardsType and factorys come from the server and are set to null when empty, so their
	 * buttons then open no dialog.
	 */
	public List<TRelationToMe> list_tRelationToMe;
	public List<TCommonType> list_tCommonType;
	public List<IWantRecommandRewardsType> rewardsType;
	public List<IWantRecommandRewardsFactory> factorys;
	public String bt_want_recommend_relationship_id;

	public LoadRewardsTask task1;

	/**
	 * Fills defaults after initView has bound the views: the relationship and department ids from
	 * the first offline entries, and the reward and factory ids through a network task. Without
	 * network the error dialog is shown and the reward and factory ids stay null.
	 */
	private void initData() {
		title.setText("我要自荐");
		NOWYEAR = CommonUtils.getCurrentYear();
		list_tRelationToMe = new OfflineDBHelper(this).queryRelationRecommends();
		if (list_tRelationToMe != null && list_tRelationToMe.size() > 0) {
			bt_want_recommend_relationship_id = list_tRelationToMe.get(0).getTRTMID();
		}
		
		// The URL carries the encoded user token, the encoded device id and the literal "2"; the
		// same "2" also ends the submit URL.
		task1 = new LoadRewardsTask();
		String url = String.format(new UrlConstants().loadRewardsUrl,
				URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)), "2");
		if (getNetworkstate() && task1.getStatus() != AsyncTask.Status.RUNNING) { 
			task1.execute(url); 
		} else {
			new NetworkErrorDialog(this).show();
		}
				
		// Department options come from the offline common types for the key "23104"; only the
		// first child id is used as the default.
		list_tCommonType = new OfflineDBHelper(this).getCommonTypes("23104");
		if (list_tCommonType != null && list_tCommonType.size() > 0) {
			bt_want_recommend_department_id = list_tCommonType.get(0).getTCCHILDID();
		}
		
	}
	
	/**
	 * Binds the views and registers this activity as listener for the date field, checkbox,
	 * buttons and code link. The phone field also gets the TextWatcher so that edits can hide the
	 * status message.
	 */
	private void initView() {
		//title
		title = (TextView) findViewById(R.id.title);
		
		//name,phone,IDNumber
		et_want_recommend_idcard2 = (EditText) findViewById(com.zentaria.iportalandroid.R.id.et_want_recommend_idcard2);
		et_want_recommend_name2 = (EditText) findViewById(com.zentaria.iportalandroid.R.id.et_want_recommend_name2);
		et_want_recommend_phone3 = (EditText) findViewById(com.zentaria.iportalandroid.R.id.et_want_recommend_phone3);
		et_want_recommend_phone3.addTextChangedListener(this);
		
		//date
		et_want_recommend_date2 = (TextView) findViewById(com.zentaria.iportalandroid.R.id.et_want_recommend_date2);
		et_want_recommend_date2.setOnClickListener(this);
		
		//dymailPWD
		et_want_recommend_dynamic = (EditText) findViewById(com.zentaria.iportalandroid.R.id.et_want_recommend_dynamic);
		
		//checkbox
		cb_want_recommend_book2 = (CheckBox) findViewById(com.zentaria.iportalandroid.R.id.cb_want_recommend_book2);
		cb_want_recommend_book2.setOnCheckedChangeListener(this);
		
		//button
		btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		bt_want_recommend_reward2 = (Button) findViewById(com.zentaria.iportalandroid.R.id.bt_want_recommend_reward2);
		bt_want_recommend_submit2 = (Button) findViewById(com.zentaria.iportalandroid.R.id.bt_want_recommend_submit2);
		btn_back.setOnClickListener(this);
		bt_want_recommend_reward2.setOnClickListener(this);
		bt_want_recommend_submit2.setOnClickListener(this);

		bt_want_recommend_factory2 = (Button) findViewById(com.zentaria.iportalandroid.R.id.bt_want_recommend_factory2); 
		bt_want_recommend_factory2.setOnClickListener(this);
		recomment_getdynamicpwd_tv = (TextView) findViewById(com.zentaria.iportalandroid.R.id.recomment_getdynamicpwd_tv);
		recomment_getdynamicpwd_tv.setOnClickListener(this);
		tv_show_message = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_show_message);
	}
	
	/**
	 * Snapshots and trims the inputs, validates them in a fixed order, builds the submit URL and
	 * starts SubmitRecommendTask. The first failing check shows its toast and returns, so with
	 * both name and phone empty only the name message appears.
	 */
	private void recommend() { 
		et_want_recommend_name_srt = et_want_recommend_name2.getText().toString().trim();
		et_want_recommend_phone_srt = et_want_recommend_phone3.getText().toString().trim();
		et_want_recommend_idcard_srt = et_want_recommend_idcard2.getText().toString().trim();
		et_want_recommend_date2_srt = et_want_recommend_date2.getText().toString().trim();
		bt_want_recommend_reward2_srt = bt_want_recommend_reward2.getText().toString().trim();
		recomment_getdynamicpwd_tv_srt = et_want_recommend_dynamic.getText().toString().trim();

		if (TextUtils.isEmpty(et_want_recommend_name_srt)) {
			CommonUtils.showToast(this, "姓名不能为空");
			return;
		}
		if (TextUtils.isEmpty(et_want_recommend_phone_srt)) {
			CommonUtils.showToast(this, "手机号不能为空");
			return;
		}	
		if (TextUtils.isEmpty(recomment_getdynamicpwd_tv_srt)) {
			CommonUtils.showToast(this, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.the_verification_code));
			return;
		}
		if (TextUtils.isEmpty(et_want_recommend_idcard_srt)) {
			CommonUtils.showToast(this, "身份证号不能为空");
			return;
		}   
		if (TextUtils.isEmpty(et_want_recommend_date2_srt)) {
			ToastUtils2.showShortTextToast(this,getResources().getString(com.zentaria.iportalandroid.R.string.please_select_a_time));
			return;
		}

		// The pledge checkbox must be ticked; ticking it also opens the pledge dialog through
		// onCheckedChanged.
		if (!cb_want_recommend_book2.isChecked()) {
			ToastUtils2.showShortTextToast(this, "请勾选推荐承诺书");
			return;
		}

		// Thirteen values fill the submit format in the order given by the numbered notes; the
		// eighth is an encoded empty string and the ninth the user token. Every value except the
		// device id and the final "2" passes through encodeText before URLEncoder.
		url2 = String.format(
				new UrlConstants().submitRecommendUrl,
				URLEncoder.encode(CommonUtils.encodeText(et_want_recommend_name_srt)), // 1-name
				URLEncoder.encode(CommonUtils.encodeText(et_want_recommend_phone_srt)), // 2-phone
				URLEncoder.encode(CommonUtils.encodeText(et_want_recommend_idcard_srt)), // 3-ID Number
				URLEncoder.encode(CommonUtils.encodeText(et_want_recommend_date2_srt)), // 4-date
				URLEncoder.encode(CommonUtils.encodeText(bt_want_recommend_department_id)), // 5-department
				URLEncoder.encode(CommonUtils.encodeText(bt_want_recommend_relationship_id)), // 6-relationship
				URLEncoder.encode(CommonUtils.encodeText(bt_want_recommend_reward2_id)), // 7-reward class
				URLEncoder.encode(CommonUtils.encodeText("")),
				URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
				URLEncoder.encode(CommonUtils.encodeText(bt_want_recommend_factory2_id)), // 10-factoryID
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
				URLEncoder.encode(CommonUtils.encodeText(recomment_getdynamicpwd_tv_srt)), // 12-dynamic PWD
				URLEncoder.encode("2"));
		
		// A new task is created for each submit, because an AsyncTask instance can run only once.
		SubmitRecommendTask task = new SubmitRecommendTask();
		if (getNetworkstate()) {
			task.execute(url2);
		} else {
			new NetworkErrorDialog(this).show();
		}
	}

	/**
	 * Shows a LeaveListDialog over the given list and dispatches the picked item by its runtime
	 * type to the matching id field. Reward and factory picks also update their button text, while
	 * relationship and department picks only change the id.
	 */
	private void showDialog(Object object) {
		List list = (List) object;
		LeaveListDialog dialog2 = new LeaveListDialog(this, list);
		dialog2.setListener(new LeaveItemSelectListener() {
					@Override
					public void onItemSelected(Object selectedObject) {
						if (selectedObject instanceof TRelationToMe) {
							TRelationToMe remoObj = (TRelationToMe) selectedObject;
							bt_want_recommend_relationship_id = remoObj.getTRTMID();
						} else if (selectedObject instanceof TCommonType) {
							TCommonType typeObj = (TCommonType) selectedObject;
							bt_want_recommend_department_id = typeObj.getTCCHILDID();
						} else if (selectedObject instanceof IWantRecommandRewardsType) {
							IWantRecommandRewardsType reward = (IWantRecommandRewardsType) selectedObject;
							bt_want_recommend_reward2_id = reward.getID();
							bt_want_recommend_reward2.setText(reward.getName());						
						} else if (selectedObject instanceof IWantRecommandRewardsFactory) {
							IWantRecommandRewardsFactory factoryObj = (IWantRecommandRewardsFactory) selectedObject;
							bt_want_recommend_factory2.setText(factoryObj.getName());
							bt_want_recommend_factory2_id = factoryObj.getID();
						}
					}
				});
		if (!dialog2.isShowing())
			dialog2.show();
	}

	/**
	 * Fetches reward types and factories in the background through ResponseParser.parseRewardTypes
	 * and applies them on the UI thread.
	 */
	public class LoadRewardsTask extends
	AsyncTask<String, Integer, IWantRecommandPhoneAndRewards> {

		@Override
		protected void onPreExecute() { 
			super.onPreExecute();
			// 10 * 60 * 1000 is 600000 ms, ten minutes, ticking each second; when it finishes it
			// cancels this task.
			timeoutTimer = new LoadRewardsTimeoutTimer(10 * 60 * 1000, 1000);
			timeoutTimer.start();
		}

		LoadRewardsTimeoutTimer timeoutTimer;

		@Override
		protected IWantRecommandPhoneAndRewards doInBackground(String... params) {
			jsonAccount = new ResponseParser();
			IWantRecommandPhoneAndRewards recommandPhoneAndRewards = jsonAccount.parseRewardTypes(params[0]);
			return recommandPhoneAndRewards;
		}

		/**
		 * After cancel, AsyncTask calls onCancelled instead of onPostExecute once doInBackground
		 * returns. Forwarding here keeps the timer stop and result handling in one place, and with
		 * cancel(false) the request runs to completion, so object may still hold a full result.
		 */
		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(IWantRecommandPhoneAndRewards object) {
			super.onCancelled(object);
			onPostExecute(object);
		}

		@Override
		protected void onPostExecute(IWantRecommandPhoneAndRewards object) {
			super.onPostExecute(object);
			timeoutTimer.cancel();
			if (object != null) {
				// IsOk "1" fills the defaults, "5" asks the user to log out, and any other code
				// shows the server message.
				if (object.getIsOk().equals("1")) {
					rewardsType = object.getRewards();

					// The first reward becomes the default selection. An empty list shows the
					// placeholder text and nulls the list, so onClick opens no dialog.
					if (rewardsType != null && rewardsType.size() > 0) {
						bt_want_recommend_reward2.setText(rewardsType.get(0)
								.getName());
						bt_want_recommend_reward2_id = rewardsType.get(0)
								.getID();
					} else {
						bt_want_recommend_reward2.setText("无数据");
						rewardsType = null;
					}
					
					// Factories follow the same rule as rewards: the first entry is the default,
					// and an empty list gives the placeholder text and null.
					factorys = object.getFactorys();
					
					if (factorys != null && factorys.size() > 0) {
						bt_want_recommend_factory2.setText(factorys.get(0).getName());
						bt_want_recommend_factory2_id = factorys.get(0)
								.getID();
					} else {
						bt_want_recommend_factory2.setText("无数据");
						factorys = null;
					}
					
				} else if (object.getIsOk().equals("5")) {
					// Confirming closes every registered activity through the application;
					// cancelling leaves this screen as it is.
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyIWantTORecommendMyself.this, object.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {
								@Override
								public void onConfirm() {
									app.finishAllActivities();
								}

								@Override
								public void onCancel() {
								}
							});
					logoutDialog.show();
				} else {
					ToastUtils2.showShortTextToast(AtyIWantTORecommendMyself.this,object.getMsg());
				}
			} else {
				// A null result is reported as a network connection error.
				ToastUtils2.showShortTextToast(AtyIWantTORecommendMyself.this, getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
			}
		}

		/**
		 * Timeout for LoadRewardsTask. onTick only logs whole seconds left, so 299500 ms remaining
		 * logs 299.
		 */
		class LoadRewardsTimeoutTimer extends CountDownTimer {

			public LoadRewardsTimeoutTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) marks the task cancelled without interrupting the request.
				LoadRewardsTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = (long) millisUntilFinished / 1000;
				AppLog.debugTagged(LoadRewardsTimeoutTimer.class,
						"left time : " + leftTime);
			}
		}
	}

	/**
	 * Sends the recommendation and reads IsOK and Msg from the RecommendSubmitResult object of the
	 * JSON reply.
	 */
	public class SubmitRecommendTask extends
			AsyncTask<String, Integer, CommonResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Same ten-minute timeout as the loader, plus a progress dialog that stays up until
			// onPostExecute dismisses it.
			timeoutTimer = new SubmitTimeoutTimer(10 * 60 * 1000, 1000);
			timeoutTimer.start();
			progressDialog = new ProgressDialog(
					AtyIWantTORecommendMyself.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("正在为您推荐，请稍候……");
			progressDialog.show();
		}

		SubmitTimeoutTimer timeoutTimer;

		@Override
		protected CommonResult doInBackground(String... params) {
			CommonResult recommendResult = new CommonResult();
			jsonAccount = new ResponseParser();
			// Reads url2, which recommend() set just before executing this task.
			String result = jsonAccount.requestRaw(url2);
			// A null response or a JSON error becomes a null result, which onPostExecute reports
			// as a network error.
			if (null != result) {
				try {
					JSONObject resultJSONObject = new JSONObject(result);

					JSONObject _Login = resultJSONObject
							.getJSONObject("RecommendSubmitResult"); 

					recommendResult.setIsOk(_Login.getString("IsOK"));
					recommendResult.setMsg(_Login.getString("Msg"));

				} catch (JSONException e) {
					e.printStackTrace();
					recommendResult = null;
				}
			} else {
				recommendResult = null;
			}
			return recommendResult;
		}

		/**
		 * Forwards cancellation to onPostExecute so the timer is stopped and the progress dialog
		 * dismissed on that path too.
		 */
		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(CommonResult result) {
			super.onCancelled(result);
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			timeoutTimer.cancel();
			// Must run on every path, including cancellation, because onCancelled forwards here.
			progressDialog.dismiss();
			if (result != null) {
				if (result.getIsOk().equals("1")) {
					// On success the typed fields are cleared, but the chosen ids, the reward and
					// factory texts and the checkbox stay for the next recommendation.
					et_want_recommend_idcard2.setText("");
					et_want_recommend_name2.setText("");
					et_want_recommend_phone3.setText("");
					et_want_recommend_date2.setText("");
					et_want_recommend_phone3.setText("");
					et_want_recommend_dynamic.setText("");

					// A running resend countdown is stopped and the code link restored, so a new
					// code can be requested at once.
					if (myCountDownTimer != null) {
						myCountDownTimer.cancel();
						myCountDownTimer = null;
						recomment_getdynamicpwd_tv.setEnabled(true);
						recomment_getdynamicpwd_tv.setText(getResources().getString(com.zentaria.iportalandroid.R.string.click_to_obtain));
					}

					tv_show_message.setText("");
					tv_show_message.setVisibility(View.GONE);

					// Focus returns to the name field for the next entry.
					et_want_recommend_name2.setFocusable(true);
					et_want_recommend_name2.setFocusableInTouchMode(true);
					et_want_recommend_name2.requestFocus();
					ToastUtils2.showShortTextToast(AtyIWantTORecommendMyself.this, "推荐成功");
				} else if (result.getIsOk().equals("5")) {
					// Same logout prompt as in LoadRewardsTask: confirming closes every registered
					// activity.
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyIWantTORecommendMyself.this, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

								@Override
								public void onConfirm() {
									app.finishAllActivities();
								}

								@Override
								public void onCancel() {
								}
							});
					logoutDialog.show();
				} else {
					ToastUtils2.showShortTextToast(AtyIWantTORecommendMyself.this,
							result.getMsg());
				}
			} else {
				ToastUtils2.showShortTextToast(AtyIWantTORecommendMyself.this, getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
			}
		}

		/**
		 * Timeout for SubmitRecommendTask, with the same per-second logging as the loader's timer.
		 */
		class SubmitTimeoutTimer extends CountDownTimer {

			public SubmitTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				SubmitRecommendTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = (long) millisUntilFinished / 1000;
				AppLog.debugTagged(SubmitTimeoutTimer.class, "left time : "
						+ leftTime);
			}
		}
	}

	/**
	 * Registers with the application so that finishAllActivities can close this screen. initView
	 * must run before initData, because initData writes the title and its task updates the bound
	 * buttons.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_want_recommend_myself);
		app = App.getInstance(); 
		app.registerActivity(this);

		initView();
		initData();
	}

	/**
	 * Also reached from the back button in onClick; unregisters after the default handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) { 
		switch (v.getId()) {

		case com.zentaria.iportalandroid.R.id.bt_want_recommend_reward2: 

			// The lists are null or empty while loading, after a failed load or when the server
			// returned none, and then the tap does nothing.
			if (rewardsType != null && rewardsType.size() > 0) {
				showDialog(rewardsType);
			}

			break;
	    
		case com.zentaria.iportalandroid.R.id.bt_want_recommend_factory2: 

			if (factorys != null && factorys.size() > 0) {
				showDialog(factorys);
			}

			break;
			
		case com.zentaria.iportalandroid.R.id.btn_back:
			onBackPressed();
			break;

		// Opens the picker. A date is accepted only in the current year and when daysBetween from
		// now to the picked date gives 0 to 6.
		case com.zentaria.iportalandroid.R.id.et_want_recommend_date2:
			DatePickerDialog dialog8 = new DatePickerDialog(this);
			dialog8.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(int year1, int monthOfYear,
								int dayOfMonth) {
							// A diff of 6 is accepted and written as year/month/day, while 7 or -1
							// shows the effective-date toast. A pick in the next year is rejected
							// here even if its diff would be within 0 to 6.
							if (NOWYEAR == year1) {

								Calendar calendar = DateUtils3
										.parseSlashDate(year1 + "/"
												+ monthOfYear + "/"
												+ dayOfMonth);

								int diff = DateUtils3.daysBetween(
										Calendar.getInstance(), calendar);

								if (diff >= 0 && diff <= 6) {
									// monthOfYear is written as the picker gives it, without zero
									// padding, in the same slash form that parseSlashDate read
									// above.
									et_want_recommend_date2.setText(new StringBuilder()
									.append(year1)
									.append("/")
									.append(monthOfYear)
									.append("/").append(dayOfMonth));
								} else {
									ToastUtils2.showShortResToast(AtyIWantTORecommendMyself.this,
											com.zentaria.iportalandroid.R.string.internal_recommend_effective_date);
								}
							} else {
								ToastUtils2.showShortResToast(AtyIWantTORecommendMyself.this,
										com.zentaria.iportalandroid.R.string.internal_recommend_effective_date);
							}

						}
					});
			dialog8.show();

			break;

		// Submit checks the network before validation, and recommend() checks it again before
		// starting the task.
		case com.zentaria.iportalandroid.R.id.bt_want_recommend_submit2: 

			if (getNetworkstate()) {
				recommend();
			} else {
				ToastUtils2.showShortTextToast(this, getResources().getString(com.zentaria.iportalandroid.R.string.netWork_error));
			}

			break;

		// Toggles the soft keyboard, then requests a code for the trimmed phone.
		case com.zentaria.iportalandroid.R.id.recomment_getdynamicpwd_tv: 
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			et_want_recommend_phone_srt = et_want_recommend_phone3.getText().toString().trim();
			// An empty phone shows the message inline and sets isFinished, so that typing a number
			// hides it again; the return leaves onClick.
			if (TextUtils.isEmpty(et_want_recommend_phone_srt)) {
				tv_show_message.setVisibility(View.VISIBLE);
				tv_show_message.setText("手机号为空，请输入手机号");
				isFinished = true;
				return;
			}

			// Only the encoded phone goes into this URL.
			String url = String.format(new UrlConstants().getDepositUrl,
					URLEncoder.encode(CommonUtils.encodeText(et_want_recommend_phone_srt)));

			if (getNetworkstate()) {
				new SendCodeTask().execute(url);
			} else {
				new NetworkErrorDialog(this).show();
			}

			break;

		default:
			break;
		}

	}
 
	/**
	 * Ticking opens the self-recommendation pledge dialog; unticking does nothing.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			new InternalRecommendBookDialog(this,InternalRecommendBookDialog.SELF_RECOMMEND_TYPE).show();
		}
	}

	/**
	 * Hides and clears the status message on any phone edit, but only while isFinished is true.
	 */
	@Override
	public void afterTextChanged(Editable arg0) {
		if (isFinished) {
			tv_show_message.setVisibility(View.GONE);
			tv_show_message.setText("");
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Requests a verification code through SalaryDataParser.getDynamicPasswordResult and drives
	 * the status message and the resend countdown.
	 */
	class SendCodeTask extends AsyncTask<String, Integer, CommonResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Same ten-minute timeout as the other tasks, with its own progress dialog.
			timeoutTimer = new SendCodeTimeoutTimer(10 * 60 * 1000, 1000);
			timeoutTimer.start();
			dialog = new ProgressDialog(AtyIWantTORecommendMyself.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage("发送验证码...");
			dialog.show();
		}

		SendCodeTimeoutTimer timeoutTimer;

		@Override
		protected CommonResult doInBackground(String... param) {
			SalaryDataParser dataParser = new SalaryDataParser();
			CommonResult commonResult = dataParser
					.getDynamicPasswordResult(param[0]);
			return commonResult;
		}

		/**
		 * Forwards cancellation to onPostExecute, so the timeout path also stops the timer and
		 * dismisses the dialog.
		 */
		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(CommonResult result) {
			super.onCancelled(result);
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			timeoutTimer.cancel();
			dialog.dismiss();
			if (result != null) {
				// IsOk "1" starts a fresh countdown and keeps the sent message on screen, because
				// isFinished stays false until the countdown ends. "0" shows the server message,
				// and other codes only close the progress dialog.
				if (result.getIsOk().equals("1")) {
					isFinished = false;
					nextAction = result.getNextAction();

					if (myCountDownTimer != null) {
						myCountDownTimer = null;
					}
					// 60000 ms ticking each second disables the link and shows the seconds left.
					myCountDownTimer = new ResendCountDownTimer(60 * 1000, 1000);
					myCountDownTimer.start();
					tv_show_message.setVisibility(View.VISIBLE);

					tv_show_message.setText("验证码已发送至【" + et_want_recommend_phone_srt + "】,请注意查收！"); 
				} else if (result.getIsOk().equals("0")) {
					isFinished = true;
					tv_show_message.setVisibility(View.VISIBLE);
					tv_show_message.setText(result.getMsg());
				}
			} else {
				// A null result allows the next phone edit to hide the message and shows a network
				// toast.
				isFinished = true;
				ToastUtils2.showShortTextToast(AtyIWantTORecommendMyself.this, getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
			}
		}

		/**
		 * Reached through super.onCancelled(result) above; it adds nothing.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();

		}

		/**
		 * Timeout for SendCodeTask; onTick only logs the remaining whole seconds.
		 */
		class SendCodeTimeoutTimer extends CountDownTimer {

			public SendCodeTimeoutTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				SendCodeTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = (long) millisUntilFinished / 1000;
				AppLog.debugTagged(SendCodeTimeoutTimer.class, "left time : "
						+ leftTime);
			}
		}
	}

	/**
	 * Limits code requests. Each tick disables the link and shows whole seconds left, so 42500 ms
	 * remaining shows "42s", and finishing enables it again.
	 */
	private class ResendCountDownTimer extends CountDownTimer {

		public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Setting isFinished lets the next phone edit hide the sent-code message.
		 */
		@Override
		public void onFinish() {
			// Prompts the end of the countdown！！
			isFinished = true;
			recomment_getdynamicpwd_tv.setEnabled(true);
			recomment_getdynamicpwd_tv.setText(getResources()
					.getString(com.zentaria.iportalandroid.R.string.click_to_obtain));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Prompt during countdown！！
			recomment_getdynamicpwd_tv.setEnabled(false);
			recomment_getdynamicpwd_tv.setText((millisUntilFinished) / 1000
					+ "s");
		}
	}

}
