/*
 * Collects a referral and submits it to the server. The referral holds name, phone, id number,
 * date, department, relationship, reward type, factory and a second phone, and needs a ticked
 * agreement checkbox. On creation the relationship and department choices come from the offline
 * database. LoadRecommendInfoTask fetches reward types and factories, and fills in the second
 * phone. The list buttons open a shared selection dialog whose callback stores the chosen id by
 * item type. Submit validates the fields, builds url2 and runs SubmitRecommendTask. Both tasks use
 * a ten-minute CountDownTimer that cancels the task, and cancellation is routed back into
 * onPostExecute.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.IWantRecommandPhoneAndRewards;
import com.zentaria.iportal.bean.IWantRecommandRewardsFactory;
import com.zentaria.iportal.bean.IWantRecommandRewardsType;
import com.zentaria.iportal.bean.TCommonType;
import com.zentaria.iportal.bean.TRelationToMe;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.InternalRecommendBookDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click and checkbox listener, so one onClick dispatches on view id for every
 * button and the date field.
 */
public class AtyIWantTORecommend extends AtyBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Created in SubmitRecommendTask.onPreExecute and dismissed in its onPostExecute; it stays
	 * null until the first submit reaches the task.
	 */
	public ProgressDialog progressDialog;
	/**
	 * Replaced with a new parser at the start of each task's doInBackground, so both tasks write
	 * this one field.
	 */
	public ResponseParser jsonAccount;

	public TextView title;
	public EditText et_want_recommend_idcard;
	public EditText et_want_recommend_name;
	public EditText et_want_recommend_phone;
	public EditText et_want_recommend_phone2;
	public TextView et_want_recommend_date;
	public CheckBox cb_want_recommend_book;
	public Button btn_back;
	public Button bt_want_recommend_department;
	public Button bt_want_recommend_relationship;
	public Button bt_want_recommend_reward;
	public Button bt_want_recommend_submit;
	public Button bt_want_recommend_factory;

	/**
	 * Trimmed snapshots of the form, captured at the start of recommend() and used for validation
	 * and the submit URL.
	 */
	public String et_want_recommend_idcard_srt;
	public String et_want_recommend_name_srt;
	public String et_want_recommend_phone_srt;
	public String et_want_recommend_phone2_srt;
	public String et_want_recommend_date_srt;
	public String bt_want_recommend_department_srt;
	/**
	 * Ids sent to the server, as opposed to the display text. Each id defaults to the first list
	 * item or comes from a dialog pick, and stays null when its list was empty.
	 */
	public String bt_want_recommend_department_id;
	public String bt_want_recommend_relationship_srt;
	public String bt_want_recommend_relationship_id;
	public String bt_want_recommend_reward_srt;
	public String bt_want_recommend_reward_id;
	/**
	 * Set only when the load task returns at least one factory.
	 */
	public String bt_want_recommend_factory_id;
	/**
	 * These two lists are set to null when the server returns none, which makes their buttons do
	 * nothing in onClick.
	 */
	public List<IWantRecommandRewardsType> rewardsType;
	public List<IWantRecommandRewardsFactory> factorys;

	public LoadRecommendInfoTask task1;
	/**
	 * Captured once at startup; the date picker rejects any other year against this value.
	 */
	public int NOWYEAR;
	public String url1;
	public List<TRelationToMe> list_tRelationToMe;
	public List<TCommonType> list_tCommonType;
	/**
	 * Built by recommend() and read directly by SubmitRecommendTask.doInBackground instead of from
	 * the task parameters.
	 */
	public String url2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_want_recommend);
		// Registering lets a logout confirmation close this screen through finishAllActivities;
		// onBackPressed unregisters it.
		app = App.getInstance();
		app.registerActivity(this);
		// Views must be bound first, because initData writes defaults into the buttons.
		initView();
		initData();
	}

	private void initData() {
		title.setText("我要推荐");
		NOWYEAR = AppUtils.getCurrentYear();
		// The first stored relationship becomes the default so an id exists even if the user never
		// opens the dialog.
		list_tRelationToMe = new OfflineDBHelper(AtyIWantTORecommend.this).queryRelationRecommends();
		if(list_tRelationToMe!=null && list_tRelationToMe.size()>0){
			bt_want_recommend_relationship.setText(list_tRelationToMe.get(0).getTRTMNAME());
			bt_want_recommend_relationship_id=list_tRelationToMe.get(0).getTRTMID();
		}
		
		
		// A freshly created task is still PENDING, so only the network state decides whether the
		// load runs.
		task1 = new LoadRecommendInfoTask();
		// The token goes through AppUtils.encodeText and then URL encoding, while the device id is
		// only URL encoded.
		String url = String.format(new UrlConstants().recommendInfoUrl, 
				URLEncoder.encode(AppUtils.encodeText(app.getUserToken())),
				URLEncoder.encode(AppUtils.getEncodedDeviceId(this)),
			    "1");
		if(getNetworkstate() && task1.getStatus() != AsyncTask.Status.RUNNING){
			task1.execute(url);
		}else{
			// Without network the load never runs, so reward and factory stay null and their
			// buttons have no effect.
			new NetworkErrorDialog(AtyIWantTORecommend.this).show();
		}
		
		// Department choices are read from the common-type table under the fixed key shown, with
		// the first row used as the default.
		list_tCommonType = new OfflineDBHelper(AtyIWantTORecommend.this).getCommonTypes("23104");
		if(list_tCommonType!=null && list_tCommonType.size()>0){
			bt_want_recommend_department.setText(list_tCommonType.get(0).getTCCHILDNAME());
			bt_want_recommend_department_id=list_tCommonType.get(0).getTCCHILDID();
		}
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		et_want_recommend_idcard = (EditText) findViewById(R.id.et_want_recommend_idcard);
		et_want_recommend_name = (EditText) findViewById(R.id.et_want_recommend_name);
		et_want_recommend_phone = (EditText) findViewById(R.id.et_want_recommend_phone);
		et_want_recommend_date = (TextView) findViewById(R.id.et_want_recommend_date);
		et_want_recommend_date.setOnClickListener(this);
		et_want_recommend_phone2 = (EditText) findViewById(R.id.et_want_recommend_phone2);
		cb_want_recommend_book = (CheckBox) findViewById(R.id.cb_want_recommend_book);
		cb_want_recommend_book.setOnCheckedChangeListener(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		bt_want_recommend_department = (Button) findViewById(R.id.bt_want_recommend_department);

		bt_want_recommend_relationship = (Button) findViewById(R.id.bt_want_recommend_relationship);

		bt_want_recommend_reward = (Button) findViewById(R.id.bt_want_recommend_reward);
		bt_want_recommend_submit = (Button) findViewById(R.id.bt_want_recommend_submit);
		btn_back.setOnClickListener(this);
		bt_want_recommend_department.setOnClickListener(this);
		bt_want_recommend_relationship.setOnClickListener(this);
		bt_want_recommend_reward.setOnClickListener(this);
		bt_want_recommend_submit.setOnClickListener(this);
		bt_want_recommend_factory = (Button) findViewById(R.id.bt_want_recommend_factory);
		bt_want_recommend_factory.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.onBackPressed();
			break;
		case R.id.bt_want_recommend_department:
			// Each list button opens the selection dialog only when its list has entries.
			if(list_tCommonType!=null && list_tCommonType.size()>0){
				showDialog(list_tCommonType);
			}
			break;
		case R.id.bt_want_recommend_factory:
			if(factorys!=null && factorys.size()>0){
				showDialog(factorys);
			}
			break;
		case R.id.bt_want_recommend_relationship: 
			if(list_tRelationToMe!=null && list_tRelationToMe.size()>0){
				showDialog(list_tRelationToMe);
			}
			break;
		case R.id.bt_want_recommend_reward:
			if(rewardsType!=null && rewardsType.size()>0){
				showDialog(rewardsType);
			}
			break;
		case R.id.bt_want_recommend_submit:
			// Network is checked here for a toast and again in recommend(), which shows a dialog
			// instead.
			if (getNetworkstate()) {
				recommend();
			} else {
				ToastUtils2.showShortTextToast(AtyIWantTORecommend.this, getResources().getString(R.string.netWork_error));
			}
			break;
		case R.id.et_want_recommend_date:
			DatePickerDialog dp = new DatePickerDialog(AtyIWantTORecommend.this);
			dp.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(int year, int month, int day) {
					// Only dates in the current year, from today up to six days ahead, are accepted
					if(NOWYEAR == year){
						// Month and day are joined without zero padding; month 3 and day 5 give
						// "year/3/5", and this text is both parsed and shown.
						String str_data=year + "/" + month + "/" + day;
						Calendar mcaclendar = DateUtils3.parseSlashDate(str_data);
						Calendar date = Calendar.getInstance();
						int days = DateUtils3.daysBetween(date, mcaclendar);
						// The day gap from now to the picked date, as computed by
						// DateUtils3.daysBetween, must fall in 0 to 6 inclusive, or the field
						// keeps its old text.
						if(days>=0 && days<=6) {
							et_want_recommend_date.setText(str_data);
						}else {
							ToastUtils2.showShortResToast(AtyIWantTORecommend.this, R.string.internal_recommend_effective_date);
						}
					}else{
						ToastUtils2.showShortResToast(AtyIWantTORecommend.this, R.string.internal_recommend_effective_date);
					}
				}
			});
			dp.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ticking opens the agreement dialog and unticking does nothing; submit only checks the
		// final checked state.
		if (isChecked) {
			InternalRecommendBookDialog dialog = new InternalRecommendBookDialog(AtyIWantTORecommend.this, InternalRecommendBookDialog.RECOMMEND_TYPE);
			dialog.show();
		}
	}

	private void recommend() {
		// Every value is trimmed, so input made only of spaces counts as empty.
		et_want_recommend_name_srt = et_want_recommend_name.getText().toString().trim();
		et_want_recommend_phone_srt = et_want_recommend_phone.getText().toString().trim();
		et_want_recommend_idcard_srt = et_want_recommend_idcard.getText().toString().trim();
		et_want_recommend_date_srt = et_want_recommend_date.getText().toString().trim();
		bt_want_recommend_department_srt = bt_want_recommend_department.getText().toString().trim();
		bt_want_recommend_relationship_srt = bt_want_recommend_relationship.getText().toString().trim();
		bt_want_recommend_reward_srt = bt_want_recommend_reward.getText().toString().trim();
		et_want_recommend_phone2_srt = et_want_recommend_phone2.getText().toString().trim();
		// Checks run in order: name, phone, id, date, second phone, checkbox. The first failure
		// shows a toast and returns before any request.
		if (TextUtils.isEmpty(et_want_recommend_name_srt)) {
			AppUtils.showToast(this, getString(R.string.recommend_name_not_null));
			return;
		}
		
		if (TextUtils.isEmpty(et_want_recommend_phone_srt)) {
			AppUtils.showToast(this, getString(R.string.recommend_phone_not_null));
			return;
		}
		// Only the trimmed length is checked, so any 11 characters pass here.
		if(et_want_recommend_phone_srt.length()!=11){
			AppUtils.showToast(this, "检查手机号码是否11位");
			return;
		}
		
		if (TextUtils.isEmpty(et_want_recommend_idcard_srt)) {
			AppUtils.showToast(this, getString(R.string.recommend_idCard_not_null));
			return;
		}


		// The date field stays empty until the picker accepts a date in range.
		if (TextUtils.isEmpty(et_want_recommend_date_srt)) {
			ToastUtils2.showShortTextToast(AtyIWantTORecommend.this, getResources().getString(R.string.please_select_a_time));
			return;
		}
		
		if (TextUtils.isEmpty(et_want_recommend_phone2_srt)) {
			AppUtils.showToast(this, getString(R.string.recommend_phone_not_null));
			return;
		}
		
		if(et_want_recommend_phone2_srt.length()!=11){
			AppUtils.showToast(this, "检查手机号码是否11位");
			return;
		}
		
		// Submit is blocked until the agreement checkbox is ticked.
		if (!cb_want_recommend_book.isChecked()) {
			ToastUtils2.showShortTextToast(AtyIWantTORecommend.this, "请勾选推荐承诺书");
			return;
		}
		
		// The arguments must keep the order of the placeholders in recommendSubmitUrl. Each value
		// goes through encodeText and then URL encoding, except the device id and the final "1".
		url2 = String.format(new UrlConstants().recommendSubmitUrl, 
				URLEncoder.encode(AppUtils.encodeText(et_want_recommend_name_srt)),
				URLEncoder.encode(AppUtils.encodeText(et_want_recommend_phone_srt)),
				URLEncoder.encode(AppUtils.encodeText(et_want_recommend_idcard_srt)),
				URLEncoder.encode(AppUtils.encodeText(et_want_recommend_date_srt)),
				URLEncoder.encode(AppUtils.encodeText(bt_want_recommend_department_id)),
				URLEncoder.encode(AppUtils.encodeText(bt_want_recommend_relationship_id)),
				URLEncoder.encode(AppUtils.encodeText(bt_want_recommend_reward_id)),
				URLEncoder.encode(AppUtils.encodeText(et_want_recommend_phone2_srt)),
				URLEncoder.encode(AppUtils.encodeText(app.getUserToken())),
				URLEncoder.encode(AppUtils.encodeText(bt_want_recommend_factory_id)),
				URLEncoder.encode(AppUtils.getEncodedDeviceId(this)),
				URLEncoder.encode(AppUtils.encodeText("")),
				URLEncoder.encode("1"));
		
		// A new task is created for each submit, because an AsyncTask instance can execute only
		// once.
		SubmitRecommendTask submitTask = new SubmitRecommendTask();
		if(getNetworkstate()){
			submitTask.execute(url2);
		}else{
			new NetworkErrorDialog(AtyIWantTORecommend.this).show();
		}
		
	}

	@Override
	public void onBackPressed() {
		// Finishes the screen first, then removes it from the app's activity registry.
		super.onBackPressed();
		app.unregisterActivity(this);
	}
	/**
	 * Runs the submit request off the main thread, then shows success, a logout prompt or the
	 * server message.
	 */
	public class SubmitRecommendTask extends AsyncTask<String, Integer, CommonResult> {
		/**
		 * Created in onPreExecute, so it exists before onPostExecute cancels it.
		 */
		SubmitTimeoutTimer timer;

		// Cancels the task once the countdown runs out
		class SubmitTimeoutTimer extends CountDownTimer {
			public SubmitTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the running request. When it returns, AsyncTask
				// calls onCancelled instead of onPostExecute.
				SubmitRecommendTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, truncated: 599500 ms logs 599.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(SubmitTimeoutTimer.class, "left time : " + left);
			}
		}

		@Override
		protected CommonResult doInBackground(String... params) {
			// Returns null when there is no response or the JSON lacks the expected keys;
			// onPostExecute treats null as a connection error.
			CommonResult commonResult = new CommonResult();
			jsonAccount = new ResponseParser();
			// Uses the activity's url2 field, so params is ignored.
			String loginResultStr = jsonAccount.requestRaw(url2);
			if (loginResultStr != null) {
				try {
					JSONObject object = new JSONObject(loginResultStr);
					JSONObject jsonObject = object.getJSONObject("RecommendSubmitResult");
					commonResult.setIsOk(jsonObject.getString("IsOK"));
					commonResult.setMsg(jsonObject.getString("Msg"));
				} catch (JSONException e) {
					e.printStackTrace();
					commonResult = null;
				}
			} else {
				commonResult = null;
			}
			return commonResult;
		}

		/**
		 * Forwarding to onPostExecute means a timed-out request still gets its result handled and
		 * the progress dialog dismissed.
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
			timer.cancel();
			progressDialog.dismiss();
			if (result != null) {
				// "1" clears id, name, phone and date and refocuses the name. The second phone,
				// the list selections and the checkbox keep their values.
				if (result.getIsOk().equals("1")) {
					et_want_recommend_idcard.setText("");
					et_want_recommend_name.setText("");
					et_want_recommend_phone.setText("");
					et_want_recommend_date.setText("");
					et_want_recommend_name.setFocusable(true);
					et_want_recommend_name.setFocusableInTouchMode(true);
					et_want_recommend_name.requestFocus();
					
					ToastUtils2.showShortTextToast(AtyIWantTORecommend.this, "推荐成功");
				} else if (result.getIsOk().equals("5")) {
					LogoutDialog logoutDialog = new LogoutDialog(AtyIWantTORecommend.this, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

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
					ToastUtils2.showShortTextToast(AtyIWantTORecommend.this, result.getMsg());
				}
			} else {
				ToastUtils2.showShortTextToast(AtyIWantTORecommend.this, getResources().getString(R.string.network_connection_abnormal));
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// 600 * 1000 ms is ten minutes, ticking once per second for the debug log.
			timer = new SubmitTimeoutTimer(600 * 1000, 1 * 1000);
			timer.start();

			progressDialog = new ProgressDialog(AtyIWantTORecommend.this, 3);
			progressDialog.setMessage("正在为您推荐，请稍候……");
			progressDialog.show();
		}
	}
	/**
	 * Fetches the reward types, the factories and a phone number used to prefill the second phone
	 * field.
	 */
	public class LoadRecommendInfoTask extends AsyncTask<String, Integer, IWantRecommandPhoneAndRewards> {
		LoadTimeoutTimer timer;

		// Cancels the task once the countdown runs out
		class LoadTimeoutTimer extends CountDownTimer {
			public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				LoadRecommendInfoTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadTimeoutTimer.class, "left time : " + left);
			}
		}

		@Override
		protected IWantRecommandPhoneAndRewards doInBackground(String... params) {
			jsonAccount = new ResponseParser();
			// Fetching and parsing are left to ResponseParser.parseRewardTypes, which receives the
			// URL from params[0].
			IWantRecommandPhoneAndRewards accountResult = jsonAccount.parseRewardTypes(params[0]);
			return accountResult;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(IWantRecommandPhoneAndRewards result) {
			// As in the submit task, a timeout-cancelled load still has its result applied through
			// onPostExecute.
			super.onCancelled(result);
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(IWantRecommandPhoneAndRewards result) {
			super.onPostExecute(result);
			timer.cancel();

			if (result != null) {

				if (result.getIsOk().equals("1")) {
					
					// Fills in the second phone from the server reply; the user can still edit it
					// before submitting.
					et_want_recommend_phone2.setText(result.getTelephone());
					
					 rewardsType = result.getRewards();
					 // The first entry becomes the default selection. An empty list shows
					 // placeholder text and is nulled so the button ignores clicks.
					 if(rewardsType!=null && rewardsType.size()>0){
						 bt_want_recommend_reward.setText(rewardsType.get(0).getName());
						 bt_want_recommend_reward_id=rewardsType.get(0).getID();
					 }else{
						 bt_want_recommend_reward.setText("无数据");
						 rewardsType = null;
					 }
					 factorys=result.getFactorys();
					 // Same defaulting as for rewards; bt_want_recommend_factory_id stays unset
					 // when no factory is returned.
					 if(factorys!=null && factorys.size()>0){
						 bt_want_recommend_factory.setText(factorys.get(0).getName());
						 bt_want_recommend_factory_id=factorys.get(0).getID();
					 }else{
						 bt_want_recommend_factory.setText("无数据");
						 factorys = null;
					 }
				} else if (result.getIsOk().equals("5")) {
					LogoutDialog logoutDialog = new LogoutDialog(AtyIWantTORecommend.this, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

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
					ToastUtils2.showShortTextToast(AtyIWantTORecommend.this, result.getMsg());
				}

			} else {
				ToastUtils2.showShortTextToast(AtyIWantTORecommend.this, getResources().getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Same ten-minute timeout as the submit task. No progress dialog is shown, so the form
			// stays usable while loading.
			timer = new LoadTimeoutTimer(600 * 1000, 1 * 1000);
			timer.start();
		}
	}

	/**
	 * Takes Object and casts it to a raw List, so passing anything other than a List throws
	 * ClassCastException; every caller here passes one of the four lists.
	 */
	private void showDialog(Object obj) {
		List list = (List) obj;
		LeaveListDialog myitemdialog = new LeaveListDialog(AtyIWantTORecommend.this, list);
		myitemdialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {

			@Override
			public void onItemSelected(Object object) {
				// One listener serves all four lists by checking the runtime type of the chosen
				// item and updating the matching button text and id. An item of any other type is
				// ignored.
				if(object instanceof TRelationToMe){
					TRelationToMe tRelationToMe = (TRelationToMe) object;
					bt_want_recommend_relationship_id = tRelationToMe.getTRTMID();
					bt_want_recommend_relationship.setText((tRelationToMe).getTRTMNAME());
				}else if(object instanceof IWantRecommandRewardsType){
					IWantRecommandRewardsType rewardsType = (IWantRecommandRewardsType) object;
					bt_want_recommend_reward_id = rewardsType.getID();
					bt_want_recommend_reward.setText(rewardsType.getName());
					
				}else if(object instanceof TCommonType){
					TCommonType tCommonType = (TCommonType) object;
					bt_want_recommend_department.setText(tCommonType.getTCCHILDNAME());
					bt_want_recommend_department_id = tCommonType.getTCCHILDID();
					
				}else if(object instanceof IWantRecommandRewardsFactory){
					IWantRecommandRewardsFactory tCommonType = (IWantRecommandRewardsFactory) object;
					bt_want_recommend_factory.setText(tCommonType.getName());
					bt_want_recommend_factory_id = tCommonType.getID();
				}
			}
		});

		// The dialog was just created and is not yet showing, so show() runs each time.
		if (!myitemdialog.isShowing()) {
			myitemdialog.show();
		}
	}
}
