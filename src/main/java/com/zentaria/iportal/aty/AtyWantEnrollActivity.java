/*
 * Loads the items that can be enrolled in for the activity whose id and name arrive in the intent,
 * lets the user pick one, and submits a contact phone number to enroll. onCreate fills the user
 * labels, then initData builds url1 and runs ItemListTask; its result fills itemDetails and
 * preselects the first item. The picker button opens ActivityEnrollDialog over itemDetails, and
 * submit runs enroll, which validates input, builds url2 and runs EnrollTask. Each task starts a
 * 10-minute CountDownTimer that cancels it if it has not finished, and reads server codes the same
 * way: "1" success, "5" logout dialog, anything else the server message.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.ActivityEnrollItemDetail;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.IWantEnrollActivityItem;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.ActivityEnrollDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 我要报名
public class AtyWantEnrollActivity extends AtyBase implements View.OnClickListener {

	/**
	 * Replaced in each task's doInBackground and used there to fetch and parse the response.
	 */
	public ResponseParser jsonAccount;
	/**
	 * Created and shown in EnrollTask.onPreExecute and dismissed in its onPostExecute, so it
	 * exists while an enroll request is in flight.
	 */
	public ProgressDialog progressDialog;

	private Button btn_submit;
	private Button btn_back;
	private Button btn_activity_item;

	private EditText et_contacts_tel;
	/**
	 * Starts empty and is replaced wholesale by the list ItemListTask returns, so tapping the
	 * picker before loading finishes opens an empty dialog.
	 */
	private List<ActivityEnrollItemDetail> itemDetails = new ArrayList<ActivityEnrollItemDetail>();

	/**
	 * url1 lists the items and url2 submits the enrollment; EnrollTask.doInBackground reads url2
	 * from this field.
	 */
	private String url1;
	private String url2;

	private String et_want_entry_cellphone_srt;
	private String btn_want_entry_categroy_srt;
	/**
	 * Sent with the enrollment; set by preselecting the first loaded item or by a dialog pick, and
	 * null until one of those happens.
	 */
	private String activity_item_id;
	private String recieve_title_id;
	private String recieve_title_name;

	private TextView title;
	private TextView tv_work_id;
	private TextView tv_person_name;
	private TextView tv_theme_name;

	/**
	 * Kept so onDestroy can cancel it and so its onCancelled can tell whether this screen still
	 * owns it.
	 */
	private ItemListTask task1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_activity_regist);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling and then clearing the field makes the task's onCancelled see task1 != itself,
		// so it only stops its timer instead of updating views of a destroyed screen.
		if (task1 != null) {
			task1.cancel(true);
			task1 = null;
		}
	}

	private void initView() {
		btn_activity_item = (Button) findViewById(R.id.btn_activity_item);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		et_contacts_tel = (EditText) findViewById(R.id.et_tel);
		tv_work_id = (TextView) findViewById(R.id.tv_work_id);
		tv_person_name = (TextView) findViewById(R.id.tv_person_name);
		tv_theme_name = (TextView) findViewById(R.id.tv_enroll_activity);
		btn_back.setOnClickListener(this);
		btn_activity_item.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		// Both labels fall back to a fixed "acquisition failed" string only when the value is
		// null; an empty string is shown as is.
		if (getSysUserID() != null) {
			tv_work_id.setText(getSysUserID());
		} else {
			tv_work_id.setText(mContext.getResources().getString(R.string.acquisition_failed));
		}
		if (app.getUserAccount() == null) {
			tv_person_name.setText(mContext.getResources().getString(
					R.string.acquisition_failed));
		} else {
			tv_person_name.setText(app.getUserAccount());
		}
	}

	private void initData() {
		title.setText(getResources().getString(R.string.i_want_to_register));
		Intent intent = getIntent();
		recieve_title_id = intent.getStringExtra("activity_title_id");
		recieve_title_name = intent.getStringExtra("activity_title_name");
		tv_theme_name.setText(recieve_title_name);

		// Each query value is URL-encoded before formatting; here the token goes through
		// CommonUtils.encodeText, while enroll encrypts it with AesUtils.
		url1 = String.format(new UrlConstants().activityItemUrl,
				URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
				URLEncoder.encode(recieve_title_id),
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyWantEnrollActivity.this)));
		// A newly created task is still PENDING, so the network check decides between running it
		// and showing the error dialog.
		task1 = new ItemListTask();
		if (getNetworkstate()
				&& task1.getStatus() != AsyncTask.Status.RUNNING) {
			task1.execute(url1);
		} else {
			new NetworkErrorDialog(this).show();
		}
	}

	/**
	 * Nothing is sent when the phone field or the picker label is empty, only a toast; the label
	 * stays empty until an item is loaded or chosen.
	 */
	private void enroll() {
		et_want_entry_cellphone_srt = et_contacts_tel.getText().toString()
				.trim();
		btn_want_entry_categroy_srt = btn_activity_item.getText().toString()
				.trim();
		if (TextUtils.isEmpty(et_want_entry_cellphone_srt)) {
			CommonUtils.showToast(this, getResources().getString(R.string.please_enter_your1));
		} else if (TextUtils.isEmpty(btn_want_entry_categroy_srt)) {
			CommonUtils.showToast(this, getResources().getString(R.string.selectcontent));
		} else {
			try {
				// Title and item ids are inserted as they are, while the phone goes through
				// encodeText and is then URL-encoded. If building the string throws, the trace is
				// printed and url2 keeps its previous value.
				url2 = String.format(new UrlConstants().insertEnrollUrl,
						URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
						recieve_title_id,
						activity_item_id,
						URLEncoder.encode(CommonUtils.encodeText(et_want_entry_cellphone_srt)),
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyWantEnrollActivity.this)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			EnrollTask task = new EnrollTask();
			if (getNetworkstate()) {
				task.execute(url2);
			} else {
				new NetworkErrorDialog(this).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			finish();
			break;
		case R.id.btn_submit:
			// 提交按钮
			if (getNetworkstate()) {
				enroll();
			} else {
				ToastUtils2.showShortTextToast(AtyWantEnrollActivity.this,
						mContext.getResources().getString(R.string.try_refreshing));
			}
			break;
		case R.id.btn_activity_item:
			// Opens the picker with whatever itemDetails holds at this moment.
			showDialog(itemDetails);
			break;
		default:
			break;
		}
	}

	/**
	 * A new dialog is built on each tap; choosing an entry stores its id for enroll and puts its
	 * name on the picker button, the text enroll checks for emptiness.
	 */
	public void showDialog(List<ActivityEnrollItemDetail> list) {
		ActivityEnrollDialog dialogEnroll = new ActivityEnrollDialog(this,
				list);
		dialogEnroll.setListener(new ActivityEnrollDialog.ActivityItemSelectListener() {
			@Override
			public void onItemSelected(ActivityEnrollItemDetail detail) {
				activity_item_id = detail.getId();
				btn_activity_item.setText(detail.getItem_name());
			}
		});
		if (!dialogEnroll.isShowing()) {
			dialogEnroll.show();
		}
	}

	@Override
	public void onmygc() {
	}

	/**
	 * Fetches and parses the item list off the main thread; the timer started in onPreExecute
	 * cancels the task after ten minutes if it is still running.
	 */
	protected class ItemListTask extends
			AsyncTask<String, Integer, IWantEnrollActivityItem> {
		ItemCountDownTimer timer;

		@Override
		protected IWantEnrollActivityItem doInBackground(String... params) {
			jsonAccount = new ResponseParser();
			return jsonAccount.parseActivityItem(params[0]);
		}

		@Override
		@SuppressLint("NewApi")
		protected void onCancelled(IWantEnrollActivityItem result) {
			super.onCancelled(result);
			if (task1 != ItemListTask.this) {
				timer.cancel();
				return;
			}
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(IWantEnrollActivityItem result) {
			super.onPostExecute(result);
			// Stopping the timer first keeps it from later cancelling a task that has already
			// delivered.
			timer.cancel();
			if (result != null) {
				// A null result means the request or its parsing failed; with code "5" the
				// dialog's confirm closes every registered activity.
				if (result.getIsOk().equals("1")) {
					itemDetails = result.getActivityItems();
					// Preselecting the first item lets the user submit without opening the picker;
					// an empty list leaves the button label and activity_item_id unchanged.
					if (!itemDetails.isEmpty()) {
						btn_activity_item.setText(itemDetails.get(0).getItem_name());
						activity_item_id = itemDetails.get(0).getId();
					}
				} else if (result.getIsOk().equals("5")) {
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyWantEnrollActivity.this, result.getMsg());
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
				} else {
					ToastUtils2.showShortTextToast(
							AtyWantEnrollActivity.this, result.getMsg());
				}
			} else {
				ToastUtils2
						.showShortTextToast(
								AtyWantEnrollActivity.this,
								getResources()
										.getString(
												R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 1000 * 60 * 10 = 600000 ms, so ten minutes, with a tick every 1000 ms.
			timer = new ItemCountDownTimer(1000 * 60 * 10, 1000);
			timer.start();
		}

		class ItemCountDownTimer extends CountDownTimer {
			/**
			 * @param millisInFuture
			 *            The number of millis in the future from the call to
			 *            {@link #start()} until the countdown is done and
			 *            {@link #onFinish()} is called.
			 * @param countDownInterval
			 *            The interval along the way to receive
			 *            {@link #onTick(long)} callbacks.
			 */
			public ItemCountDownTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the running request; it only makes onCancelled
				// run instead of onPostExecute when doInBackground returns.
				ItemListTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division gives whole seconds, so 599700 ms left logs 599.
				long left = millisUntilFinished / 1000;
				LogUtils2.debugTagged(ItemCountDownTimer.class, "left time : "
						+ left);
			}
		}
	}

	/**
	 * Posts the enrollment while a progress dialog shows, with the same ten-minute timer as
	 * ItemListTask.
	 */
	public class EnrollTask extends AsyncTask<String, Integer, CommonResult> {
		EnrollCountDownTimer timer;

		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new EnrollCountDownTimer(1000 * 60 * 10, 1000);
			timer.start();
			progressDialog = new ProgressDialog(AtyWantEnrollActivity.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(getResources().getString(R.string.registeringforyou));
			progressDialog.show();
		}

		@Override
		protected CommonResult doInBackground(String... params) {

			CommonResult commonResult = new CommonResult();
			jsonAccount = new ResponseParser();
			// Requests url2 from the field, which enroll set to the same value it passed to
			// execute.
			String str = jsonAccount.requestRaw(url2);

			if (str != null) {
				try {
					// Expects an object under InsertActivityEnrollResult with string fields IsOK
					// and Msg; a missing key or malformed JSON throws JSONException, and the null
					// result is later shown as a network error.
					JSONObject jsonObjects = new JSONObject(str);
					JSONObject jsonObj = jsonObjects
							.getJSONObject("InsertActivityEnrollResult");
					commonResult.setIsOk(jsonObj.getString("IsOK"));
					commonResult.setMsg(jsonObj.getString("Msg"));
				} catch (JSONException e) {
					e.printStackTrace();
					commonResult = null;
				}
			} else {
				commonResult = null;
			}
			return commonResult;

		}

		@Override
		@SuppressLint("NewApi")
		protected void onCancelled(CommonResult result) {
			super.onCancelled(result);
			// Unlike ItemListTask, cancellation always forwards here, so a timeout still dismisses
			// the progress dialog and reports the outcome.
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(final CommonResult result) {
			super.onPostExecute(result);
			timer.cancel();
			progressDialog.dismiss();
			if (result != null) {
				if (result.getIsOk().equals("1")) {
					// On success the phone field is cleared and focused for another entry; the
					// chosen item stays selected.
					et_contacts_tel.setText("");
					et_contacts_tel.setFocusable(true);
					et_contacts_tel.setFocusableInTouchMode(true);
					et_contacts_tel.requestFocus();
					ToastUtils2.showShortTextToast(
							AtyWantEnrollActivity.this,
							mContext.getResources().getString(
									R.string.registration_successful));
				} else if (result.getIsOk().equals("5")) {
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyWantEnrollActivity.this, result.getMsg());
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
				} else {
					ToastUtils2.showShortTextToast(
							AtyWantEnrollActivity.this, result.getMsg());
				}
			} else {
				ToastUtils2
						.showShortTextToast(
								AtyWantEnrollActivity.this,
								getResources()
										.getString(
												R.string.network_connection_abnormal));
			}
		}

		class EnrollCountDownTimer extends CountDownTimer {
			/**
			 * @param millisInFuture
			 *            The number of millis in the future from the call to
			 *            {@link #start()} until the countdown is done and
			 *            {@link #onFinish()} is called.
			 * @param countDownInterval
			 *            The interval along the way to receive
			 *            {@link #onTick(long)} callbacks.
			 */
			public EnrollCountDownTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				EnrollTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				LogUtils2.debugTagged(EnrollCountDownTimer.class,
						"left time : " + left);
			}
		}
	}
}
