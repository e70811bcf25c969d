/*
 * A form screen for recommending a candidate for recruitment, filled partly from a local offline
 * list and partly from server lookups. On start it loads department options from the offline
 * database and runs an init request that supplies reward types, factories, relationships and the
 * user's phone. Picking a factory fetches that factory's rewards and allowed arrival-date range,
 * and, once an ID number is present, the distribute-type options; leaving the ID field triggers
 * the same distribute-type lookup. Each AsyncTask builds an encoded JSON request in onPreExecute,
 * fetches and parses it in the background, and handles the result on the UI thread, where "1" is
 * success, "5" opens a logout dialog and anything else toasts the server message. Choices from the
 * list dialog set both a button's text and a matching id field, and the submit request reads those
 * id fields.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.R;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.DataByFactory;
import com.zentaria.iportal.bean.DistributeType;
import com.zentaria.iportal.bean.DistributeTypeItem;
import com.zentaria.iportal.bean.FactoriesAndAwardWays;
import com.zentaria.iportal.bean.IWantRecommandRewardsFactory;
import com.zentaria.iportal.bean.IWantRecommandRewardsType;
import com.zentaria.iportal.bean.TCommonType;
import com.zentaria.iportal.bean.TRelationToMe;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialogControllable;
import com.zentaria.iportal.view.InternalRecommendBookDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要推荐招聘
 */
