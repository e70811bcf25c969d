/*
 * Shows the current user's clothing-collection notice for one factory and lets the user cancel it
 * or accept it. onCreate binds the views and starts LoadDataTask, whose result fills the fields,
 * stores the form id and decides whether the cancel and accept buttons become clickable. Cancel
 * sends that id through CancelFormTask. Accept first opens either a face check or a password
 * screen for a result; onActivityResult keeps the returned password and sends it with the id
 * through CollectFormTask. Every task runs under a ten-minute CountDownTimer and reads the same
 * reply codes: "1" for success, "5" for a logout dialog, and anything else as a message to show.
 */
package com.zentaria.iportal.life.aty;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.life.bean.LifeClothesTakeMsg;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

/**
 * 取衣通知單
 */
public class AtyAreaLifeClothesTakeMsg extends AtyBase implements View.OnClickListener {

	private TextView title;
	private Button btn_back, btn_cancel, btn_agree;
	private TextView tv_no, tv_name, tv_height, tv_send_type, tv_weight,
			tv_close_style, tv_apply_date, tv_apply_status, tv_status_desc,
			tv_receive_date, tv_send_content, tv_send_date;

	/**
	 * Request code for the password screen, matched again in onActivityResult.
	 */
	private final static int RESULT_CLOTH = 1;
	/**
	 * Taken from the "FACTORYID" intent extra and put into every request URL.
	 */
	private String factoryId = "";
	/**
	 * Filled only in onActivityResult by the verification screen, then encrypted into the submit
	 * URL.
	 */
	private String pwd = "";
	/**
	 * Stays empty until a load succeeds, so cancel and submit send an empty id before then.
	 */
	private String id = ""; // 單號
	UrlConstants UrlUtil = new UrlConstants();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_area_life_clothes_take_msg);
		// Paired with the unregisterActivity call in onBackPressed.
		app.registerActivity(this);
		factoryId = getIntent().getStringExtra("FACTORYID");
		// Views must be bound before initData, because the load task's onPostExecute writes into
		// them.
		initView();
		initData();
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_cancel = ((Button) findViewById(com.zentaria.dallas_mo.R.id.btn_cancel));
		btn_agree = (Button) findViewById(R.id.btn_agree);
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_no = (TextView) findViewById(R.id.tv_no);
		tv_name = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);
		tv_height = (TextView) findViewById(R.id.tv_height);
		tv_weight = (TextView) findViewById(R.id.tv_weight);
		tv_send_type = (TextView) findViewById(R.id.tv_send_type);
		tv_close_style = (TextView) findViewById(R.id.tv_close_style);
		tv_apply_date = (TextView) findViewById(R.id.tv_apply_date);
		tv_apply_status = (TextView) findViewById(R.id.tv_apply_status);
		tv_status_desc = (TextView) findViewById(R.id.tv_status_desc);
		tv_receive_date = (TextView) findViewById(R.id.tv_receive_date);
		tv_send_content = (TextView) findViewById(R.id.tv_send_content);
		tv_send_date = (TextView) findViewById(R.id.tv_send_date);

		title.setText(getResources().getString(
				R.string.life_get_the_report));
		tv_no.setText(getSysUserID());
		tv_name.setText(app.getUserAccount());
		btn_back.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_agree.setOnClickListener(this);
		// These come after setOnClickListener, which makes a view clickable again. Only a
		// successful load can re-enable the buttons.
		btn_cancel.setClickable(false);
		btn_agree.setClickable(false);
	}



	private void initData() {
		try {
			// Arguments fill the format in this order: URL-encoded device id, the platform
			// "Android", the AES-encrypted and URL-encoded user token, the user type, and
			// factoryId.
			String _url = String.format(UrlUtil.loadDataUrl,
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(AtyAreaLifeClothesTakeMsg.this)),
					"Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance()
							.getUserToken())), AppPrefs.getUserType(this),
					factoryId);
			// With no network, a dialog is shown and no request starts.
			if (getNetworkstate()) {
				new LoadDataTask().execute(_url);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载数据
	 * 
	 */
	class LoadDataTask extends AsyncTask<String, Void, LifeClothesTakeMsg> {
		/**
		 * Created and started in onPreExecute, and stopped on either result or cancellation.
		 */
		LoadCountdownTimer countdownTimer;

		@Override
		protected LifeClothesTakeMsg doInBackground(String... params) {
			if (TextUtils.isEmpty(params[0])) {
				return null;
			}

			// The URL goes to ResponseParser, and whatever it returns reaches onPostExecute. A
			// null return ends in the network error toast.
			return new ResponseParser().parseClothApplyData(params[0]);
		}

		@Override
		protected void onCancelled(LifeClothesTakeMsg result) {
			// Runs instead of onPostExecute once the task is cancelled, so the timer is stopped
			// here.
			countdownTimer.cancel();
		}

		@Override
		protected void onPostExecute(LifeClothesTakeMsg result) {
			super.onPostExecute(result);

			// Stops the timer so its onFinish cannot cancel a task that has already finished.
			countdownTimer.cancel();

			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					id = result.getId();
					tv_height.setText(result.getHeight());
					tv_weight.setText(result.getWeight());
					tv_send_type.setText(result.getSendType());
					tv_close_style.setText(result.getCloseStyle());
					tv_apply_date.setText(result.getApplyDate());
					tv_status_desc.setText(result.getStatusDesc());
					tv_send_content.setText(result.getSendContent());
					tv_send_date.setText(result.getSendDate());
					// A cancel flag of "1" makes the button clickable; any other value leaves it
					// unclickable and paints it gray.
					if (result.getBtnCancelStatus().equals("1")) {
						btn_cancel.setClickable(true);
					} else {
						btn_cancel
								.setBackgroundResource(com.zentaria.dallas_mo.R.color.micro_bg_gray);
					}
					if (result.getBtnConfirmStatus().equals("1")) {
						btn_agree.setClickable(true);
					} else {
						btn_agree
								.setBackgroundResource(com.zentaria.dallas_mo.R.color.micro_bg_gray);
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyAreaLifeClothesTakeMsg.this, result.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
								@Override
								public void onConfirm() {
									App.getInstance().finishAllActivities();
								}

								@Override
								public void onCancel() {
								}
							});
					logoutDialog.show();
				} else {
					// Any other code shows the server's message as a toast.
					ToastUtils2.showTextToast(
							AtyAreaLifeClothesTakeMsg.this, result.getMsg(),
							0);
				}
			} else {
				ToastUtils2.showTextToast(
						AtyAreaLifeClothesTakeMsg.this,
						getString(R.string.network_connection_abnormal),
						0);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// 10 * 60 * 1000 = 600000 ms, so the limit is ten minutes, with a tick every 1000 ms.
			countdownTimer = new LoadCountdownTimer(10 * 60 * 1000, 1000);
			countdownTimer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

		}

		class LoadCountdownTimer extends CountDownTimer {

			public LoadCountdownTimer(long millisInFuture,
									  long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt doInBackground. AsyncTask just routes the
				// result to onCancelled(result) instead of onPostExecute.
				LoadDataTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the part of a second, so 599400 ms logs as 599.
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadCountdownTimer.class, "left time : "
						+ leftTime);
			}
		}
	}

	private void initCancel() {
		try {
			// Same arguments as the load URL, with the form id from the last successful load added
			// at the end.
			String _url = String.format(UrlUtil.cancelFormUrl,
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(AtyAreaLifeClothesTakeMsg.this)),
					"Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance()
							.getUserToken())), AppPrefs.getUserType(this),
					factoryId, this.id);
			if (getNetworkstate()) {
				new CancelFormTask().execute(_url);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消
	 * 
	 */
	class CancelFormTask extends AsyncTask<String, Void, LifeClothesTakeMsg> {
		CancelCountdownTimer countdownTimer;

		@Override
		protected LifeClothesTakeMsg doInBackground(String... params) {
			if (TextUtils.isEmpty(params[0])) {
				return null;
			}

			// The reply is parsed with the cancel parser, but the codes are handled the same way
			// as in the load task.
			return new ResponseParser().parseCancelClothesApply(params[0]);
		}

		@Override
		protected void onCancelled(LifeClothesTakeMsg result) {
			countdownTimer.cancel();
		}

		@Override
		protected void onPostExecute(LifeClothesTakeMsg result) {
			super.onPostExecute(result);

			countdownTimer.cancel();

			if (result != null) {
				// On success the page closes through onBackPressed, which also unregisters the
				// activity.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					ToastUtils2.showTextToast(
							AtyAreaLifeClothesTakeMsg.this,
							getResources().getString(
									R.string.life_cancel_form_success),
							0);
					onBackPressed();
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyAreaLifeClothesTakeMsg.this, result.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
								@Override
								public void onConfirm() {
									App.getInstance().finishAllActivities();
								}

								@Override
								public void onCancel() {
								}
							});
					logoutDialog.show();
				} else {
					ToastUtils2.showTextToast(
							AtyAreaLifeClothesTakeMsg.this, result.getMsg(),
							0);
				}
			} else {
				ToastUtils2.showTextToast(
						AtyAreaLifeClothesTakeMsg.this,
						getString(R.string.network_connection_abnormal),
						0);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Same ten-minute limit as the load task.
			countdownTimer = new CancelCountdownTimer(10 * 60 * 1000, 1000);
			countdownTimer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

		}

		class CancelCountdownTimer extends CountDownTimer {

			public CancelCountdownTimer(long millisInFuture,
									  long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Cancelling here keeps a late reply from toasting or closing the page.
				CancelFormTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(CancelCountdownTimer.class,
						"left time : " + leftTime);
			}
		}
	}
	private void initDataSubmit() {
		try {
			// Builds on the cancel URL and appends the password, AES-encrypted and then
			// URL-encoded.
			String _url = String.format(UrlUtil.submitFormUrl,
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(AtyAreaLifeClothesTakeMsg.this)),
					"Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance()
							.getUserToken())), AppPrefs.getUserType(this),
					factoryId, this.id,URLEncoder.encode(AesUtils.encrypt(pwd)));
			if (getNetworkstate()) {
				new CollectFormTask().execute(_url);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 接受
	 * 
	 */
	class CollectFormTask extends AsyncTask<String, Void, LifeClothesTakeMsg> {
		CollectCountdownTimer countdownTimer;

		@Override
		protected LifeClothesTakeMsg doInBackground(String... params) {
			if (TextUtils.isEmpty(params[0])) {
				return null;
			}

			// The accept reply goes through its own parser method but uses the same code scheme.
			return new ResponseParser().parseClothConfirmResult(params[0]);
		}

		@Override
		protected void onCancelled(LifeClothesTakeMsg result) {
			countdownTimer.cancel();
		}

		@Override
		protected void onPostExecute(LifeClothesTakeMsg result) {
			super.onPostExecute(result);

			countdownTimer.cancel();

			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					ToastUtils2.showTextToast(
							AtyAreaLifeClothesTakeMsg.this,
							getResources().getString(
									R.string.life_collection_success),
							0);
					// The page closes only after the collection succeeds; on any other outcome the
					// user stays on the notice.
					onBackPressed();
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyAreaLifeClothesTakeMsg.this, result.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
								@Override
								public void onConfirm() {
									App.getInstance().finishAllActivities();
								}

								@Override
								public void onCancel() {
								}
							});
					logoutDialog.show();
				} else {
					ToastUtils2.showTextToast(
							AtyAreaLifeClothesTakeMsg.this, result.getMsg(),
							0);
				}
			} else {
				ToastUtils2.showTextToast(
						AtyAreaLifeClothesTakeMsg.this,
						getString(R.string.network_connection_abnormal),
						0);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Same ten-minute limit as the other tasks.
			countdownTimer = new CollectCountdownTimer(10 * 60 * 1000, 1000);
			countdownTimer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

		}

		class CollectCountdownTimer extends CountDownTimer {

			public CollectCountdownTimer(long millisInFuture,
										 long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				CollectFormTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(CollectCountdownTimer.class,
						"left time : " + leftTime);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on the request code passed when the screen was started from the accept
		// button.
		switch (requestCode) {
		case RESULT_CLOTH:
			// 驗證密碼結果
			if (resultCode == SalaryPwdLoginActivity.RESULT_SUCCESS_AVS) {
				// On RESULT_SUCCESS_AVS the password screen hands back the password under the
				// "PWD" extra.
				Bundle bundle = data.getExtras();
				pwd = bundle.getString("PWD");
				//去接受接口
				initDataSubmit();
			}
			break;
		// 178 is the request code used when starting AtyCheckFaceLiving in onClick.
		case 178:
			if (resultCode == AtyCheckFaceLiving.RESULT_SUCCESS) {
				// The face check returns its value under the "password" extra. Any other result
				// code sends nothing.
				pwd = data.getStringExtra("password");
				//去接受接口
				initDataSubmit();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed, so the activity is unregistered on the back button, the
		// back view and both success paths.
		app.unregisterActivity(this);
	}
	@Override
	public void onClick(View v) {
		// The base class sees the click first, then the view id picks the action.
		super.onClick(v);
		int viewId = v.getId();
		switch (viewId) {
			case R.id.btn_back:
				onBackPressed();
				break;

			case com.zentaria.dallas_mo.R.id.btn_cancel : {
				// Reached only after a load enabled the button, so the id has been set by then.
				initCancel();
				break;
			}

			case R.id.btn_agree : {
				// If the FaceRecognition menu code contains "1", the face check is used; otherwise
				// the password screen is opened.
				if (AppPrefs
						.getMenuCode(AppContants.MenuKey.FaceRecognition.toString())
						.contains("1")) {
					Intent intent1 = new Intent();
					// The value of this "TYPEFACE" extra goes to AtyCheckFaceLiving unchanged.
					intent1.putExtra("TYPEFACE", "F-GYLQQR");
					intent1.setClass(this, AtyCheckFaceLiving.class);
					startActivityForResult(intent1, 178);
					overridePendingTransition(R.anim.face_bottom_in,
							R.anim.face_top_out);
				}  else {
				Intent intent = new Intent();
				intent.setClass(this, SalaryPwdLoginActivity.class);
				// The password screen gets the "FLAG" extra holding this screen's name.
				intent.putExtra("FLAG", "AtyAreaLifeClothesTakeMsg");
				// The request code RESULT_CLOTH routes the result to the first case in
				// onActivityResult.
				startActivityForResult(intent, RESULT_CLOTH);
			}
			break;
			}
		}
	}
}
