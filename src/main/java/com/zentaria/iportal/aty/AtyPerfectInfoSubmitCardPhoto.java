/*
 * Lets the user photograph the front and back of an identity card, crop each photo and upload both
 * with an 18-character ID number for manual review. A tap on a card area checks camera and storage
 * permissions, sets the static App flag to true for the front or false for the back, and launches
 * the camera with request 10. The result is chained into the system crop with request 31.
 * App.isFlagQ() is then read again to decide which side's fields receive the crop result. Submit
 * validates the input, then runs UploadTask in the background. The button's tag (1 idle, 2 busy)
 * blocks a second submission while one is in flight.
 */
package com.zentaria.iportal.aty;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.service.IportalMenuIntentService;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.PhotoPicker;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AtyPerfectInfoSubmitCardPhoto extends AtyBase implements View.OnClickListener {
	private Button btnBack;
	private TextView tvTitle;
	private Button btnSubmit;
	private ImageView btnAddFront;
	private ImageView btnAddBack;
	private RelativeLayout rl_front;
	private RelativeLayout rl_back;
	private TextView tv_show_result;
	private EditText et_account;
	/**
	 * Set to "front.jpg" or "back.jpg" just before the camera is launched; it names the capture
	 * file inside BASE_DIR.
	 */
	private String fileName;
	private String cache_path = "";
	private String filePathFront = "";
	private String filePathBack = "";
	private boolean isClickCamera;
	/**
	 * Target URI handed to the camera for the front capture; it is later passed to cropPhoto as
	 * the crop input.
	 */
	private Uri imageUriFront;
	private Uri imageUriBack;
	/**
	 * Cropped front image. Its non-null value is also what submit treats as proof that a front
	 * photo exists. A cancelled crop resets it to null.
	 */
	private Uri outputUriFront;
	private Uri outputUriBack;
	private String imagePath;
	/**
	 * ID number passed in by the caller under the "CARDNO" extra. When it is non-empty, initView
	 * pre-fills the field and locks it.
	 */
	private String cardNo = "";
	/**
	 * Submission type sent with the upload. It defaults to "IDENTITYCHK" when no "FLAG" extra is
	 * supplied.
	 */
	private String flag = "";
	private TextView tv_phone_error;
	private boolean istongyi = false;

	/**
	 * Starts the system crop for the photo at uri. App.isFlagQ() must still hold the side chosen
	 * when the camera was launched, because it picks both the crop file name and which output URI
	 * field is set.
	 */
	private void cropPhoto(Uri uri) {
		String fileNameCrop;
		if(App.isFlagQ()){
			fileNameCrop = "crop_image_front.jpg";
		}else{
			fileNameCrop = "crop_image_back.jpg";
		}
		File file;
		// From API 24 the crop output goes to the public Pictures directory; older versions use
		// the app's BASE_DIR.
		if(Build.VERSION.SDK_INT >= 24){
			String url = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
			file = new File(url,fileNameCrop);
		}else{
			file = new File(AppContants.PathConstants.BASE_DIR, fileNameCrop);
		}

		try {
			// Deleting and recreating the file makes the crop write into a fresh empty file. A
			// leftover image from an earlier attempt is never mistaken for the new result.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(App.isFlagQ()){
			outputUriFront = Uri.fromFile(file);
		}else{
			outputUriBack = Uri.fromFile(file);
		}
		Intent intent = new Intent("com.android.camera.action.CROP");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}

		intent.setDataAndType(uri, "image/*");
		// Requests a 2:3 crop frame, for example 400 wide by 600 high. The result is written to
		// EXTRA_OUTPUT rather than returned in the intent, because return-data is false.
		intent.putExtra("aspectX", 2);// 裁剪框比例
		intent.putExtra("aspectY", 3);
		intent.putExtra("crop", "true");// 设置可裁剪
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);// 设置为不返回数据
		if(App.isFlagQ()){
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUriFront);
		}else{
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUriBack);
		}
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 输出的格式
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, 31);
	}

	private boolean hasPermissionsCamera() {
		return (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
	}

	private boolean hasPermissionsStorage() {
		return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
	}

	private void initView() {
		tvTitle = (TextView) findViewById(butterknife.R.id.title);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		et_account = (EditText) findViewById(R.id.et_account);
		tv_phone_error = (TextView) findViewById(R.id.tv_phone_error);
		btnAddFront = (ImageView) findViewById(R.id.btn_add_front);
		btnAddBack = (ImageView) findViewById(R.id.btn_add_back);
		tv_show_result = (TextView) findViewById(R.id.tv_show_result);
		rl_front = (RelativeLayout) findViewById(R.id.rl_front);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		tv_show_result.setVisibility(View.GONE);
		tvTitle.setText(mContext.getResources().getString(R.string.manual_review));
		// Tag 1 means idle and tag 2 means an upload is running. The click handler calls submit
		// only while the tag equals 1.
		btnSubmit.setTag(1);
		btnBack.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);

		rl_front.setOnClickListener(this);
		rl_back.setOnClickListener(this);

		// A pre-supplied card number is shown read-only by removing focusability, so the user
		// cannot edit it.
		if (cardNo != null && !cardNo.equals("")) {
			et_account.setText(cardNo);
			et_account.setFocusable(false);
			et_account.setFocusableInTouchMode(false);
		}

		cache_path = AppContants.PathConstants.ICACHE_DIR;

		et_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
	}

	/**
	 * Unregisters from App after the default back handling finishes the activity. The back button,
	 * and the confirm action after a successful upload, both end up here.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	/**
	 * Checks, in this order: an ID is present, the ID is exactly 18 characters, a front crop
	 * exists, and a back crop exists. Only the first failing check shows a toast. Nothing is
	 * uploaded unless every check passes and getNetworkstate() reports true.
	 */
	private void submit() {
		if(TextUtils.isEmpty(et_account.getText().toString().trim())) {
			ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_enter_id_number));
		} else if (et_account.getText().toString().trim().length() != 18) {
			ToastUtils2.showShortTextToast(this, "请输入格式正确的身份证号");
		} else if (outputUriFront == null) {
			ToastUtils2.showShortTextToast(this, "请上传身份证正面照");
		} else if (outputUriBack == null) {
			ToastUtils2.showShortTextToast(this, "请上传身份证反面照");
		} else {
			if (getNetworkstate()) {
				// The tag is set before the task starts, so a quick second tap can no longer reach
				// submit.
				btnSubmit.setTag(2);
				new UploadTask().execute();
			}
		}
	}

	/**
	 * Request 10 is the camera capture and is chained into cropping. Request 31 is the crop
	 * result, which is shown as a thumbnail. A cancelled crop clears that side's output URI; other
	 * cancelled results are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10 && resultCode == RESULT_OK) {
            App.keepActivities = true;
			// The shared static flag, set when the camera was launched, routes the capture to the
			// matching side's crop.
			if(App.isFlagQ()){
				cropPhoto(imageUriFront);
			}else{
				cropPhoto(imageUriBack);
			}

		} else if (requestCode == 31 && resultCode == RESULT_OK) {
			isClickCamera = true;
			if(App.isFlagQ()){
				// Reads the cropped file back and shows it on the front thumbnail. The stream is
				// closed by try-with-resources, and an IOException leaves the old thumbnail in
				// place.
				try (InputStream is = getContentResolver().openInputStream(outputUriFront)) {
					Bitmap bitmap = PhotoPicker.getInstance().compressBitmap(BitmapFactory.decodeStream(is), outputUriFront);
					btnAddFront.setImageBitmap(bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else
			{
				try (InputStream is = getContentResolver().openInputStream(outputUriBack)) {
					Bitmap bitmap = PhotoPicker.getInstance().compressBitmap(BitmapFactory.decodeStream(is), outputUriBack);
					btnAddBack.setImageBitmap(bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == 31) {
			if(App.isFlagQ()){
				outputUriFront = null;
			}else{
				outputUriBack = null;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		mContext.getResources().getString(R.string.instructions_for_using_camera_storage);
		mContext.getResources().getString(R.string.rationale_camera);
		switch (v.getId()) {
		case R.id.btn_back:
			// Result code 72 tells the caller the user left without submitting; a successful
			// upload uses 71 instead.
			setResult(72);
			onBackPressed();
			break;
		case R.id.rl_front: {
			String showTitle;
			String showMessage;
			// Picks the explanation dialog's title and rationale by which permissions are still
			// missing: both, camera only, or storage only.
			if(!hasPermissionsCamera() && !hasPermissionsStorage()){
				showTitle = mContext.getResources().getString(R.string.instructions_for_using_camera_storage);
				showMessage = mContext.getResources().getString(R.string.rationale_camera_storage);
			}else if(!hasPermissionsCamera()){
				showTitle = mContext.getResources().getString(R.string.instructions_for_using_camera);
				showMessage = mContext.getResources().getString(R.string.rationale_camera);
			}else if(!hasPermissionsStorage()){
				showTitle = mContext.getResources().getString(R.string.instructions_for_using_storage);
				showMessage = mContext.getResources().getString(R.string.rationale_storage);
			}else{
				// When both permissions are already held, TedPermission is run directly. The
				// return then skips the explanation dialog below.
				new TedPermission(mContext).setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.setRationaleMessage(getString(R.string.rationale_camera))
						.setDeniedCloseButtonText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
						.setGotoSettingButtonText(mContext.getResources().getString(R.string.set_up))
						.setPermissionListener(new PermissionListener() {

							@Override
							public void onPermissionGranted() {
								// Marks the front as the active side before the camera starts.
								// cropPhoto and onActivityResult read this flag after the camera
								// and crop activities return.
								App.setFlagQ(true);
								fileName = "front.jpg";
								File file = new File(AppContants.PathConstants.BASE_DIR, fileName);
								try {
									if (file.exists()) {
										file.delete();
									}
									file.createNewFile();
								} catch (IOException e) {
									e.printStackTrace();
								}
								// Below API 24 a plain file URI is passed to the camera. From API
								// 24 the platform rejects file URIs shared with other apps, so a
								// FileProvider content URI is used.
								if (Build.VERSION.SDK_INT < 24) {
									imageUriFront = Uri.fromFile(file);
								} else {
									imageUriFront = FileProvider.getUriForFile(AtyPerfectInfoSubmitCardPhoto.this, getResources().getString(R.string.fileprovider), file);
								}
                                App.keepActivities = true;
								Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
								intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFront);
								startActivityForResult(intent, 10);
							}

							@Override
							public void onPermissionDenied(ArrayList<String> deniedPermissions) {

							}
						})
						.check();
				return;
			}
			// The explanation dialog always shows the ID-upload message; showTitle and showMessage
			// differ only by the missing permission. Agreeing starts the permission request, and
			// cancelling just closes the dialog.
			new AlertDialog.Builder(this).setTitle(showTitle).setMessage(mContext.getResources().getString(R.string.used_to_upload_idcard))
					.setPositiveButton(mContext.getResources().getString(com.zentaria.dallas_mo.R.string.agree), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
              new TedPermission(mContext).setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                  .setRationaleMessage(showMessage)
                  .setDeniedCloseButtonText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                  .setGotoSettingButtonText(mContext.getResources().getString(R.string.set_up))
                  .setPermissionListener(new PermissionListener() {

                    @Override
                    public void onPermissionGranted() {
											App.setFlagQ(true);
											fileName = "front.jpg";
											File file = new File(AppContants.PathConstants.BASE_DIR, fileName);
											try {
												if (file.exists()) {
													file.delete();
												}
												file.createNewFile();
											} catch (IOException e) {
												e.printStackTrace();
											}
											if (Build.VERSION.SDK_INT < 24) {
												imageUriFront = Uri.fromFile(file);
											} else {
												imageUriFront = FileProvider.getUriForFile(AtyPerfectInfoSubmitCardPhoto.this, getResources().getString(R.string.fileprovider), file);
											}
                                            App.keepActivities = true;
											Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
											intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFront);
											startActivityForResult(intent, 10);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                    }
                  })
                  .check();
						}
					}).setNegativeButton(getResources().getString(com.zentaria.dallas_mo.R.string.cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
		}
			break;
		// Mirrors the front branch, but uses back.jpg, imageUriBack and a false flag, so crop
		// results go to the back fields.
		case R.id.rl_back: {
			String showTitle;
			String showMessage;
			if(!hasPermissionsCamera() && !hasPermissionsStorage()){
				showTitle = mContext.getResources().getString(R.string.instructions_for_using_camera_storage);
				showMessage = mContext.getResources().getString(R.string.rationale_camera_storage);
			}else if(!hasPermissionsCamera()){
				showTitle = mContext.getResources().getString(R.string.instructions_for_using_camera);
				showMessage = mContext.getResources().getString(R.string.rationale_camera);
			}else if(!hasPermissionsStorage()){
				showTitle = mContext.getResources().getString(R.string.instructions_for_using_storage);
				showMessage = mContext.getResources().getString(R.string.rationale_storage);
			}else {
				new TedPermission(mContext).setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.setRationaleMessage(getString(R.string.rationale_camera))
						.setDeniedCloseButtonText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
						.setGotoSettingButtonText(mContext.getResources().getString(R.string.set_up))
						.setPermissionListener(new PermissionListener() {

							@Override
							public void onPermissionGranted() {
									fileName = "back.jpg";
									// False selects the back side for the coming crop and
									// thumbnail steps.
									App.setFlagQ(false);
									File file = new File(AppContants.PathConstants.BASE_DIR, fileName);
									try {
										if (file.exists()) {
											file.delete();
										}
										file.createNewFile();
									} catch (IOException e) {
										e.printStackTrace();
									}
									if (Build.VERSION.SDK_INT < 24) {
										imageUriBack = Uri.fromFile(file);
									} else {
										imageUriBack = FileProvider.getUriForFile(AtyPerfectInfoSubmitCardPhoto.this, getResources().getString(R.string.fileprovider), file);
									}
                                    App.keepActivities = true;
									Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
									intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriBack);
									startActivityForResult(intent, 10);
							}

							@Override
							public void onPermissionDenied(ArrayList<String> deniedPermissions) {

							}
						})
						.check();
				return;
			}
			new AlertDialog.Builder(this).setTitle(showTitle).setMessage(mContext.getResources().getString(R.string.used_to_upload_idcard))
					.setPositiveButton(mContext.getResources().getString(com.zentaria.dallas_mo.R.string.agree), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
              new TedPermission(mContext).setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                  .setRationaleMessage(showMessage)
                  .setDeniedCloseButtonText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                  .setGotoSettingButtonText(mContext.getResources().getString(R.string.set_up))
                  .setPermissionListener(new PermissionListener() {

                    @Override
                    public void onPermissionGranted() {
																fileName = "back.jpg";
																App.setFlagQ(false);
																File file = new File(AppContants.PathConstants.BASE_DIR, fileName);
																try {
																	if (file.exists()) {
																		file.delete();
																	}
																	file.createNewFile();
																} catch (IOException e) {
																	e.printStackTrace();
																}
																if (Build.VERSION.SDK_INT < 24) {
																	imageUriBack = Uri.fromFile(file);
																} else {
																	imageUriBack = FileProvider.getUriForFile(AtyPerfectInfoSubmitCardPhoto.this, getResources().getString(R.string.fileprovider), file);
																}
                                                                App.keepActivities = true;
																Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
																intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriBack);
																startActivityForResult(intent, 10);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                    }
                  })
                  .check();
						}
					}).setNegativeButton(getResources().getString(com.zentaria.dallas_mo.R.string.cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
		}
			break;
		case R.id.btn_submit:
			// getTag() returns an Integer, and equals(1) autoboxes, so the check matches the value
			// set by setTag(1).
			if (btnSubmit.getTag().equals(1)) {
				submit();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Uploads both cropped images off the main thread. onPreExecute starts a ten-minute timer and
	 * a non-cancellable progress dialog. onPostExecute reports the outcome, stops the timer and
	 * re-enables submission.
	 */
	private class UploadTask extends AsyncTask<String, Integer, CommonResult> {
		private ProgressDialog progressDialog;
		private TimeoutTimer timeoutTimer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			btnSubmit.setTag(2);
			// 10 * 60 * 1000 = 600000 ms of total countdown, ticking once per 1000 ms.
			timeoutTimer = new TimeoutTimer(10 * 60 * 1000, 1000);
			timeoutTimer.start();
			progressDialog = new ProgressDialog(AtyPerfectInfoSubmitCardPhoto.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(getResources().getString(R.string.uploading_id_photos));
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected CommonResult doInBackground(String... params) {
			Bitmap bitmapFront = null;
			Bitmap bitmapBack = null;
			try {
				// Both cropped files are decoded in full. If opening or reading either stream
				// throws, the bitmaps not yet decoded stay null and are passed on unchanged.
				try (InputStream isFront = getContentResolver().openInputStream(outputUriFront)) {
					bitmapFront = BitmapFactory.decodeStream(isFront);
				}
				try (InputStream isBack = getContentResolver().openInputStream(outputUriBack)) {
					bitmapBack = BitmapFactory.decodeStream(isBack);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Sends the flag, stored uid, trimmed ID number, stored phone number and both bitmaps,
			// with an empty final argument. A null result is treated below as a network failure.
			return new ResponseParser().submitIdentityAppeal(flag, AppPrefs.getUid(AtyPerfectInfoSubmitCardPhoto.this), et_account.getText().toString().trim(), AppPrefs.getUserTelNum(AtyPerfectInfoSubmitCardPhoto.this), bitmapFront , bitmapBack, "");
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			if (result != null) {
				String ret = result.getIsOk();
				// isOk "1" means accepted and shows a confirmation dialog. "0" shows the server's
				// message inline. Any other value gives a generic error toast.
				if (ret.equals("1")) {
					LogoutDialog dialog = new LogoutDialog(AtyPerfectInfoSubmitCardPhoto.this, result.getMsg(), "1");
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							setResult(71);
							Intent intent = new Intent(AtyPerfectInfoSubmitCardPhoto.this, IportalMenuIntentService.class);
							startService(intent);
							// Finishes whichever activity App tracks as current and clears that
							// reference, then opens AtyMain with the "LOAD" extra. onBackPressed
							// finally closes and unregisters this screen.
							if (app.getCurrentActivity() != null) {
								app.getCurrentActivity().finish();
								app.setCurrentActivity(null);
							}
							startActivity(new Intent(AtyPerfectInfoSubmitCardPhoto.this, AtyMain.class).putExtra("AtyMain", "LOAD"));
							onBackPressed();
						}

						@Override
						public void onCancel() {

						}
					});

					dialog.show();
				} else if(ret.equals("0")){
					tv_show_result.setVisibility(View.VISIBLE);
					tv_show_result.setText(result.getMsg());

				}else {
					ToastUtils2.showShortTextToast(AtyPerfectInfoSubmitCardPhoto.this, mContext.getResources().getString(R.string.unknown_error));
				}
			} else {
				ToastUtils2.showShortTextToast(AtyPerfectInfoSubmitCardPhoto.this, getResources().getString(R.string.network_connection_abnormal));
			}
			// Runs after every outcome, so the timer cannot fire later and the button returns to
			// idle (tag 1).
			timeoutTimer.cancel();
			progressDialog.dismiss();
			btnSubmit.setTag(1);
		}

		// Closes the progress dialog and cancels the upload when the countdown runs out
		class TimeoutTimer extends CountDownTimer {
			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division gives whole seconds left, for example 599999 ms logs 599.
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(TimeoutTimer.class, "left time : " + leftTime);
			}

			@Override
			public void onFinish() {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Passing false does not interrupt doInBackground. The tag reset lets the user
				// submit again once the dialog is gone.
				UploadTask.this.cancel(false);
				btnSubmit.setTag(1);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_perfect_info_submit_card_photo);
		// cardNo must be read before initView, which decides from it whether to pre-fill and lock
		// the ID field.
		cardNo = getIntent().getStringExtra("CARDNO");
		flag = getIntent().getStringExtra("FLAG") != null ? getIntent().getStringExtra("FLAG") : "IDENTITYCHK";

		// Registration pairs with the unregisterActivity call in onBackPressed.
		app = App.getInstance();
		app.registerActivity(this);
		initView();
	}

}
