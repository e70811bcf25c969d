/*
 * Screen for requesting an ID card update: on creation it fetches the user's current card record
 * and fills in name, validity and status. The user then picks a new expiry date and a front and
 * back photo by camera or gallery, and App's flagQ tells onActivityResult which side a returned
 * image belongs to. Submitting uploads the compressed images one after another, with flag stepping
 * 1 (front), 2 (back), 3 (done) and each returned server path kept in a field. A CheckPhotoDialog
 * then shows both, and confirming calls send() to post the two server paths and the date, all
 * under a ten-minute ConnectTimeoutTimer.
 */
package com.zentaria.iportal.aty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetIDCardUpdateResult;
import com.zentaria.iportal.bean.SetIDCardUpdateResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.PhotoPicker;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.CheckPhotoDialog;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.yc.video.R;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 证件更新申请
 */
public class AtyCertificateChange extends AtyBase

{
	private Button btn_back;
	private TextView title;
	private TextView sysUserID;
	private TextView userName;
	private TextView deadLine;
	private TextView validStatus;
	private TextView newDeadLine;
	private ImageView request_front_idcard;
	private ImageView request_back_idcard;
	private TextView submit;
	private ScrollView scrollView;
	private Calendar selectedDate;

	private Context context;

	private ConnectTimeoutTimer connectTimeOut;
	private ProgressDialog progressDialog;
	private View ll_newDeadLine;
	private String cachePath = AppContants.PathConstants.ICACHE_DIR;
	private String IDCARD_FRONT_PATH = null; // 正面原图地址
	private String IDCARD_BACK_PATH = null; // 反面原图地址
	private String IDCARD_FRONT_PATH_S = ""; // 正面压缩图地址
	private String IDCARD_BACK_PATH_S = ""; // 反面压缩图地址

	/**
	 * diviceId and empNo are computed once in onCreate for the upload requests. The _SERVER paths
	 * hold what the upload calls returned and are sent by send(); the _FAILED paths hold the local
	 * paths of the last rejected submission, letting uploadPhotos skip re-uploading an unchanged
	 * side.
	 */
	private String diviceId, IDCARD_FRONT_PATH_SERVER = "",
			IDCARD_BACK_PATH_SERVER = "", empNo,
			IDCARD_FRONT_PATH_FAILED = "", IDCARD_BACK_PATH_FAILED = "";
	private TextView tv_tip;
	/**
	 * Upload step: 1 uploads the front, 2 the back, any larger value opens the confirm dialog. It
	 * is reset to 1 on each submit click and advanced by UploadPhotoTask after each successful
	 * upload.
	 */
	private int flag = 1;

	/**
	 * Held so closeTask and the timeout timer can cancel the submit and upload tasks.
	 */
	SetIdCardUpdateTask task = null;
	UploadPhotoTask uAsync = null;
	String json = "";

	/**
	 * Cancels, with interruption, only those of the submit and upload tasks that are still pending
	 * or running and not yet cancelled, then drops the reference; a finished task is left in
	 * place, and the initial fetch task is not handled here.
	 */
	private void closeTask() {
		if (task != null && !task.isCancelled()
				&& (task.getStatus() == AsyncTask.Status.PENDING
				|| task.getStatus() == AsyncTask.Status.RUNNING)) {
			task.cancel(true);
			task = null;
		}
		if (uAsync != null && !uAsync.isCancelled()
				&& (uAsync.getStatus() == AsyncTask.Status.PENDING
				|| uAsync.getStatus() == AsyncTask.Status.RUNNING)) {
			uAsync.cancel(true);
			uAsync = null;
		}
	}

