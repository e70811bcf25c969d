/*
 * Shows one dormitory repair record for a factory and lets the user approve or reject it. onCreate
 * reads the factory ID, binds the views and calls initData, which formats the X4 URL and hands it
 * to DetailTask to fill the fields and store detailId. The yes/no images set flag. The agree
 * button then opens face or password verification, and the returned password drives initDataSubmit
 * and SubmitTask. Each task starts a ten-minute CountDownTimer that cancels the task if it is
 * still pending when the countdown ends.
 */
package com.zentaria.iportal.life.aty;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.life.bean.LifeResiceRepairDetail;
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
 * 社区生活--宿舍报修详情---审核
 * 
 */
public class AtyAreaLifeResideRepairDetail extends AtyBase implements
		View.OnClickListener {
	/** 标题 */
	private TextView title;
	/** 返回 */
	private Button btn_back;
	/** 同意 */
	private Button btn_agree;
	/** 工号 */
	private TextView tv_no;
	/** 姓名 */
	private TextView tv_name;
	/** 状态描述 */
	private TextView tv_status_desc;
	/** 报修时间 */
	private TextView tv_time;
	/** 报修地点 */
	private TextView tv_site;
	/** 描述 */
	private TextView tv_content;
	/** 联系方式 */
	private TextView tv_tel;
	/** 处理时间 */
	private TextView tv_time_ok;
	/** 处理信息 */
	private TextView tv_dispose_content;
	/** 是否允许维修 */
	private ImageView img_yes, img_no;
	/** 审核描述 */
	private EditText edt_check_desc;

	/** 密码验证返回码 */
	private static final int RESULT_CLOTH = 1;
	/**
	 * Filled only from a verification screen's result in onActivityResult, then encrypted into the
	 * submit URL, so it is still empty until verification has succeeded.
	 */
	private String pwd = "";
	/** 厂区ID */
	private String factoryId = "";
	/** 状态(是否允许维修-提交)：是否允许维修，0（否），1（是）,2未选 */
	private String flag = "2";
	/** 维修ID */
	private String detailId = "";
	/**
	 * Holds the X4 and Y4 format templates; their placeholders must match the argument order used
	 * in initData and initDataSubmit.
	 */
	UrlConstants UrlUtil = new UrlConstants();

	/**
	 * 请求数据
	 */
	private void initData() {
		try {
			// The arguments fill X4 in order: URL-encoded device ID, platform "Android", the
			// AES-encrypted then URL-encoded user token, the user type and factoryId.
			String URL = String.format(UrlUtil.X4,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					"Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
					AppPrefs.getUserType(this), factoryId);

			// Offline, only the network error dialog is shown and no task is started, so the
			// fields stay empty.
			if (getNetworkstate()) {
				new DetailTask().execute(URL);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			// Any failure while encrypting or formatting is only printed, so the screen silently
			// shows no data.
			e.printStackTrace();
		}
	}

	/**
	 * 提交数据
	 */
	private void initDataSubmit() {
		try {
			// Extends the detail request with detailId from DetailTask, flag ("0" or "1"), the
			// encrypted review text and the encrypted verification password.
			String URL = String.format(
					UrlUtil.Y4,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					"Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
					AppPrefs.getUserType(this),
					factoryId,
					detailId,
					flag,
					URLEncoder.encode(AesUtils.encrypt(edt_check_desc.getText()
							.toString().trim())),
					URLEncoder.encode(AesUtils.encrypt(pwd)));
			if (getNetworkstate()) {
				new SubmitTask().execute(URL);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds every widget, fills the title and the current user's ID and name, and wires clicks to
	 * this activity's onClick.
	 */
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_agree = (Button) findViewById(R.id.btn_agree);
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_no = (TextView) findViewById(R.id.tv_no);
		tv_name = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);
		tv_status_desc = (TextView) findViewById(R.id.tv_status_desc);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_site = (TextView) findViewById(R.id.tv_site);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_time_ok = (TextView) findViewById(R.id.tv_time_ok);
		tv_dispose_content = (TextView) findViewById(R.id.tv_dispose_content);
		img_yes = (ImageView) findViewById(R.id.img_yes);
		img_no = (ImageView) findViewById(R.id.img_no);
		edt_check_desc = (EditText) findViewById(R.id.edt_check_desc);

		title.setText(getResources().getString(
				R.string.life_repair_report_details));
		tv_no.setText(getSysUserID());
		tv_name.setText(app.getUserAccount());

		btn_back.setOnClickListener(this);
		btn_agree.setOnClickListener(this);
		img_yes.setOnClickListener(this);
		img_no.setOnClickListener(this);
		// Must come after setOnClickListener, because setting a listener makes the view clickable
		// again; DetailTask enables it only when the record's status ID is "2".
		btn_agree.setClickable(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request 1 is the password screen and 178 the face check; both store the returned
		// password and submit at once, while any other result code leaves the record unchanged.
		switch (requestCode) {
		case 1:// 密码验证
			if (resultCode == RESULT_CLOTH) {
				pwd = data.getExtras().getString("PWD");
				initDataSubmit();
			}
			break;
		case 178:// 人脸识别
			if (resultCode == AtyCheckFaceLiving.RESULT_SUCCESS) {
				pwd = data.getStringExtra("password");
				initDataSubmit();
			}
			break;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Pairs with registerActivity in onCreate, so the app's activity list drops this screen
		// whether it closes by the back key, the back button or a successful submit.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_agree:
			// Flag "2" means neither option is chosen, so nothing is submitted and a prompt is
			// shown instead.
			if (flag.equals("2")) {
				ToastUtils2.showTextToast(AtyAreaLifeResideRepairDetail.this,
						mContext.getResources().getString(
								R.string.please_choose_whether_to), Toast.LENGTH_SHORT);
			} else {
				if (flag.equals("0")) {
					// Rejecting ("0") requires a non-blank reason; approving ("1") skips this
					// check.
					if (edt_check_desc.getText().toString().trim().equals("")) {
						ToastUtils2.showTextToast(AtyAreaLifeResideRepairDetail.this,
								getResources().getString(
										R.string.life_enter_reason), Toast.LENGTH_SHORT);
					} else {
						// A FaceRecognition menu code containing "1" picks the face check (request
						// 178); otherwise the password screen opens (request 1).
						if (AppPrefs.getMenuCode(
								AppContants.MenuKey.FaceRecognition.toString()).contains(
								"1")) {// 人脸识别
							Intent intent = new Intent();
							intent.putExtra("TYPEFACE", "F-BXSQYS");
							intent.setClass(AtyAreaLifeResideRepairDetail.this,
									AtyCheckFaceLiving.class);
							startActivityForResult(intent, 178);
							AtyAreaLifeResideRepairDetail.this
									.overridePendingTransition(
											R.anim.face_bottom_in,
											R.anim.face_top_out);
						} else {
							Intent intent = new Intent();
							intent.setClass(AtyAreaLifeResideRepairDetail.this,
									SalaryPwdLoginActivity.class);
							intent.putExtra("FLAG", "AtyAreaLifeResideRepairDetail");
							startActivityForResult(intent, 1);
						}
					}
				} else {
					if (AppPrefs.getMenuCode(AppContants.MenuKey.FaceRecognition.toString())
							.contains("1")) {// 人脸识别
						Intent intent = new Intent();
						intent.putExtra("TYPEFACE", "F-BXSQYS");
						intent.setClass(AtyAreaLifeResideRepairDetail.this,
								AtyCheckFaceLiving.class);
						startActivityForResult(intent, 178);
						AtyAreaLifeResideRepairDetail.this
								.overridePendingTransition(
										R.anim.face_bottom_in,
										R.anim.face_top_out);
					} else {
						Intent intent = new Intent();
						intent.setClass(AtyAreaLifeResideRepairDetail.this,
								SalaryPwdLoginActivity.class);
						intent.putExtra("FLAG", "AtyAreaLifeResideRepairDetail");
						startActivityForResult(intent, 1);
					}
				}
			}
			break;
		case R.id.img_yes:
			// Tapping yes selects it from the empty or "no" state and clears it if already
			// selected: "2" to "1", "0" to "1", "1" to "2".
			if (flag.equals("2") || flag.equals("0")) {
				flag = "1";
				img_yes.setImageResource(R.drawable.radio_btn_pressed);
				img_no.setImageResource(R.drawable.a000067);
			} else {
				flag = "2";
				img_yes.setImageResource(R.drawable.a000067);
				img_no.setImageResource(R.drawable.a000067);
			}
			break;
		case R.id.img_no:
			// Mirrors the yes image: "2" to "0", "1" to "0", "0" back to "2".
			if (flag.equals("2") || flag.equals("1")) {
				flag = "0";
				img_yes.setImageResource(R.drawable.a000067);
				img_no.setImageResource(R.drawable.radio_btn_pressed);
			} else {
				flag = "2";
				img_yes.setImageResource(R.drawable.a000067);
				img_no.setImageResource(R.drawable.a000067);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_area_life_reside_repair_detail);
		app.registerActivity(this);
		// Must be read before initData, because factoryId is one of the URL arguments.
		factoryId = getIntent().getStringExtra("FACTORYID");
		initView();
		initData();
	}

	/**
	 * Turns its single string argument into a repair detail and shows it; a null result is
	 * reported as a network error.
	 */
	class DetailTask extends AsyncTask<String, Void, LifeResiceRepairDetail>{
		DetailTimer timer;
		@Override
		protected LifeResiceRepairDetail doInBackground(String... params) {
			// An empty argument gives null, which onPostExecute reports as a connection problem.
			String response = params[0];
			LifeResiceRepairDetail result = null;
			if (TextUtils.isEmpty(response)) {
				return result;
			}
			ResponseParser parser = new ResponseParser();
			result = parser.parseDormRepairDetail(response);
			return result;
		}
		
		@Override
		protected void onCancelled(LifeResiceRepairDetail result) {
			// Stops the countdown when the task ends by cancellation rather than by onPostExecute.
			timer.cancel();
		}
		
		@Override
		protected void onPostExecute(LifeResiceRepairDetail result) {
			super.onPostExecute(result);
			// Stops the countdown so it cannot cancel a task that has already delivered its
			// result.
			timer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					detailId = result.getId();
					tv_status_desc.setText(result.getStatusDesc());
					tv_time.setText(result.getDate());
					tv_site.setText(result.getSite());
					tv_content.setText(result.getContent());
					tv_tel.setText(result.getTelephone());
					tv_time_ok.setText(result.getDisposeTime());
					tv_dispose_content.setText(result.getDisposeContent());
					// Only status "2" makes the agree button clickable; "1" and every other status
					// gray it out and leave it unclickable.
					if (result.getStatusId().equals("1")) {
						btn_agree.setBackgroundResource(com.zentaria.dallas_mo.R.color.micro_bg_gray);
					} else if (result.getStatusId().equals("2")) {
						btn_agree.setClickable(true);
					} else {
						btn_agree.setBackgroundResource(com.zentaria.dallas_mo.R.color.micro_bg_gray);
					}
				} else if(TextUtils.equals(result.getIsOk(), "5")){
					// IsOk "5" shows the server message in a logout dialog; confirming closes all
					// activities, and cancelling leaves the screen open.
					LogoutDialog logoutDialog = new LogoutDialog(AtyAreaLifeResideRepairDetail.this, result.getMsg());
            		logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
        				
        				@Override
        				public void onConfirm() {
        					App.getInstance().finishAllActivities();
        				}
        				
        				@Override
        				public void onCancel() {
        				}
        			});
            		logoutDialog.show();
				}else{
					ToastUtils2.showTextToast(AtyAreaLifeResideRepairDetail.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyAreaLifeResideRepairDetail.this,
						getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Ten minutes (600000 ms) with a one-second tick; reaching zero cancels this task.
			timer = new DetailTimer(10 * 60 * 1000L, 1000L);
			timer.start();
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class DetailTimer extends CountDownTimer {

			public DetailTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Passing false cancels the task without interrupting a running background thread.
				DetailTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Logs whole seconds left, so 599400 ms logs 599.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(DetailTimer.class, "left time : " + left);
			}
		}
	}
	
	/**
	 * Parses the approve or reject result with parseConfirmDormRepair; it handles IsOk "5", other
	 * errors and a null result the same way DetailTask does.
	 */
	class SubmitTask extends AsyncTask<String, Void, LifeResiceRepairDetail>{
		SubmitTimer timer;
		@Override
		protected LifeResiceRepairDetail doInBackground(String... params) {
			String response = params[0];
			LifeResiceRepairDetail result = null;
			if (TextUtils.isEmpty(response)) {
				return result;
			}
			ResponseParser parser = new ResponseParser();
			result = parser.parseConfirmDormRepair(response);
			return result;
		}
		
		@Override
		protected void onCancelled(LifeResiceRepairDetail result) {
			timer.cancel();
		}
		
		@Override
		protected void onPostExecute(LifeResiceRepairDetail result) {
			super.onPostExecute(result);
			timer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					ToastUtils2.showTextToast(AtyAreaLifeResideRepairDetail.this,
							getResources().getString(R.string.life_acceptance_successful), Toast.LENGTH_SHORT);
					// After a successful review the screen closes through onBackPressed, which
					// also unregisters it.
					onBackPressed();	
				} else if(TextUtils.equals(result.getIsOk(), "5")){
					LogoutDialog logoutDialog = new LogoutDialog(AtyAreaLifeResideRepairDetail.this, result.getMsg());
            		logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
        				
        				@Override
        				public void onConfirm() {
        					App.getInstance().finishAllActivities();
        				}
        				
        				@Override
        				public void onCancel() {
        				}
        			});
            		logoutDialog.show();
				}else{
					ToastUtils2.showTextToast(AtyAreaLifeResideRepairDetail.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyAreaLifeResideRepairDetail.this,
						getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new SubmitTimer(10 * 60 * 1000L, 1000L);
			timer.start();
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class SubmitTimer extends CountDownTimer {

			public SubmitTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Same ten-minute limit as DetailTask: when the countdown ends, a submit still
				// pending is cancelled.
				SubmitTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(SubmitTimer.class, "left time : " + left);
			}
		}
	}
	
}
