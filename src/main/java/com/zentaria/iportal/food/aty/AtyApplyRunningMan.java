/*
 * Gathers an applicant's ID number, address, phone and payment account, plus three ID photos
 * (front, back, handheld), and uploads them as a runner application. Photos arrive through
 * onActivityResult, either from the camera (request 10, written to cache_path + fileName) or from
 * a picker (request 11); the static front/back flags in App choose which slot receives each one.
 * Each photo is shown as a preview and then rewritten compressed on a background thread, and
 * photoFileLock keeps SubmitApplyTask from reading a file while that rewrite runs. Both async
 * tasks start a ten-minute CountDownTimer that cancels them, and btn_submit's tag blocks a second
 * submit while one is running.
 */
package com.zentaria.iportal.food.aty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyPermissionCheck;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportal.utils.FileUtils2;
import com.zentaria.iportalandroid.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("InlinedApi")
public class AtyApplyRunningMan extends AtyBase {
	private EditText et_idcard, et_place, et_phone, et_alipay_account;
	private ImageView btn_idcard_front, btn_idcard_back, btn_idcard_people,
			img_notice;
	private Button btn_back, btn_submit;
	private TextView tv_userno, tv_name, tv_change, title, tv_notices;
	private String fileName, et_idcard_str, et_place_str, et_phone_str,
			et_alipay_account_str;
	/**
	 * An empty photo path means that slot has no photo yet, and Submit rejects the form on that;
	 * cache_path stays empty until initView assigns it.
	 */
	private String cache_path = "", filePathFront = "", filePathBack = "",
			filePathPeople = "";
	/**
	 * Guards the photo files on disk: the compress-and-save thread holds it while writing, and
	 * SubmitApplyTask holds it while decoding.
	 */
	private final Object photoFileLock = new Object();
	UrlConstants urlUtil = new UrlConstants();

	/**
	 * Checks the inputs in a fixed order (ID, address, phone, account, front, back, handheld) and
	 * toasts only the first one that is missing. The upload starts only when every check passes
	 * and getNetworkstate() returns true.
	 */
	private void Submit() {
		et_idcard_str = et_idcard.getText().toString().trim();
		et_place_str = et_place.getText().toString().trim();
		et_phone_str = et_phone.getText().toString().trim();
		et_alipay_account_str = et_alipay_account.getText().toString().trim();
		if (TextUtils.isEmpty(et_idcard_str)) {
			ToastUtils2.show(this, mContext.getResources().getString(
					R.string.please_enter_id_number));
			return;
		} else if (TextUtils.isEmpty(et_place_str)) {
			ToastUtils2.show(this, "请输入居住地址");
			return;
		} else if (TextUtils.isEmpty(et_phone_str)) {
			ToastUtils2.show(this,
					getResources().getString(R.string.please_enter_a_phone_number));
			return;
		} else if (TextUtils.isEmpty(et_alipay_account_str)) {
			ToastUtils2.show(this,
					getResources().getString(R.string.enter_alipay_account));
			return;
		} else if (TextUtils.isEmpty(filePathFront)) {
			ToastUtils2.show(this,
					getResources().getString(R.string.front_photo_of_id));
			return;
		} else if (TextUtils.isEmpty(filePathBack)) {
			ToastUtils2.show(this,
					getResources().getString(R.string.back_photo_of_id));
			return;
		} else if (TextUtils.isEmpty(filePathPeople)) {
			ToastUtils2.show(this,
					getResources().getString(R.string.hand_photo_of_id));
			return;
		} else {
			if (getNetworkstate()) {
				new SubmitApplyTask().execute();
			}
		}

	}

	/**
	 * Binds the views and routes every clickable view to this activity's onClick, then fills in
	 * the fields that come from saved state.
	 */
	private void initView() {
		et_idcard = (EditText) findViewById(R.id.et_idcard);
		et_place = (EditText) findViewById(R.id.et_place);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_alipay_account = (EditText) findViewById(R.id.et_alipay_account);
		tv_userno = (TextView) findViewById(R.id.tv_userno);
		tv_name = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);