public class AtyIWantTORecommendRecurit extends AtyBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Set in initView; used by the inner tasks and dialogs wherever a Context is needed.
	 */
	private Context contex;
	public Button btn_back;
	// 预计到厂时间
	public TextView et_want_recommend_date;
	/**
	 * The *_srt strings are trimmed snapshots taken in recommend() just before submitting;
	 * RecommendSubmitTask reads them in onPreExecute rather than reading the views again.
	 */
	public String et_want_recommend_date_srt;
	// 姓名
	public EditText et_want_recommend_name;
	public String et_want_recommend_name_srt;
	// 电话
	public EditText et_want_recommend_phone;
	/**
	 * Second phone field, prefilled with the user's phone from the init response and sent as
	 * EditPhone.
	 */
	public EditText et_want_recommend_phone2;
	public String et_want_recommend_phone_srt;
	public String et_want_recommend_phone2_srt;
	public Button bt_want_recommend_department;
	/**
	 * Set from the first offline department entry in initData and replaced when the user picks
	 * another department.
	 */
	public String bt_want_recommend_department_id;
	public String bt_want_recommend_department_srt;
	// 证件号码
	public EditText et_want_recommend_idcard;
	public String et_want_recommend_idcard_srt;
	public Button bt_want_recommend_relationship;
	/**
	 * Taken from the first relation in the init response or from the list dialog; sent as
	 * RelationshipId.
	 */
	public String bt_want_recommend_relationship_id;
	public String bt_want_recommend_relationship_srt;
	public Button bt_want_recommend_reward;
	/**
	 * Reset each time a factory's reward list arrives, so it always refers to the most recently
	 * loaded list; sent as RewardTypeId.
	 */
	public String bt_want_recommend_reward_id;
	public String bt_want_recommend_reward_srt;
	public Button bt_want_recommend_submit;
	// 推荐承诺书
	public CheckBox cb_want_recommend_book;
	// 推荐方式
	public Button bt_want_recommend_type;
	/**
	 * Set from the server's current value in DistributeTypeTask or from the list dialog; sent as
	 * DistributeType.
	 */
	public String bt_want_recommend_type_id;
	/**
	 * 工厂
	 */
	public Button bt_want_recommend_factory;
	/**
	 * Stays null until a factory is chosen; both the ID-field focus handler and the factory
	 * selection require it before requesting distribute types.
	 */
	public String bt_want_recommend_factory_id;
	/**
	 * 列表数据
	 */
	public List<TRelationToMe> list_tRelationToMe;
	public List<TCommonType> list_tCommonType;
	public List<IWantRecommandRewardsType> rewardsType;
	/**
	 * Starts empty so the type button opens nothing until DistributeTypeTask fills it; a
	 * successful submit clears it again.
	 */
	private List<DistributeTypeItem> listType = new ArrayList<DistributeTypeItem>();
	/**
	 * 工厂列表
	 */
	public List<IWantRecommandRewardsFactory> factorys;
	public TextView title;
	/**
	 * Becomes true after a successful submit so onBackPressed reports result code 200 to the
	 * caller.
	 */
	private Boolean isRecommendSucess = false;

	/**
	 * Root layout that takes focus when a touch outside an input hides the keyboard, so the
	 * EditText loses focus.
	 */
	private LinearLayout ly_parent;

	// 预计到厂日期
	private String exceptDate;

	/**
	 * 初始化数据类
	 */
	public InitDataTask task1;

	/**
	 * Shared parser reference; each task's doInBackground replaces it with a fresh instance.
	 */
	public ResponseParser jsonAccount;

	/**
	 * Only the submit task creates and shows this dialog, and a new one is made for each submit.
	 */
	public ProgressDialog progressDialog;

	/**
	 * Filled with the current year in initData.
	 */
	public int NOWYEAR;

	/**
	 * Registers with App so a logout confirmation can close this screen through
	 * finishAllActivities; initView must run before initData because initData writes to the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_want_recommend_recurit);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initData();
	}

	/**
	 * The server init only runs with a network connection, while the offline department list loads
	 * either way and its first entry is preselected.
	 */
	private void initData() {
		title.setText("我要推荐");
		NOWYEAR = CommonUtils.getCurrentYear();
		task1 = new InitDataTask();
		// task1 was created on the line above, so its status is PENDING and the test comes down to
		// the network state.
		if (getNetworkstate() && task1.getStatus() != AsyncTask.Status.RUNNING) {
			task1.execute();
		} else {
			new NetworkErrorDialog(this).show();
		}
		OfflineDBHelper helper = new OfflineDBHelper(this);
		// Department options come from the local offline database, keyed by the type code passed
		// here; an empty or null result leaves the department button with its layout text.
		list_tCommonType = helper.getCommonTypes("23104");
		if (list_tCommonType != null && list_tCommonType.size() > 0) {
			bt_want_recommend_department.setText(list_tCommonType.get(0)
					.getTCCHILDNAME());
			bt_want_recommend_department_id = list_tCommonType.get(0)
					.getTCCHILDID();
		}
	}


	/**
	 * Binds every view and routes clicks on the date field and all the buttons to this activity's
	 * onClick.
	 */
	private void initView() {
		contex = this;
		title = (TextView) findViewById(R.id.title);
		et_want_recommend_idcard = (EditText) findViewById(com.zentaria.iportalandroid.R.id.et_want_recommend_idcard);
		et_want_recommend_name = (EditText) findViewById(com.zentaria.iportalandroid.R.id.et_want_recommend_name);
		et_want_recommend_phone = (EditText) findViewById(com.zentaria.iportalandroid.R.id.et_want_recommend_phone);
		et_want_recommend_date = (TextView) findViewById(com.zentaria.iportalandroid.R.id.et_want_recommend_date);
		et_want_recommend_date.setOnClickListener(this);
		et_want_recommend_phone2 = (EditText) findViewById(com.zentaria.iportalandroid.R.id.et_want_recommend_phone2);
		cb_want_recommend_book = (CheckBox) findViewById(com.zentaria.iportalandroid.R.id.cb_want_recommend_book);
		cb_want_recommend_book.setOnCheckedChangeListener(this);
		btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		bt_want_recommend_department = (Button) findViewById(com.zentaria.iportalandroid.R.id.bt_want_recommend_department);
		bt_want_recommend_relationship = (Button) findViewById(com.zentaria.iportalandroid.R.id.bt_want_recommend_relationship);
		bt_want_recommend_reward = (Button) findViewById(com.zentaria.iportalandroid.R.id.bt_want_recommend_reward);
		bt_want_recommend_submit = (Button) findViewById(com.zentaria.iportalandroid.R.id.bt_want_recommend_submit);
		bt_want_recommend_type = (Button) findViewById(com.zentaria.iportalandroid.R.id.bt_want_recommend_type);
		ly_parent=(LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ly_parent);
		bt_want_recommend_type.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		bt_want_recommend_department.setOnClickListener(this);
		bt_want_recommend_relationship.setOnClickListener(this);
		bt_want_recommend_reward.setOnClickListener(this);
		bt_want_recommend_submit.setOnClickListener(this);
		bt_want_recommend_factory = (Button) findViewById(com.zentaria.iportalandroid.R.id.bt_want_recommend_factory);
		bt_want_recommend_factory.setOnClickListener(this);
		// When the ID field loses focus and both an ID and a factory are present, the distribute
		// types for that pair are requested; if either is missing, nothing happens and no message
		// is shown.
		et_want_recommend_idcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (!TextUtils.isEmpty(et_want_recommend_idcard.getText().toString().trim()) && !TextUtils.isEmpty(bt_want_recommend_factory_id)) {
						DistributeTypeTask task = new DistributeTypeTask();
						if (getNetworkstate()) {
							task.execute();
						} else {
							new NetworkErrorDialog(AtyIWantTORecommendRecurit.this).show();
						}
					}
				}

			}
		});
	}

	/**
	 * Takes a snapshot of all the inputs, then checks them in a fixed order: name, phone, ID,
	 * date, second phone, commitment box. The first failure shows a toast and stops.
	 */
	private void recommend() {
		et_want_recommend_name_srt = et_want_recommend_name.getText().toString().trim();
		et_want_recommend_phone_srt = et_want_recommend_phone.getText().toString().trim();
		et_want_recommend_idcard_srt = et_want_recommend_idcard.getText().toString().trim();
		et_want_recommend_date_srt = et_want_recommend_date.getText().toString().trim();
		bt_want_recommend_department_srt = bt_want_recommend_department.getText().toString().trim();
		bt_want_recommend_relationship_srt = bt_want_recommend_relationship.getText().toString().trim();
		bt_want_recommend_reward_srt = bt_want_recommend_reward.getText().toString().trim();
		et_want_recommend_phone2_srt = et_want_recommend_phone2.getText().toString().trim();

		if (TextUtils.isEmpty(et_want_recommend_name_srt)) {
			CommonUtils.showToast(AtyIWantTORecommendRecurit.this, getString(com.zentaria.iportalandroid.R.string.recommend_name_not_null));
			return;
		} else if (TextUtils.isEmpty(et_want_recommend_phone_srt)) {
			CommonUtils.showToast(AtyIWantTORecommendRecurit.this, getString(com.zentaria.iportalandroid.R.string.recommend_phone_not_null));
			return;
		} else if (TextUtils.isEmpty(et_want_recommend_idcard_srt)) {
			CommonUtils.showToast(AtyIWantTORecommendRecurit.this, getString(com.zentaria.iportalandroid.R.string.recommend_idCard_not_null));
			return;
		} else if (TextUtils.isEmpty(et_want_recommend_date_srt)) {
			ToastUtils2.showShortTextToast(AtyIWantTORecommendRecurit.this, getResources().getString(com.zentaria.iportalandroid.R.string.please_select_a_time));
			return;
		} else if (TextUtils.isEmpty(et_want_recommend_phone2_srt)) {
			CommonUtils.showToast(AtyIWantTORecommendRecurit.this, getString(com.zentaria.iportalandroid.R.string.recommend_phone_not_null));
			return;
		}else if (!cb_want_recommend_book.isChecked()) {
			ToastUtils2.showShortTextToast(AtyIWantTORecommendRecurit.this, "请勾选推荐承诺书");
			return;
		}
		// A new task is built for each submit because an AsyncTask instance can be executed only
		// once.
		RecommendSubmitTask task = new RecommendSubmitTask();
		if (getNetworkstate()) {
			task.execute();
		} else {
			new NetworkErrorDialog(AtyIWantTORecommendRecurit.this).show();
		}
	}

	/**
	 * Sends the recommendation and, on success, resets the candidate fields so another candidate
	 * can be entered.
	 */
	public class RecommendSubmitTask extends
			AsyncTask<String, Integer, CommonResult> {
		String requestJson;
		TimeoutTimer timer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 * 60 * 1000 = 600000 ms, a ten-minute limit ticking every second. When it expires
			// the task is cancelled without interrupting, so onCancelled runs in place of
			// onPostExecute.
			timer = new TimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
			progressDialog = new ProgressDialog(
					AtyIWantTORecommendRecurit.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("正在为您推荐，请稍候……");
			progressDialog.show();

			// The request carries the candidate data, the chosen ids, the user's token as EditBy
			// and the stored ID card as EditIdCard; the unused fields are sent as empty strings.
			JSONObject jsonObject = new JSONObject();
			JSONObject jsonObjectData = new JSONObject();
			try {
				jsonObject.put("Func", "Recommend-RecInsertNew");
				jsonObject.put("Namec", et_want_recommend_name_srt);
				jsonObject.put("PhoneNo", et_want_recommend_phone_srt);
				jsonObject.put("IdentityNo", et_want_recommend_idcard_srt);
				jsonObject.put("ExpectedInDate", et_want_recommend_date_srt);
				jsonObject.put("RelationshipId",
						bt_want_recommend_relationship_id);
				jsonObject.put("RewardTypeId", bt_want_recommend_reward_id);
				jsonObject.put("EditPhone", et_want_recommend_phone2_srt);
				jsonObject.put("EditBy", App.getInstance().getUserToken());
				jsonObject.put("ExpectedFactory", bt_want_recommend_factory_id);
				jsonObject.put("RandCode", "");
				jsonObject.put("MenuItemId", "akd-n");
				jsonObject.put("UrgentName", "");
				jsonObject.put("UrgentTel", "");
				jsonObject.put("EditIdCard", AppPrefs.getIdCard(contex));
				jsonObject.put("DistributeType", bt_want_recommend_type_id);

				// If building the JSON throws, requestJson stays null and doInBackground still
				// passes it to the fetch.
				jsonObjectData = CommonUtils.encodeJsonPayload(jsonObject);
				requestJson = jsonObjectData.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Returns null when there is no response, when the response is not JSON, or when IsOK or
		 * Msg is missing, because getString throws for an absent key. The caller treats null as a
		 * network failure.
		 */
		@Override
		protected CommonResult doInBackground(String... params) {
			CommonResult commonResult = new CommonResult();
			jsonAccount = new ResponseParser();
			UrlConstants urlConstants = new UrlConstants();
			String result = jsonAccount.fetchResultField(
					urlConstants.recruitApiUrl, requestJson);
			if (result != null) {
				JSONObject resultJSON;
				try {
					resultJSON = new JSONObject(result);
					commonResult.setIsOk(resultJSON.getString("IsOK"));
					commonResult.setMsg(resultJSON.getString("Msg"));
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
		 * Routes a timed-out task to the same handler so the timer stops and the progress dialog
		 * closes; the result may be null.
		 */
		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(CommonResult result) {
			super.onCancelled(result);
			onPostExecute(result);
		}

		/**
		 * On "1", clears the name, phone, ID, date and distribute-type inputs and refocuses the
		 * name. The second phone, relationship, reward, factory, department and commitment box
		 * keep their values for the next entry.
		 */
		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			timer.cancel();
			progressDialog.dismiss();
			if (null != result) {
				if (result.getIsOk().equals("1")) {
					et_want_recommend_idcard.setText("");
					et_want_recommend_name.setText("");
					et_want_recommend_phone.setText("");
					et_want_recommend_date.setText("");
					bt_want_recommend_type.setText("");
					// Emptying the options means the type button does nothing until the next
					// distribute-type lookup.
					listType.clear();

					et_want_recommend_name.setFocusable(true);
					et_want_recommend_name.setFocusableInTouchMode(true);
					et_want_recommend_name.requestFocus();
					ToastUtils2.showShortTextToast(AtyIWantTORecommendRecurit.this, "推荐成功");
					isRecommendSucess = true;
				} else if (result.getIsOk().equals("5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtyIWantTORecommendRecurit.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							// Confirming the logout dialog closes every activity registered with
							// App, this one included; cancelling only dismisses the dialog.
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					dialog.show();
				} else {
					ToastUtils2.showShortTextToast(AtyIWantTORecommendRecurit.this, result.getMsg());
				}
			} else {
				ToastUtils2.showShortTextToast(AtyIWantTORecommendRecurit.this,
						getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
			}
		}

		/**
		 * Timeout for this task; onFinish cancels the enclosing task.
		 */
		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				RecommendSubmitTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, truncated; for example, 599999 ms logs 599.
				long remining = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + remining);
			}

		}
	}

	/**
	 * Loads the screen's initial choices for the current user number. It runs once from initData.
	 */
	public class InitDataTask extends
			AsyncTask<String, Integer, FactoriesAndAwardWays> {
		String requestJson;
		TimeoutTimer timer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			timer = new TimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
			JSONObject jsonObject = new JSONObject();
			JSONObject jsonObjectData = new JSONObject();
			try {
				jsonObject.put("Func", "Recommend-RecInit");
				jsonObject.put("UserNo", getSysUserID());
				jsonObject.put("MenuItemId", "akd-n");
				jsonObjectData = CommonUtils.encodeJsonPayload(jsonObject);
				requestJson = jsonObjectData.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected FactoriesAndAwardWays doInBackground(String... params) {
			jsonAccount = new ResponseParser();
			FactoriesAndAwardWays factoriesAndAwardWays = jsonAccount
					.parseFactoriesAndAwardWays(requestJson);
			return factoriesAndAwardWays;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(FactoriesAndAwardWays factoriesAndAwardWays) {
			super.onCancelled(factoriesAndAwardWays);
			onPostExecute(factoriesAndAwardWays);
		}

		/**
		 * On "1", fills the second phone, preselects the first reward and the first relationship,
		 * and keeps the factory list without preselecting, so the user must pick a factory before
		 * dates or rewards for it can load.
		 */
		@Override
		protected void onPostExecute(FactoriesAndAwardWays factoriesAndAwardWays) {
			super.onPostExecute(factoriesAndAwardWays);
			timer.cancel();
			if (null != factoriesAndAwardWays) {
				if (factoriesAndAwardWays.getIsOk().equals("1")) {
					et_want_recommend_phone2.setText(factoriesAndAwardWays
							.getUserPhone());
					// 推荐奖励列表
					rewardsType = factoriesAndAwardWays.getAwardWays();
					if (rewardsType != null && rewardsType.size() > 0) {
						bt_want_recommend_reward.setText(rewardsType.get(0)
								.getName());
						bt_want_recommend_reward_id = rewardsType.get(0)
								.getID();
					} else {
						bt_want_recommend_reward.setText("无数据");
						// An empty list is replaced with null so the click handler's null check
						// skips opening an empty dialog.
						rewardsType = null;
					}

					// ========意向工厂========
					factorys = factoriesAndAwardWays.getFactories();
					// With no factories, the button reads "无数据" and factorys becomes null, so the
					// factory dialog never opens.
					if (factorys == null || factorys.size() <= 0) {
						bt_want_recommend_factory.setText("无数据");
						factorys = null;
					}

					// 与被推人关系列表
					list_tRelationToMe = factoriesAndAwardWays.getRelations();
					if (list_tRelationToMe != null && list_tRelationToMe.size() > 0) {
						bt_want_recommend_relationship
								.setText(list_tRelationToMe.get(0)
										.getTRTMNAME());
						bt_want_recommend_relationship_id = list_tRelationToMe
								.get(0).getTRTMID();
					}
				} else if (factoriesAndAwardWays.getIsOk().equals("5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtyIWantTORecommendRecurit.this,
							factoriesAndAwardWays.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					dialog.show();
				} else {
					ToastUtils2.showShortTextToast(AtyIWantTORecommendRecurit.this,
							factoriesAndAwardWays.getMsg());
				}
			} else {
				ToastUtils2.showShortTextToast(AtyIWantTORecommendRecurit.this,
						getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
			}
		}

		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				InitDataTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long remining = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + remining);
			}

		}

	}

	/**
	 * Fetches the reward list and expected arrival-date range for the factory currently stored in
	 * bt_want_recommend_factory_id. It is started each time a factory is picked.
	 */
	public class RewardsByFactoryTask extends
			AsyncTask<String, Integer, DataByFactory> {
		String requestJson;
		TimeoutTimer timer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			timer = new TimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
			JSONObject jsonObject = new JSONObject();
			JSONObject jsonObjectData = new JSONObject();
			try {
				jsonObject.put("Func", "Recommend-GetDataByFactory");
				jsonObject.put("UserNo", getSysUserID());
				jsonObject.put("MenuItemId", "akd-n");
				jsonObject.put("Factory", bt_want_recommend_factory_id);
				jsonObjectData = CommonUtils.encodeJsonPayload(jsonObject);
				requestJson = jsonObjectData.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected DataByFactory doInBackground(String... params) {
			jsonAccount = new ResponseParser();
			DataByFactory dataByFactory = jsonAccount
					.getDataByFactory(requestJson);
			return dataByFactory;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(DataByFactory dataByFactory) {
			super.onCancelled(dataByFactory);
			onPostExecute(dataByFactory);
		}

		@Override
		protected void onPostExecute(DataByFactory result) {
			super.onPostExecute(result);
			timer.cancel();
			if (null != result) {
				// This result type spells its status getter getIsOK, unlike the other results'
				// getIsOk.
				if (result.getIsOK().equals("1")) {
					rewardsType = result.getmList();
					// 推荐奖励列表
					if (rewardsType != null && rewardsType.size() > 0) {
						bt_want_recommend_reward.setText(rewardsType.get(0)
								.getName());
						bt_want_recommend_reward_id = rewardsType.get(0)
								.getID();
					} else {
						bt_want_recommend_reward.setText("无数据");
						// As in InitDataTask, an empty reward list becomes null and the button
						// reads "无数据".
						rewardsType = null;
					}
					// Stored for selectDate, which splits this string into the picker's start and
					// end bounds; it stays null until this request succeeds.
					exceptDate = result.getExpectDate();
				} else if (result.getIsOK().equals("5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtyIWantTORecommendRecurit.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					dialog.show();
				} else {
					ToastUtils2.showShortTextToast(AtyIWantTORecommendRecurit.this, result.getMsg());
				}
			} else {
				ToastUtils2.showShortTextToast(AtyIWantTORecommendRecurit.this,
						getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
			}
		}

		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				RewardsByFactoryTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long remining = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + remining);
			}

		}

	}

	/**
	 * List buttons open their dialog only when their list is non-empty. Submit checks the network
	 * here, and recommend checks it again before starting the task.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.zentaria.iportalandroid.R.id.btn_back:
			onBackPressed();
			break;
		case com.zentaria.iportalandroid.R.id.et_want_recommend_date:
			selectDate(et_want_recommend_date);
			break;
		case com.zentaria.iportalandroid.R.id.bt_want_recommend_relationship:
			if (list_tRelationToMe != null && list_tRelationToMe.size() > 0) {
				showDialog(list_tRelationToMe);
			}
			break;
		case com.zentaria.iportalandroid.R.id.bt_want_recommend_department:
			if (list_tCommonType != null && list_tCommonType.size() > 0) {
				showDialog(list_tCommonType);
			}
			break;
		case com.zentaria.iportalandroid.R.id.bt_want_recommend_reward:
			if (rewardsType != null && rewardsType.size() > 0) {
				showDialog(rewardsType);
			}
			break;
		case com.zentaria.iportalandroid.R.id.bt_want_recommend_submit:// 提交
			if (getNetworkstate()) {
				recommend();
			} else {
				ToastUtils2.showShortTextToast(AtyIWantTORecommendRecurit.this, getResources()
						.getString(com.zentaria.iportalandroid.R.string.netWork_error));
			}
			break;
		case com.zentaria.iportalandroid.R.id.bt_want_recommend_factory:// 工厂
			if (factorys != null && factorys.size() > 0) {
				showDialog(factorys);
			}
			break;
		case com.zentaria.iportalandroid.R.id.bt_want_recommend_type:
			if(listType!=null&&listType.size()>0){
				showDialog(listType);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Bounds the date picker by exceptDate. The start is the text before the last '-', and the end
	 * is the text after the first '-'. An 11-character value, such as a ten-character date
	 * followed by a single '-', gets the fixed far end date instead.
	 */
	private void selectDate(final TextView dateView) {
		String expextWorkDateStart = null;
		String expextWorkDateEnd = null;
		Calendar startCalendar;
		Calendar endCalendar;
		if (exceptDate != null) {
			expextWorkDateStart = exceptDate.substring(0,
					exceptDate.lastIndexOf("-"));
			if (exceptDate.length() == 11) {
				expextWorkDateEnd = "2060/12/30";
			} else {
				expextWorkDateEnd = exceptDate.substring(
						exceptDate.indexOf("-") + 1, exceptDate.length());
			}
		} else {
			ToastUtils2.showTextToast(contex, "请先选择推荐厂区，后选择日期", Toast.LENGTH_SHORT);
		}
		// Without both bounds the picker is not shown.
		if (expextWorkDateEnd != null && expextWorkDateStart != null) {
			startCalendar = DateUtils3.parseSlashDate(expextWorkDateStart);
			endCalendar = DateUtils3.parseSlashDate(expextWorkDateEnd);
		} else {
			ToastUtils2.showTextToast(contex, "请先选择意向厂区，后选择日期", Toast.LENGTH_SHORT);
			return;
		}
		DatePickerDialogControllable dialog = new DatePickerDialogControllable(
				contex, startCalendar, endCalendar);
		dialog.setOnDialogListener(new DatePickerDialogControllable.DateSelectListener() {

			@Override
			public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {

				// The chosen date is written as year/month/day with '/' and no zero padding, so
				// day 3 appears as "3", not "03"; the month value is used exactly as the dialog
				// passes it.
				String start = Integer.toString(year) + "/"
						+ Integer.toString(monthOfYear) + "/"
						+ Integer.toString(dayOfMonth);
				dateView.setText(start);
			}
		});
		dialog.show();
	}

	/**
	 * @param item
	 *            完成条目的点击选择
	 */
	private void showDialog(Object item) {
		// The argument must be a List. The selected element's class decides which button and id
		// field are updated.
		List<?> sList = (List<?>) item;
		LeaveListDialog dialog = new LeaveListDialog(
				AtyIWantTORecommendRecurit.this, sList);
		dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {

			@Override
			public void onItemSelected(Object selectedItem) {
				if (selectedItem instanceof TRelationToMe) {
					TRelationToMe relationToMe = (TRelationToMe) selectedItem;
					bt_want_recommend_relationship_id = relationToMe.getTRTMID();
					bt_want_recommend_relationship.setText(relationToMe.getTRTMNAME());
				} else if (selectedItem instanceof IWantRecommandRewardsType) {
					IWantRecommandRewardsType rewardsType = (IWantRecommandRewardsType) selectedItem;
					bt_want_recommend_reward_id = rewardsType.getID();
					bt_want_recommend_reward.setText(rewardsType.getName());
				} else if (selectedItem instanceof TCommonType) {
					TCommonType commonType = (TCommonType) selectedItem;
					bt_want_recommend_department.setText(commonType.getTCCHILDNAME());
					bt_want_recommend_department_id = commonType.getTCCHILDID();
				} else if (selectedItem instanceof IWantRecommandRewardsFactory) {
					IWantRecommandRewardsFactory factory = (IWantRecommandRewardsFactory) selectedItem;
					bt_want_recommend_factory.setText(factory.getName());
					// A new factory changes the allowed date range, so the old date is cleared
					// before that factory's rewards and range are fetched; this fetch does not
					// check the network first.
					bt_want_recommend_factory_id = factory.getID();
					// 清空原有的推荐时间
					et_want_recommend_date.setText("");
					// 网络请求 取得到厂日期和奖励方式
					RewardsByFactoryTask rewardsByFactoryTask = new RewardsByFactoryTask();
					rewardsByFactoryTask.execute();
					//开始请求配送方式
					if (!TextUtils.isEmpty(et_want_recommend_idcard.getText().toString().trim()) 
							&& !TextUtils.isEmpty(bt_want_recommend_factory_id)) {
						DistributeTypeTask task = new DistributeTypeTask();
						if (getNetworkstate()) {
							task.execute();
						} else {
							new NetworkErrorDialog(AtyIWantTORecommendRecurit.this).show();
						}
					}
				}else if (selectedItem instanceof DistributeTypeItem) {
					DistributeTypeItem item=(DistributeTypeItem) selectedItem;
					bt_want_recommend_type.setText(item.getTypeDesc());
					bt_want_recommend_type_id = item.getTypeValue();
				}
			}

		});
		// The dialog was just created, so it is not yet showing and this test always passes.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Checking the box opens the commitment document dialog; unchecking does nothing. recommend()
	 * refuses to submit while the box is unchecked.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			InternalRecommendBookDialog dialog = new InternalRecommendBookDialog(
					AtyIWantTORecommendRecurit.this,
					InternalRecommendBookDialog.RECOMMEND_TYPE);
			dialog.show();
		}
	}

	/**
	 * On a touch down outside the focused EditText, focus moves to the root layout and the soft
	 * keyboard hides; the touch is still dispatched normally. Other actions go to the window
	 * first.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                ly_parent.setFocusable(true);
                ly_parent.setFocusableInTouchMode(true);
                ly_parent.requestFocus();
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
 
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
 
    /**
     * Returns true only when the focused view is an EditText and the touch falls outside it. For
     * an input at left 40, top 200, 300 wide and 50 tall, "inside" means 40 < x < 340 and 200 < y
     * < 250, so a touch exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
 
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void onBackPressed() {
    	// Result 200 is set only after a successful submit, and the screen then unregisters from
    	// App.
    	super.onBackPressed();
    	if(isRecommendSucess){
    		setResult(200);
    	}
        app.unregisterActivity(this);
    }
    
    
    /**
     * 配送类型
     *
     */
    public class DistributeTypeTask extends AsyncTask<String, Integer, DistributeType> {
        /**
         * Requests the distribute-type options for the current ID number and factory, and whether
         * the user may change the preselected one.
         */
        String requestJson;
        TimeoutTimer timer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            timer = new TimeoutTimer(10 * 60 * 1000, 1000);
            timer.start();
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObjectData = new JSONObject();
            try {
                jsonObject.put("Func", "Recommend-GetDistributeType");
                jsonObject.put("AccountId", AppPrefs.getUid(AtyIWantTORecommendRecurit.this));
                // Reads the ID directly from the field, since this task can start from a focus
                // change before recommend() has taken any snapshot.
                jsonObject.put("ApplyCardId", et_want_recommend_idcard.getText().toString().trim());// 证件号码
                jsonObject.put("RecType", "akd_n");// 业务验证类型 akd_n
                jsonObject.put("Factory", bt_want_recommend_factory_id);// 意向工厂ID
                jsonObjectData = CommonUtils.encodeJsonPayload(jsonObject);
                requestJson = jsonObjectData.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected DistributeType doInBackground(String... params) {
            jsonAccount = new ResponseParser();
			DistributeType distributeType = jsonAccount.parseDistributeType(requestJson);
			return distributeType;
		}

        @SuppressLint("NewApi")
		@Override
        protected void onCancelled(DistributeType result) {
            super.onCancelled(result);
            onPostExecute(result);
        }

        /**
         * On "1", preselects the option whose value equals the server's current value. If none
         * matches, the button keeps its previous text and id. IsEdit "0" then makes the button
         * unclickable, so the user cannot change the preselected type.
         */
        @Override
        protected void onPostExecute(DistributeType result) {
            super.onPostExecute(result);
            timer.cancel();
            if(result != null){
                // TextUtils.equals is null-safe, so a missing status falls through to the message
                // toast instead of throwing.
                if(TextUtils.equals(result.getIsOk(), "1")){
                    listType = result.getList();
                    if(listType!=null&&listType.size()>0){
                    	for (int i = 0; i < listType.size(); i++) {
                            if (TextUtils.equals(listType.get(i).getTypeValue(), result.getValueCur())) {
                                bt_want_recommend_type.setText(listType.get(i).getTypeDesc());
                                bt_want_recommend_type_id = listType.get(i).getTypeValue();
                            }
                        }
                    }
                    if (TextUtils.equals(result.getIsEdit(), "0")) {
                        bt_want_recommend_type.setClickable(false);
                    } else {
                        bt_want_recommend_type.setClickable(true);
                    }
                }else if(TextUtils.equals(result.getIsOk(), "5")){
                    LogoutDialog dialog = new LogoutDialog(AtyIWantTORecommendRecurit.this, result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                } else{
                    ToastUtils2.showTextToast(AtyIWantTORecommendRecurit.this, result.getMsg(), Toast.LENGTH_LONG);
                }
            }else{
                ToastUtils2.showShortTextToast(AtyIWantTORecommendRecurit.this,
                        getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
            }
        }

        /**
         * Same ten-minute timeout as the other tasks; expiry cancels this lookup and its result is
         * routed through onPostExecute.
         */
        class TimeoutTimer extends CountDownTimer {

            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                DistributeTypeTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long remining = millisUntilFinished / 1000;
                AppLog.debugTagged(TimeoutTimer.class, "left time : " + remining);
            }

        }
    }
}