	/**
	 * Fetches the current card record; without a network only the error dialog is shown and the
	 * record fields are not filled.
	 */
	private void initData() {
		if (getNetworkstate()) {
			GetIdCardUpdateTask idCardUpdateTask = new GetIdCardUpdateTask();
			UrlConstants constants = new UrlConstants();

			// Each value is encoded by CommonUtils and then URL-encoded; the argument order must
			// match the template's placeholders, since String.format fills them by position.
			String getIdCardUpdateUrl = String.format(constants.getIdCardUpdateUrl,
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(AtyCertificateChange.this)),
					URLEncoder.encode(CommonUtils.encodeText(CommonUtils.getDeviceModel())),
					URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
					URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
					URLEncoder.encode(CommonUtils
							.getEncodedVersionName(AtyCertificateChange.this)),
					URLEncoder
							.encode(CommonUtils.encodeText(App.getInstance()
									.getUserToken())));

			idCardUpdateTask.execute(getIdCardUpdateUrl);
		} else
			new NetworkErrorDialog(AtyCertificateChange.this).show();

	}

	private void initView()

	{
		scrollView = (ScrollView) findViewById(R.id.scrollView);

		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText("证件更新");
		btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		btn_back.setOnClickListener(this);
		sysUserID = (TextView) findViewById(com.zentaria.iportalandroid.R.id.sysUserID);
		userName = (TextView) findViewById(com.zentaria.iportalandroid.R.id.userName);
		deadLine = (TextView) findViewById(com.zentaria.iportalandroid.R.id.deadLine);
		validStatus = (TextView) findViewById(com.zentaria.iportalandroid.R.id.validStatus);
		ll_newDeadLine = findViewById(com.zentaria.iportalandroid.R.id.ll_newDeadLine);
		ll_newDeadLine.setOnClickListener(this);
		newDeadLine = (TextView) findViewById(com.zentaria.iportalandroid.R.id.newDeadLine);
		newDeadLine.setText("");
		request_front_idcard = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.request_front_idcard);
		request_front_idcard.setOnClickListener(this);
		request_back_idcard = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.request_back_idcard);
		request_back_idcard.setOnClickListener(this);
		submit = (TextView) findViewById(com.zentaria.iportalandroid.R.id.submit);
		submit.setOnClickListener(this);
		tv_tip = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_tip);
		// Prefixes the tip text with a red asterisk; the span covers only index 0 to 1, the
		// asterisk itself.
		SpannableStringBuilder sp = new SpannableStringBuilder();
		SpannableString sp1 = new SpannableString("*");
		sp1.setSpan(new ForegroundColorSpan(AtyCertificateChange.this
				.getResources().getColor(com.zentaria.dallas_mo.R.color.red)), 0, 1,
				android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		sp.append(sp1);
		sp.append(" "
				+ getResources().getString(com.zentaria.iportalandroid.R.string.certificate_tip));
		tv_tip.setText(sp);
	}

	/**
	 * Posts the update with both server paths and the chosen date; it runs from the confirm dialog
	 * after uploadPhotos has filled the server paths. If either path is still empty, the timer and
	 * progress dialog just started are closed again and nothing is sent.
	 */
	private void send() {
		if (getNetworkstate()) {
			if (connectTimeOut != null) {
				connectTimeOut.cancel();
			}
			// 10 * 60 * 1000 = 600000 ms, ten minutes, ticking each second; any earlier timer is
			// cancelled first so only one can fire onFinish.
			connectTimeOut = new ConnectTimeoutTimer(10 * 60 * 1000, 1 * 1000);
			connectTimeOut.start();
			progressDialog = new ProgressDialog(AtyCertificateChange.this, 3);
			progressDialog.setMessage(mContext.getResources().getString(
					com.zentaria.iportalandroid.R.string.loading_please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();

			if (!IDCARD_FRONT_PATH_SERVER.equals("")
					&& !IDCARD_BACK_PATH_SERVER.equals("")) {

				SetIdCardUpdateTask setTask = new SetIdCardUpdateTask();
				UrlConstants constants = new UrlConstants();

				String setIdCardUpdateUrl = String.format(
						constants.setIdCardUpdateUrl, URLEncoder
								.encode(CommonUtils
										.getEncodedDeviceId(AtyCertificateChange.this)),
						URLEncoder.encode(CommonUtils.encodeText(CommonUtils.getDeviceModel())),
						URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
						URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
						URLEncoder.encode(CommonUtils
								.getEncodedVersionName(AtyCertificateChange.this)),
						URLEncoder.encode(CommonUtils
								.encodeText(App.getInstance().getUserToken())),
						URLEncoder.encode(CommonUtils
								.encodeText(IDCARD_FRONT_PATH_SERVER)),
						URLEncoder.encode(CommonUtils
								.encodeText(IDCARD_BACK_PATH_SERVER)),
						URLEncoder.encode(CommonUtils.encodeText(newDeadLine.getText().toString())));

				// Stored in task so closeTask and the timer can cancel it.
				task = setTask;
				task.execute(setIdCardUpdateUrl);
			} else {
				connectTimeOut.cancel();
				progressDialog.dismiss();
			}
		} else
			new NetworkErrorDialog(AtyCertificateChange.this).show();
	}

	/**
	 * 自定义框框
	 */
	private void showPopViewFromBottom(String photoPath) {
		// Anchored to the submit view at the bottom of the screen; the callback carries the file
		// path a camera capture should be written to.
		TakePhotoPopWindow pop = new TakePhotoPopWindow(this);
		pop.showAtLocation(submit, Gravity.BOTTOM, 0, 0);

		pop.setPhotoActionListener(new PhotoPopCallback(this, photoPath));
	}

	/**
	 * A date must be chosen and both image views must hold a drawable; if either check fails a
	 * toast is shown and nothing is started.
	 */
	private void submitCard() {
		if (TextUtils.isEmpty(newDeadLine.getText().toString())) {
			ToastUtils2.showShortTextToast(AtyCertificateChange.this,
					"您还沒有输入最新身份证有效期");
		} else if (request_front_idcard.getDrawable() == null
				|| request_back_idcard.getDrawable() == null) {
			ToastUtils2.showShortTextToast(AtyCertificateChange.this,
					"您还没有完整上传身份证的正反面");
		} else {
			if (getNetworkstate()) {
				if (connectTimeOut != null) {
					connectTimeOut.cancel();
				}
				connectTimeOut = new ConnectTimeoutTimer(10 * 60 * 1000,
						1 * 1000);
				connectTimeOut.start();
				// The dialog cannot be cancelled. It is dismissed when an upload ends or times out,
				// in onStop, or before CheckPhotoDialog is shown.
				progressDialog = new ProgressDialog(AtyCertificateChange.this,
						3);
				progressDialog.setMessage(mContext.getResources().getString(
						com.zentaria.iportalandroid.R.string.loading_please_wait));
				progressDialog.setCancelable(false);
				progressDialog.show();
				uploadPhotos();
			} else
				new NetworkErrorDialog(AtyCertificateChange.this).show();
		}
	}

	/**
	 * Advances the upload chain one step per call. A side whose current local path equals its
	 * _FAILED path was already uploaded for a rejected submission, so it is skipped and its
	 * earlier server path reused. Example: after a rejection with both sides unchanged, a submit
	 * starts at flag 1, both checks raise it to 3, and the confirm dialog opens at once with the
	 * old server paths. A null local path never matches, since equals with null is false.
	 */
	private void uploadPhotos() {
		if (IDCARD_FRONT_PATH_FAILED.equals(IDCARD_FRONT_PATH) && flag == 1) {
			flag++;
		}
		if (IDCARD_BACK_PATH_FAILED.equals(IDCARD_BACK_PATH) && flag == 2) {
			flag++;
		}

		if (flag == 1) {
			// Decodes the compressed copy written in onActivityResult, not the original image.
			Bitmap bp = BitmapFactory.decodeFile(IDCARD_FRONT_PATH_S);
			uAsync = new UploadPhotoTask();
			uAsync.execute(bp);
		} else if (flag == 2) {
			Bitmap bp = BitmapFactory.decodeFile(IDCARD_BACK_PATH_S);
			uAsync = new UploadPhotoTask();
			uAsync.execute(bp);
		} else {
			// All uploads are done: the progress dialog is closed before the confirmation dialog
			// shows the two server paths.
			progressDialog.dismiss();
			List<String> listPath = new ArrayList<String>();
			listPath.add(IDCARD_FRONT_PATH_SERVER);
			listPath.add(IDCARD_BACK_PATH_SERVER);
			final CheckPhotoDialog dialog = new CheckPhotoDialog(context,
					listPath);
			dialog.setOnClickListener(new CheckPhotoDialog.OnPhotoActionListener() {

				@Override
				public void onSubmit() {
					send();
					dialog.dismiss();
				}

				// Rejecting the preview clears both images and server paths, so submitCard refuses
				// until both sides are chosen again.
				@Override
				public void cancel() {
					request_front_idcard.setImageBitmap(null);
					request_back_idcard.setImageBitmap(null);
					IDCARD_FRONT_PATH_SERVER = "";
					IDCARD_BACK_PATH_SERVER = "";
					dialog.dismiss();
				}
			});
			dialog.show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			IDCARD_FRONT_PATH_S = cachePath + "Certificate/_front_s" + ".jpg";
			IDCARD_BACK_PATH_S = cachePath + "Certificate/_back_s" + ".jpg";
			switch (requestCode) {
			case PhotoPicker.REQUEST_TAKE_PHOTO:
				if (App.getInstance().isFlagQ()) {
					// The camera writes to the same fixed file each time, so the path alone cannot
					// tell a new capture from a rejected one; clearing the failed marker makes the
					// next submit upload this side again.
					IDCARD_FRONT_PATH_FAILED = "";
					PhotoPicker.getInstance().showImage(request_front_idcard,
							new File(IDCARD_FRONT_PATH), true);
					PhotoPicker.getInstance().saveCompressedImage(new File(IDCARD_FRONT_PATH),
									new File(IDCARD_FRONT_PATH_S), true);
				} else {
					IDCARD_BACK_PATH_FAILED = "";
					PhotoPicker.getInstance().showImage(request_back_idcard,
							new File(IDCARD_BACK_PATH), true);
					PhotoPicker.getInstance().saveCompressedImage(
									new File(IDCARD_BACK_PATH), new File(
											IDCARD_BACK_PATH_S), true);
				}
				break;
			case PhotoPicker.REQUEST_PICK_PHOTO:
				// For the gallery, the local path becomes the picked image's path as reported by
				// PhotoPicker, replacing the cache path set in onClick.
				PhotoPicker.getInstance().handleImageResult(this, data);
				if (App.getInstance().isFlagQ()) {
					IDCARD_FRONT_PATH = PhotoPicker.getInstance().getImagePath(this);
					PhotoPicker.getInstance().showImage(request_front_idcard,
							new File(IDCARD_FRONT_PATH), true);
					PhotoPicker.getInstance().saveCompressedImage(
							new File(IDCARD_FRONT_PATH), new File(
									IDCARD_FRONT_PATH_S), true);
				} else {
					IDCARD_BACK_PATH = PhotoPicker.getInstance().getImagePath(this);
					PhotoPicker.getInstance().showImage(request_back_idcard,
							new File(IDCARD_BACK_PATH), true);
					PhotoPicker.getInstance().saveCompressedImage(
									new File(IDCARD_BACK_PATH), new File(
											IDCARD_BACK_PATH_S), true);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		closeTask();
		app.unregisterActivity(this);
		finish();
	}

	@Override
	public void onClick(View v)

	{
		super.onClick(v);
		// A date dialog is built on every click, but only the deadline row uses it.
		final DatePickerDialog datePickerDialog = new DatePickerDialog(this);
		switch (v.getId()) {
		case com.zentaria.iportalandroid.R.id.btn_back:
			onBackPressed();
			break;
		case com.zentaria.iportalandroid.R.id.ll_newDeadLine:
			datePickerDialog
					.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(int year, int month, int day) {
							StringBuilder stringBuilder = new StringBuilder();
							stringBuilder.append(Integer.toString(year)).append("/")
									.append(Integer.toString(month)).append("/")
									.append(Integer.toString(day));
							newDeadLine.setText(stringBuilder.toString());
							selectedDate = DateUtils3
									.parseSlashDate(stringBuilder.toString());
						}

					});

			datePickerDialog.show();
			// Reopens the picker at the date chosen last time, if any.
			if (selectedDate != null) {
				datePickerDialog.setDate(selectedDate);
			}
			break;
		case com.zentaria.iportalandroid.R.id.request_front_idcard:
			// Records that the next photo result belongs to the front; onActivityResult reads it.
			App.getInstance().setFlagQ(true);
			IDCARD_FRONT_PATH = cachePath + "Certificate/_front" + ".jpg";
			showPopViewFromBottom(IDCARD_FRONT_PATH);
			break;
		case com.zentaria.iportalandroid.R.id.request_back_idcard:
			App.getInstance().setFlagQ(false);
			IDCARD_BACK_PATH = cachePath + "Certificate/_back" + ".jpg";
			showPopViewFromBottom(IDCARD_BACK_PATH);
			break;
		case com.zentaria.iportalandroid.R.id.submit:
			// Each submit restarts the upload chain at the front side.
			flag = 1;
			submitCard();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.activity_aty_certificate_change);
		context = this;
		// app, the encoded device id and the token are set before initView and initData; initView
		// must run first because the fetch task's onPreExecute hides scrollView.
		app = App.getInstance();
		app.registerActivity(this);
		diviceId = CommonUtils.getEncodedDeviceId(this);
		empNo = CommonUtils.encodeText(App.getInstance().getUserToken());
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeTask();
		// The timeout timer is cancelled too, so its onFinish cannot reach the dialog after the
		// screen is destroyed.
		if (connectTimeOut != null) {
			connectTimeOut.cancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen cancels the submit and upload tasks; the progress dialog itself is
		// closed in onStop.
		closeTask();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/*
	 * 计时器
	 */
	class ConnectTimeoutTimer extends CountDownTimer {
		/**
		 * @param millisInFuture
		 *            总时长
		 * @param countDownInterval
		 *            时间间隔
		 */
		public ConnectTimeoutTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		// 计时结束时调用(任务也要结束)
		@Override
		public void onFinish() {
			// Both task and uAsync are cancelled, and the progress dialog is dismissed.
			if (task != null) {
				// cancel(false) does not interrupt the background work, but AsyncTask then calls
				// onCancelled instead of onPostExecute, so the upload chain stops there.
				task.cancel(false);
			}
			if (uAsync != null) {
				uAsync.cancel(false);
			}
			progressDialog.dismiss();
		}

		// 每隔countDownInterval时间调用一次
		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left, e.g. 599999 ms logs 599.
			long i = (millisUntilFinished / 1000);
			LogUtils2.debugTagged(ConnectTimeoutTimer.class, "left time : " + i);
		}
	}

	/**
	 * 初始化
	 */
	private class GetIdCardUpdateTask extends
			AsyncTask<String, String, GetIDCardUpdateResult> {
		/**
		 * Started in onPreExecute; it cancels this task after ten minutes.
		 */
		TaskTimeoutTimer timeoutTimer;

		@Override
		protected GetIDCardUpdateResult doInBackground(String... uri) {
			ResponseParser parser = new ResponseParser();
			return parser.parseIdCardUpdate(uri[0]);
		}


		@Override
		protected void onPostExecute(final GetIDCardUpdateResult getIDCardUpdateResult)

		{
			super.onPostExecute(getIDCardUpdateResult);

			timeoutTimer.onFinish();
			scrollView.setVisibility(View.VISIBLE);
			// A null result closes the screen.
			if (getIDCardUpdateResult == null)

			{
				finish();
				LogUtils2.error("----sam---getIDCardUpdateResult" + "为空");
				return;
			}

			String isOk = getIDCardUpdateResult.getIsOk();
			// isOk 0 shows the server message and closes the screen on confirm; 1 fills the form,
			// showing the user token as the user id; other values change nothing.
			switch (isOk) {
			case "0":
				final LogoutDialog logoutDialog = new LogoutDialog(
						AtyCertificateChange.this,
						getIDCardUpdateResult.getMsg(), "1");

				logoutDialog
						.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

							@Override
							public void onConfirm() {
								logoutDialog.dismiss();
								finish();
							}

							@Override
							public void onCancel() {

							}
						});

				logoutDialog.show();
				break;
			case "1":
				sysUserID.setText(App.getInstance().getUserToken());
				userName.setText(getIDCardUpdateResult.getEmpName());
				deadLine.setText(getIDCardUpdateResult.getValidity());
				validStatus.setText(getIDCardUpdateResult.getValidStatus());
				validStatus.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.red));
				break;
			default:
				break;
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The form stays hidden until a result arrives.
			scrollView.setVisibility(View.GONE);
			timeoutTimer = new TaskTimeoutTimer(10 * 60 * 1000, 1 * 1000);
			timeoutTimer.start();
		}

		class TaskTimeoutTimer extends CountDownTimer {
			/**
			 * @param millisInFuture
			 *            总时长
			 * @param countDownInterval
			 *            时间间隔
			 */
			public TaskTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			// 计时结束时调用(任务也要结束)
			@Override
			public void onFinish() {
				// cancel(false) lets the request finish, but onPostExecute is then skipped, so the
				// form stays hidden.
				GetIdCardUpdateTask.this.cancel(false);
			}

			// 每隔countDownInterval时间调用一次
			@Override
			public void onTick(long millisUntilFinished) {
				long i = (millisUntilFinished / 1000);
				LogUtils2.debugTagged(TaskTimeoutTimer.class, "left time : " + i);
			}
		}

	}

	/**
	 * 提交
	 */
	private class SetIdCardUpdateTask extends
			AsyncTask<String, Void, SetIDCardUpdateResult> {

		@Override
		protected SetIDCardUpdateResult doInBackground(String... uri) {
			ResponseParser parser = new ResponseParser();
			return parser.parseSetIdCardUpdate(uri[0]);
		}

		@Override
		protected void onPostExecute(SetIDCardUpdateResult setIDCardUpdateResult) {
			super.onPostExecute(setIDCardUpdateResult);
			// The progress dialog shown by send() closes whatever the outcome, including a null
			// result.
			progressDialog.dismiss();
			if (setIDCardUpdateResult == null)
				return;

			String isOk = setIDCardUpdateResult.getIsOk();
			switch (isOk) {
			// Rejection: confirming records the submitted local paths as failed, so an unchanged
			// side is not uploaded again on the next submit.
			case "0":
				final LogoutDialog logoutDialog = new LogoutDialog(
						AtyCertificateChange.this,
						setIDCardUpdateResult.getMsg(), "1");

				logoutDialog
						.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

							@Override
							public void onConfirm() {
								logoutDialog.dismiss();
								IDCARD_FRONT_PATH_FAILED = IDCARD_FRONT_PATH;
								IDCARD_BACK_PATH_FAILED = IDCARD_BACK_PATH;
							}

							@Override
							public void onCancel() {

							}
						});
				logoutDialog.show();

				break;
			// Accepted: confirming closes the screen.
			case "1":
				final LogoutDialog logoutDialog1 = new LogoutDialog(
						AtyCertificateChange.this,
						setIDCardUpdateResult.getMsg(), "1");
				logoutDialog1
						.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
							@Override
							public void onConfirm() {
								logoutDialog1.dismiss();
								finish();
							}

							@Override
							public void onCancel() {

							}
						});
				logoutDialog1.show();
				break;
			// Any other code only shows the message as a toast.
			default:
				ToastUtils2.showShortTextToast(AtyCertificateChange.this,
						setIDCardUpdateResult.getMsg());
				break;
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

	}

	/**
	 * 上传图片异步任务
	 */
	private class UploadPhotoTask extends AsyncTask<Bitmap, Integer, CommonResult> {

		@Override
		protected CommonResult doInBackground(Bitmap... bp) {
			ResponseParser parser = new ResponseParser();
			// empNo and diviceId were encoded once in onCreate.
			return parser.uploadImage2(bp[0], empNo, diviceId);
		}

		@Override
		protected void onPostExecute(CommonResult uploadPhotoTaskResult) {
			super.onPostExecute(uploadPhotoTaskResult);
			if (uploadPhotoTaskResult != null) {
				// On success the message carries the uploaded image's server path; flag, still at
				// the side just uploaded, picks the field, then the chain continues.
				if (TextUtils.equals(uploadPhotoTaskResult.getIsOk(), "1")) {
					switch (flag) {
					case 1:
						IDCARD_FRONT_PATH_SERVER = uploadPhotoTaskResult
								.getMsg();
						break;
					case 2:
						IDCARD_BACK_PATH_SERVER = uploadPhotoTaskResult
								.getMsg();
						break;
					default:
						break;
					}
					flag++;
					uploadPhotos();
				} else {
					progressDialog.dismiss();
					ToastUtils2.showTextToast(AtyCertificateChange.this,
							uploadPhotoTaskResult.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				progressDialog.dismiss();
				ToastUtils2.showTextToast(AtyCertificateChange.this,
						AtyCertificateChange.this.getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}

}