		tv_change = (TextView) findViewById(R.id.tv_change);
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_notices = (TextView) findViewById(R.id.tv_notices);
		btn_idcard_front = (ImageView) findViewById(R.id.btn_idcard_front);
		btn_idcard_back = (ImageView) findViewById(R.id.btn_idcard_back);
		btn_idcard_people = (ImageView) findViewById(R.id.btn_idcard_people);
		img_notice = (ImageView) findViewById(R.id.img_notice);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_idcard_front.setOnClickListener(this);
		btn_idcard_back.setOnClickListener(this);
		btn_idcard_people.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		tv_change.setOnClickListener(this);
		img_notice.setOnClickListener(this);
		// Tag 1 means submit is allowed. SubmitApplyTask sets it to 2 while running and puts 1
		// back when it finishes or times out.
		btn_submit.setTag(1);
		tv_userno.setText((app.getUserToken()));
		tv_name.setText(app.getUserAccount());
		title.setText(getResources().getString(
				R.string.runner_application));
		// 显示已保存的手机号，不可直接编辑
		et_phone.setEnabled(false);
		et_phone.setText(AppPrefs.getUserTelNum(AtyApplyRunningMan.this));

		// The notice is requested once, at creation, and only when the network check passes.
		if(getNetworkstate()) new NoticeLoadTask().execute();
		// Camera intents build their output file from cache_path, so it must be set before any
		// photo click, which can only come after onCreate.
		cache_path = AppContants.PathConstants.ICACHE_DIR;
	}

	/**
	 * Decodes the file twice. The first pass sizes a preview for the view, using inSampleSize =
	 * shorter side / (2 × view side) + 2. For example, a 3000×4000 portrait shot in a 300 px wide
	 * view gives 3000/600 = 5, so the sample size is 7 and the bitmap is about 428×571. The second
	 * pass sizes a copy against the screen, and that copy overwrites the file.
	 */
	@SuppressLint("NewApi")
	private void setPicToImageView(ImageView view, final File file) {

		int w = view.getWidth();
		int h = view.getHeight();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true; // 不解析图片，只返回图片的尺寸
		BitmapFactory.decodeFile(file.getPath(), options);

		final int width = options.outWidth;
		final int height = options.outHeight;
		// A portrait image is scaled by its width against the view width; any other image is
		// scaled by its height against the view height.
		if (width < height) {
			int scale = width / (w * 2);
			options.inSampleSize = scale + 2;
			// Only inSampleSize drives the shrink; the decoder overwrites outWidth/outHeight when
			// it decodes.
			options.outWidth = width / options.inSampleSize;
			options.outHeight = height / options.inSampleSize;
		} else {
			int scale = height / (h * 2);
			options.inSampleSize = scale + 2;
			options.outWidth = width / options.inSampleSize;
			options.outHeight = height / options.inSampleSize;
		}

		options.inPurgeable = true;
		options.inJustDecodeBounds = false;

		view.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
		view.setScaleType(ScaleType.FIT_XY);

		// This pass measures the copy to save: width against half the screen width for portrait,
		// or height against a third of the screen height otherwise. If App has no screen size, it
		// uses 720 and 1280. For example, 3000×4000 with a 720 px screen gives 3000/360 = 8, so
		// the sample size is 9 and the copy is about 333×444.
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true; // 不解析图片，只返回图片的尺寸
		BitmapFactory.decodeFile(file.getPath(), option);

		int a = option.outWidth;
		int b = option.outHeight;

		if (a < b) {
			int size = a
					/ ((app.getScreenSize() != null ? ((Integer) app.getScreenSize().get(0)).intValue() : 720) / 2);
			option.inSampleSize = size + 1;
			option.outWidth = a / option.inSampleSize;
			option.outHeight = b / option.inSampleSize;
		} else {
			int size = b
					/ ((app.getScreenSize() != null ? ((Integer) app.getScreenSize().get(1)).intValue() : 1280) / 3);
			option.inSampleSize = size + 1;
			option.outWidth = a / option.inSampleSize;
			option.outHeight = b / option.inSampleSize;
		}

		option.inPurgeable = true;
		option.inJustDecodeBounds = false;
		// Decoding runs on the calling thread; only the file write is moved off it.
		final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), option);
		// The save overwrites the same path the preview came from, so the upload later sends this
		// smaller copy. For a picked image, that path is the picker's own file.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 保存压缩后的图片
					synchronized (photoFileLock) {
						CommonUtils.saveBitmapToFile(bitmap, file.getPath());
					}
				} catch (IOException e) {
					// A failed save is only printed; the stored path still points to the file.
					e.printStackTrace();
				}
			}
		}).start();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera wrote to cache_path + fileName through EXTRA_OUTPUT, so the path is rebuilt
		// from the same fields. fileName must still hold the value it had when the camera was
		// launched.
		if ((requestCode == 10) && (resultCode == RESULT_OK)) {
			if (App.isIdCardFront()) {
				filePathFront = cache_path + fileName;
				setPicToImageView(btn_idcard_front, new File(filePathFront));

			} else if (App.isIdCardBack()) {
				filePathBack = cache_path + fileName;
				setPicToImageView(btn_idcard_back, new File(filePathBack));
			} else {
				filePathPeople = cache_path + fileName;
				setPicToImageView(btn_idcard_people, new File(filePathPeople));
			}

		}
		// Request 11 is a picked image. Its path comes from the DATA column, or from
		// FileUtils2.getPathFromUri when that column is null.
		if ((requestCode == 11) && (resultCode == RESULT_OK)) {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor actualimagecursor = null;
			try {
				// Any failure here is swallowed by the empty catch and the earlier path for that
				// slot is kept. That covers a null Intent, a null cursor or a missing column.
				actualimagecursor = this.getContentResolver().query(
						data.getData(), proj, null, null, null);
				// An empty cursor stores nothing.
				if (actualimagecursor.moveToFirst()) {
					String img_path = actualimagecursor.getString(actualimagecursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					if (img_path == null)
						img_path = FileUtils2.getPathFromUri(
								getApplicationContext(), data.getData());
					if (App.isIdCardFront()) {
						filePathFront = img_path;
						setPicToImageView(btn_idcard_front,
								new File(filePathFront));

					} else if (App.isIdCardBack()) {
						filePathBack = img_path;
						setPicToImageView(btn_idcard_back, new File(filePathBack));
					} else {
						filePathPeople = img_path;
						setPicToImageView(btn_idcard_people,
								new File(filePathPeople));
					}
				}

			} catch (Exception e) {
			} finally {
				if (actualimagecursor != null) {
					actualimagecursor.close();
				}
			}
		}

	}

	/**
	 * Also reached from the on-screen back button through onClick; the activity is unregistered
	 * after the default handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	/**
	 * Every click first hides the soft keyboard. Each ID photo button asks for camera and storage
	 * permission; when it is granted, it sets the slot flags and fileName and opens the camera
	 * with request 10. A denial does nothing.
	 */
	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, 2);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_idcard_front:
			new TedPermission(mContext)
					 .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					 .setRationaleMessage(getString(R.string.rationale_camera))
					.setDeniedCloseButtonText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
					.setGotoSettingButtonText(mContext.getResources().getString(R.string.set_up))
					.setPermissionListener(new PermissionListener() {
						@Override
						public void onPermissionGranted() {
							// Front true and back false route the camera result to the front slot.
							App.setIdCardFront(true);
							App.setIdCardBack(false);
							fileName = "front.jpg";
							App.keepActivities = true;
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(
									MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(cache_path, fileName)));
							intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0); // 设置视频录制的最高质量：0：品质低，尺寸小，适合彩信发送；1：高品质，尺寸大，适合电脑上查看。
							AtyApplyRunningMan.this.startActivityForResult(intent,
									10);
						}
						@Override
						public void onPermissionDenied(ArrayList<String> arrayList) {
						}
					}).check();

			break;
		case R.id.btn_idcard_back:
			new TedPermission(mContext)
					 .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					 .setRationaleMessage(getString(R.string.rationale_camera))
					.setDeniedCloseButtonText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
					.setGotoSettingButtonText(mContext.getResources().getString(R.string.set_up))
					.setPermissionListener(new PermissionListener() {
						@Override
						public void onPermissionGranted() {
							// Front false and back true route the result to the back slot and
							// write back.jpg.
							fileName = "back.jpg";
							App.setIdCardFront(false);
							App.setIdCardBack(true);
							App.keepActivities = true;
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(
									MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(cache_path,fileName)));
							intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0); // 设置视频录制的最高质量：0：品质低，尺寸小，适合彩信发送；1：高品质，尺寸大，适合电脑上查看。
							AtyApplyRunningMan.this.startActivityForResult(intent,
									10);
						}
						@Override
						public void onPermissionDenied(ArrayList<String> arrayList) {
						}
					}).check();

			break;
		case R.id.btn_idcard_people:
			new TedPermission(mContext)
					 .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					 .setRationaleMessage(getString(R.string.rationale_camera))
					.setDeniedCloseButtonText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
					.setGotoSettingButtonText(mContext.getResources().getString(R.string.set_up))
					.setPermissionListener(new PermissionListener() {
						@Override
						public void onPermissionGranted() {
							// With both flags false, onActivityResult falls through to the
							// handheld slot.
							fileName = "people.jpg";
							App.setIdCardFront(false);
							App.setIdCardBack(false);
							App.keepActivities = true;
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(
									MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(cache_path, fileName)));
							intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0); // 设置视频录制的最高质量：0：品质低，尺寸小，适合彩信发送；1：高品质，尺寸大，适合电脑上查看。
							AtyApplyRunningMan.this.startActivityForResult(intent,
									10);
						}
						@Override
						public void onPermissionDenied(ArrayList<String> arrayList) {
						}
					}).check();

			break;
		case R.id.btn_submit:
			// setTag(1) stores a boxed Integer, so equals(1) matches. While an upload runs the tag
			// is 2 and taps are ignored.
			if (btn_submit.getTag().equals(1)) {
				Submit();
			}
			break;
		case R.id.img_notice:
			CommonUtils.openWebView(this, 1, "跑客须知",
					urlUtil.runnerNoticeUrl,
					 com.zentaria.iportalandroid.R.color.personal_tailor);
			break;
		// 更改手机号
		case R.id.tv_change:
			// The dialog starts with the saved number. onConfirm ignores an empty string and
			// otherwise only replaces the field text here.
			PhoneUpdateDialog phoneUpdateDialog = new PhoneUpdateDialog(this,
					AppPrefs.getUserTelNum(AtyApplyRunningMan.this));
			phoneUpdateDialog.setListener(new PhoneUpdateDialog.PhoneUpdateListener() {

				@Override
				public void onConfirm(String phoneNum) {
					if (!phoneNum.equals("")) {
						et_phone.setText(phoneNum);
					}
				}

			});
			phoneUpdateDialog.show3();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_apply_running_man);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
	}

	/**
	 * Pop-up offering a picker (request 11) or the camera (request 10). Neither branch sets the
	 * slot flags or fileName, so the photo goes to whichever slot was chosen last.
	 */
	public void showPopFormBottom() {
		TakePhotoPopWindow takePhotoPopWin = new TakePhotoPopWindow(this);
		takePhotoPopWin.showAtLocation((View) findViewById(R.id.main_view),
				Gravity.CENTER, 0, 0);
		takePhotoPopWin.setPhotoActionListener(new TakePhotoPopWindow.PhotoActionListener() {
			@SuppressLint("InlinedApi") 
			@Override
			public void onPickPhoto() {
				App.keepActivities = true;
				Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
				// 如果限制上传到服务器的图片类型时可以直接写如："image/jpeg
				// 、 image/png等的类型"
				if (Build.VERSION.SDK_INT < 19) {
					pickIntent.setAction(Intent.ACTION_GET_CONTENT);
				} else {
					pickIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
				}
				pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
				pickIntent.setType("image/*");
				// These extras ask for an 80×80 square crop with data returned, but
				// onActivityResult reads only the Uri's file path.
				pickIntent.putExtra("crop", "true");
				pickIntent.putExtra("aspectX", 1);
				pickIntent.putExtra("aspectY", 1);
				pickIntent.putExtra("outputX", 80);
				pickIntent.putExtra("outputY", 80);
				pickIntent.putExtra("return-data", true);
				AtyApplyRunningMan.this.startActivityForResult(pickIntent, 11);
			}

			@Override
			public void onTakePhoto() {
				App.keepActivities = true;
				// 调用相机拍照
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(cache_path, fileName)));
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0); // 设置视频录制的最高质量：0：品质低，尺寸小，适合彩信发送；1：高品质，尺寸大，适合电脑上查看。
				AtyApplyRunningMan.this.startActivityForResult(intent, 10);
			}
		});
	}

	/**
	 * Fetches the notice text using the device id, user token and a fixed code "96". Result codes:
	 * "1" shows the message as HTML, "0" toasts it, "5" opens a logout dialog whose confirm
	 * finishes every activity, and a null result toasts a network error.
	 */
	class NoticeLoadTask extends AsyncTask<String, Void, CommonResult> {
		NoticeCountDownTimer countDownTimer;

		@Override
		protected CommonResult doInBackground(String... arg0) {
			JsonAccount rp = new JsonAccount();
			return rp.getNoticeInfos(
					CommonUtils.getEncodedDeviceId(AtyApplyRunningMan.this),
					CommonUtils.encodeText(app.getUserToken()),
					CommonUtils.encodeText("96"));

		}

		/**
		 * After cancel, AsyncTask delivers the result here instead of onPostExecute. Forwarding it
		 * means a timed-out request still stops the timer and shows its outcome.
		 */
		@Override
		protected void onCancelled(CommonResult result) {
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			// The timer is stopped first so it can't cancel a task that has already completed.
			countDownTimer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					tv_notices.setText(Html.fromHtml(result.getMsg()));
				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					ToastUtils2.show(AtyApplyRunningMan.this, result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog loDialog = new LogoutDialog(
							AtyApplyRunningMan.this, result.getMsg());
					loDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {
						}

					});
					loDialog.show();
				}
			} else {
				Activity activity = AtyApplyRunningMan.this;
				ToastUtils2.show(activity, activity.getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 600000 ms is ten minutes; each one-second tick only logs the remaining time.
			countDownTimer = new NoticeCountDownTimer(600000, 1000);
			countDownTimer.start();

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class NoticeCountDownTimer extends CountDownTimer {
			public NoticeCountDownTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) doesn't interrupt the request. It only redirects the eventual
				// result to onCancelled(result).
				NoticeLoadTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long second = millisUntilFinished / 1000;
				AppLog.debugTagged(NoticeCountDownTimer.class, "left time : " + second + "");
			}
		}
	}

	/**
	 * Uploads the form and the three photos. On the UI thread it holds the button tag at 2, shows
	 * a non-cancelable progress dialog and runs a ten-minute timeout.
	 */
	private class SubmitApplyTask extends
			AsyncTask<String, Integer, CommonResult> {
		private ProgressDialog progressDialog;
		private UploadCountDownTimer countDownTimer;

		@Override
		protected CommonResult doInBackground(String... params) {
			Bitmap fb, bb, hb;
			// Decoding under the lock waits for any compressed save that is still writing.
			synchronized (photoFileLock) {
				fb = BitmapFactory.decodeFile(filePathFront);
				bb = BitmapFactory.decodeFile(filePathBack);
				hb = BitmapFactory.decodeFile(filePathPeople);
			}

			ResponseParser rp = new ResponseParser();
			// Sends the *_str fields that Submit filled on the UI thread before calling execute.
			return rp.submitRunnerApplication(
					CommonUtils.getEncodedDeviceId(AtyApplyRunningMan.this),
					app.getUserToken(), 
					et_idcard_str,
					et_place_str, 
					et_phone_str, 
					et_alipay_account_str,
					fb, 
					bb, 
					hb);
		}

		/**
		 * Result codes: "1" shows the success confirmation, "0" a confirm dialog, "2" a warning
		 * dialog, and anything else an unknown-error toast; a null result toasts a network error.
		 * Every path then stops the timer, closes the progress dialog and re-enables submit.
		 */
		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.getIsOk().equals("1")) {
					CommonUtils.showConfirmWithAction(
							AtyApplyRunningMan.this,
							AtyApplyRunningMan.this.mContext.getResources().getString(
									R.string.submitted_successfully), "",
							 Boolean.TRUE);
				}
				else if (result.getIsOk().equals("0")) {
					CommonUtils.showConfirmDialog(AtyApplyRunningMan.this, "操作失败", result.getMsg());
				} else if (result.getIsOk().equals("2")) {
					CommonUtils.showWarningDialog(AtyApplyRunningMan.this, "操作失败", result.getMsg());
				}
				else {
					ToastUtils2.show(AtyApplyRunningMan.this, mContext.getResources().getString(
							R.string.unknown_error));
				}
			} else {
				AtyPermissionCheck check = AtyApplyRunningMan.this;
				ToastUtils2.show(check,
						check.getResources().getString(R.string.network_connection_abnormal));
			}
			countDownTimer.cancel();
			progressDialog.dismiss();
			btn_submit.setTag(1);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The button is locked before the dialog appears, so a quick second tap can't start
			// another upload.
			btn_submit.setTag(2);
			countDownTimer = new UploadCountDownTimer(600000, 1000);
			countDownTimer.start();
			progressDialog = new ProgressDialog(AtyApplyRunningMan.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(getResources().getString(
					R.string.uploading_id_photos));
			progressDialog.setCanceledOnTouchOutside(false);
			// The user can't dismiss the dialog; only a finished upload or the timeout closes it.
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		class UploadCountDownTimer extends CountDownTimer {
			public UploadCountDownTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				SubmitApplyTask.this.cancel(false);
				btn_submit.setTag(1);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Ticks only log the remaining seconds.
				long second = millisUntilFinished / 1000;
				AppLog.debugTagged(UploadCountDownTimer.class, "left time : " + second + "");
			}
		}
	}

}
