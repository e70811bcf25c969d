/*
 * Shows and edits the signed-in visitor's profile: name, sex, birth date, number and mobile, plus
 * a round head image. On each resume, the profile comes from the app-wide cached result. If there
 * is none and the network is up, a background fetch loads it, caches it, writes it to the local
 * database and fills the rows. Tapping a row opens an editor screen, a date picker that submits
 * the birth date, or a photo chooser. A camera or gallery photo goes to a crop activity that
 * writes into HEADIMG_PATH. The cropped file is then shown, uploaded, and on success saved under
 * the user's head icon path.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportal.dao.IportalDBHelper;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.ImageViewUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.ExitDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportal.utils.FileStorageUtils;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.net.URLEncoder;

public class AtyVisitorInfo extends AtyBase implements OnClickListener{

	private Button btn_back;
	private TextView title;
	private ImageView iv_head_icon;
	private TextView tv_visitior_info_01;
	private TextView tv_visitior_info_02;
	private TextView tv_visitior_info_03;
	private TextView tv_visitior_info_04;
	private TextView tv_visitior_info_05;
	private LinearLayout ll_my_01;
	private LinearLayout ll_my_02;
	private LinearLayout ll_my_03;
	private LinearLayout ll_my_04;
	private LinearLayout ll_my_05;
	private LinearLayout ll_my_06;
	private UserBaseInfoResult userBaseInfoResult;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; both the
	 * TAKE and PICK results lead on to a crop request, whose result comes back under CUTTING.
	 */
	private static final int REQUESTCODE_TAKE = 10;
	private static final int REQUESTCODE_PICK = 11;
    private static final int REQUESTCODE_CUTTING = 20;
	/**
	 * One shared file: the camera writes here, the crop activity writes its output here, and
	 * setPicToView reads from here, so each new photo overwrites the previous one.
	 */
	private static final String HEADIMG_PATH = AppContants.SYS_DIR_CONF.cache_dirpath + "headImg.jpg";
	/**
	 * Last decoded cropped bitmap, kept in a field because UploadHeadImg's onPostExecute saves it
	 * locally after a successful upload.
	 */
	private Bitmap photo;
	/**
	 * Set by the date picker before the save task starts, then read again by SaveUserBornDateAsync
	 * on success to update the cached profile.
	 */
	private String bornDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_visitor_info);
		initView();
	}

	/**
	 * Runs on every return to this screen, so the rows are refreshed from whatever result the app
	 * holds at that moment.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadUserInfo();
	}

	/**
	 * Uses the app-wide cached result when it is non-null. Only when it is null and
	 * getNetworkstate() reports a connection is the server asked; otherwise the network error
	 * dialog is shown and the rows keep their current text.
	 */
	public void loadUserInfo(){
		if(app.getUserBaseInfoResult() != null){
			userBaseInfoResult = app.getUserBaseInfoResult();
			initUserInfo();
		}else if(getNetworkstate()){
			LoadUserInfoAsync task = new LoadUserInfoAsync();
			task.execute();
		}else{
			new NetworkErrorDialog(this).show();
		}
	}
	
	/**
	 * Binds the views and routes every listed click to onClick. It also starts the head image load
	 * once per creation, passing the system user ID and the stored user type as the task's two
	 * parameters.
	 */
	private void initView(){
		btn_back = (Button) findViewById(R.id.btn_back);
		iv_head_icon = (ImageView) findViewById(R.id.iv_head_icon);
		tv_visitior_info_01 = (TextView) findViewById(R.id.tv_visitior_info_01);
		tv_visitior_info_02 = (TextView) findViewById(R.id.tv_visitior_info_02);
		tv_visitior_info_03 = (TextView) findViewById(R.id.tv_visitior_info_03);
		tv_visitior_info_04 = (TextView) findViewById(R.id.tv_visitior_info_04);
		tv_visitior_info_05 = (TextView) findViewById(R.id.tv_visitior_info_05);
		title = (TextView) findViewById(R.id.title);
		ll_my_01 = (LinearLayout) findViewById(R.id.ll_my_01);
		ll_my_02 = (LinearLayout) findViewById(R.id.ll_my_02);
		ll_my_03 = (LinearLayout) findViewById(R.id.ll_my_03);
		ll_my_04 = (LinearLayout) findViewById(R.id.ll_my_04);
		ll_my_05 = (LinearLayout) findViewById(R.id.ll_my_05);
		ll_my_06 = (LinearLayout) findViewById(R.id.ll_my_06);
		
		btn_back.setOnClickListener(this);
		ll_my_01.setOnClickListener(this);
		ll_my_02.setOnClickListener(this);
		ll_my_03.setOnClickListener(this);
		ll_my_04.setOnClickListener(this);
		ll_my_05.setOnClickListener(this);
		ll_my_06.setOnClickListener(this);
		
		title.setText("个人信息");
		
		LoadUserHeadImgAsync loadUserHeadImg = new LoadUserHeadImgAsync();
		loadUserHeadImg.execute(app.getSysUserID(),AppSharedPreference.getUserType(this)); 
	}
	
	/**
	 * Copies the five profile values into their rows; it needs userBaseInfoResult to be non-null,
	 * which both callers check before calling.
	 */
	private void initUserInfo(){
		tv_visitior_info_01.setText(userBaseInfoResult.getEmpName());
		tv_visitior_info_02.setText(userBaseInfoResult.getSex());
		tv_visitior_info_03.setText(userBaseInfoResult.getBornDate());
		tv_visitior_info_04.setText(userBaseInfoResult.getEmpNo());
		tv_visitior_info_05.setText(userBaseInfoResult.getMobileTEL());
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_back:
				AtyVisitorInfo.this.onBackPressed();
				break;
			case R.id.ll_my_01:
				showPopFormBottom();
				break;
			case R.id.ll_my_02:
				startActivity(new Intent(AtyVisitorInfo.this,AtyVisitorInfoNickname.class));
				break;
			case R.id.ll_my_03:
				// The sex screen receives the text currently displayed in the sex row as its "sex"
				// extra, not the value from the cached result.
				startActivity(new Intent(AtyVisitorInfo.this,AtyVisitorInfoSex.class).putExtra(
						"sex", tv_visitior_info_02.getText()));
				break;
			case R.id.ll_my_04:
				// A picked date is shown at once and then submitted. The text has no zero padding:
				// year 1990, month 5, day 3 gives "1990-5-3".
				DatePickerDialog dataDialog = new DatePickerDialog(this);
				dataDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
						bornDate = Integer.toString(year) + "-" + Integer.toString(monthOfYear) + "-" + Integer.toString(dayOfMonth);
						tv_visitior_info_03.setText(bornDate);
						saveBornDate(bornDate);
					}
				});
				dataDialog.show();
				break;
			case R.id.ll_my_06:
				startActivity(new Intent(AtyVisitorInfo.this,AtyVisitorInfoPhone.class));
				break;
		}
	}
	
	/**
	 * Without a network the new date stays visible in the row, but nothing is sent or cached.
	 */
	private void saveBornDate(String bornDate){
		if(getNetworkstate()){
			SaveUserBornDateAsync task = new SaveUserBornDateAsync();
			task.execute(bornDate);
        }else{
        	new NetworkErrorDialog(this).show();
        }
	}
	
	/**
     * 从底部弹出Pop
     */
    public void showPopFormBottom() {

        // The popup is centered over main_view; its two actions start either the camera or a
        // picker, and each returns through onActivityResult.
        final TakePhotoPopWindow takePhotoPopWin = new TakePhotoPopWindow(AtyVisitorInfo.this);
        //显示窗口
        takePhotoPopWin.showAtLocation((View) this.findViewById(R.id.main_view), Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
        
        takePhotoPopWin.setPhotoActionListener(new TakePhotoPopWindow.PhotoActionListener(){
			@Override
			public void onTakePhoto() {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				//下面这句指定调用相机拍照后的照片存储的路径
	            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(HEADIMG_PATH)));
	            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
	            startActivityForResult(intent, REQUESTCODE_TAKE);
			}

			@SuppressLint("InlinedApi")
			@Override
			public void onPickPhoto() {
				//获取到相册图片并截图
				Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
				// Below API 19 the plain GET_CONTENT action is kept; from 19 on,
				// ACTION_OPEN_DOCUMENT replaces the action given to the constructor.
				if(Build.VERSION.SDK_INT <19 ) {
					intent2.setAction(Intent.ACTION_GET_CONTENT);
		        }else {
		        	intent2.setAction(Intent.ACTION_OPEN_DOCUMENT);
		        }
				intent2.addCategory(Intent.CATEGORY_OPENABLE);
		        intent2.setType("image/*");
		        // These extras ask the picker for a 1:1, 80 by 80 crop returned as data, but the
		        // result handler resolves a file path from the returned URI rather than reading
		        // returned image data.
		        intent2.putExtra("crop", "true");
		        intent2.putExtra("aspectX", 1);
		        intent2.putExtra("aspectY", 1);
		        intent2.putExtra("outputX", 80);
		        intent2.putExtra("outputY", 80);
		        intent2.putExtra("return-data", true);
		        startActivityForResult(intent2, REQUESTCODE_PICK);
			}
        });
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// -1 is Activity.RESULT_OK; cancelled or failed results skip every case and do nothing.
    	if (resultCode == -1) {
			switch (requestCode) {
			case REQUESTCODE_TAKE:// 调用相机拍照
				// The camera was told to write to HEADIMG_PATH, so that same file is handed to the
				// crop step.
				File temp = new File(HEADIMG_PATH);
				startPhotoZoom(Uri.fromFile(temp));
				break;

			case REQUESTCODE_PICK:// 直接从相册获取
				// The file path is read from the MediaStore DATA column of the URI the picker
				// returned.
				String[] proj = {MediaStore.Images.Media.DATA};
				String photo_path = "";
				Cursor cursor = null;
				try{
					cursor = getContentResolver().query(data.getData(),proj,null,null,null);
					if(cursor.moveToFirst()){
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						photo_path = cursor.getString(column_index);
						// A null DATA column falls back to FileStorageUtils.getFilePathFromUri for the same URI.
						// If the cursor is empty or the path ends up empty, no crop is started.
						if(photo_path == null){
							photo_path = FileStorageUtils.getFilePathFromUri(getApplicationContext(), data.getData());
						}
					}
					if(!TextUtils.isEmpty(photo_path)){	
						startPhotoZoom(Uri.fromFile(new File(photo_path)));
					}
				}catch (Exception e) {
					T.showShort(AtyVisitorInfo.this, "未知错误");
				}finally{
					// Closing in finally releases the cursor on both the normal and the exception
					// paths.
					if(cursor != null){
						cursor.close();
					}
				}						
				break;
				
			case REQUESTCODE_CUTTING:
				// The crop wrote its output to HEADIMG_PATH through EXTRA_OUTPUT, so the image is
				// read from that file; a null result intent skips the display and upload.
				if (data != null) {
					setPicToView(HEADIMG_PATH);
				}
				break;
			}
    	}
    }
    
    /**
     * Asks the crop activity for a 7:8 crop with output 400 by 450, written to HEADIMG_PATH
     * instead of returned in the intent, which is why return-data is false.
     */
    private void startPhotoZoom(Uri uri) {
    	Intent intent = new Intent("com.android.camera.action.CROP");
    	intent.setDataAndType(uri, "image/*");
    	intent.putExtra("crop",  true);
    	intent.putExtra("aspectX",  7);
    	intent.putExtra("aspectY", 8);
    	intent.putExtra("outputX",  400);
    	intent.putExtra("outputY",  450);
    	intent.putExtra("return-data",  false);
    	intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(HEADIMG_PATH)));
        startActivityForResult(intent, REQUESTCODE_CUTTING);
    }
    
    /**
     * Decodes the file into photo and shows it rounded, both as the background and as the image.
     * It uploads only when the network is up; offline, the new image is shown but neither uploaded
     * nor saved to the head icon path.
     */
    private void setPicToView(String path) {
    	photo = BitmapFactory.decodeFile(path);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(ImageViewUtil.bitToRoundBitmap(photo));
		iv_head_icon.setBackgroundDrawable(bitmapDrawable);
		// Alpha 0 makes the background copy transparent, so only the image bitmap is visible.
		iv_head_icon.getBackground().setAlpha(0);
		iv_head_icon.setImageBitmap(ImageViewUtil.bitToRoundBitmap(photo));
		if(getNetworkstate()){
			UploadHeadImg uploadHeadImg = new UploadHeadImg();
			uploadHeadImg.execute(photo);
		}
	}
    
	/**
	 * Fetches the profile from the server while a progress dialog is shown; the dialog is
	 * dismissed before the result is examined.
	 */
	protected class LoadUserInfoAsync extends AsyncTask<Void, Integer, UserBaseInfoResult>{
		
		ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(AtyVisitorInfo.this,3);
			dialog.setMessage("加载用户信息...");
			dialog.show();
		}

		@Override
		protected UserBaseInfoResult doInBackground(Void... params) {
			UrlUtil url_util = new UrlUtil();
			// The two values from AppUtil's AES helpers are each URL-encoded before being
			// formatted into GET_VISITOR_INFO.
			String url = String.format(url_util.GET_VISITOR_INFO,
					URLEncoder.encode(AppUtil.getIMEIByAes(AtyVisitorInfo.this)),
					URLEncoder.encode(AppUtil.getStrByAES(app.getSysUserID())));
			JsonAccount jsonAccount = new JsonAccount();
			return jsonAccount.getVisitorInfo(url);
		}

		@Override
		protected void onPostExecute(UserBaseInfoResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// IsOK "1" stores the result in the app, the local database and the rows. "0" shows
			// the server message, and "5" offers an exit dialog whose confirm calls
			// app.closeAty(). Any other code does nothing beyond dismissing the progress dialog.
			if (result != null) {
				if (result.getIsOK().equals("1")) {
					userBaseInfoResult = result;
					app.setUserBaseInfoResult(result);
					IportalDBHelper helper = new IportalDBHelper();
					helper.updateUserBaseInfo(result);
					
					initUserInfo();
				}else if(result.getIsOK().equals("0")){
					T.showShort(AtyVisitorInfo.this, result.getMsg());
				}else if (result.getIsOK().equals("5")) {
					ExitDialog dialog = new ExitDialog(AtyVisitorInfo.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {

						@Override
						public void dialog_Confirm() {
							app.closeAty();
						}

						@Override
						public void cancel_Confirm() {
						}
					});
					dialog.show();
				}
			}else {
				T.showShort(AtyVisitorInfo.this, getResources().getString(R.string.server_error));
			}
		}
	}
	
	/**
	 * The non-cancelable progress dialog is shown from the constructor, so it appears as soon as
	 * the task object is created, before execute is called.
	 */
	protected class SaveUserBornDateAsync extends AsyncTask<String, Integer, CommonResult>{
		
		ProgressDialog dialog;
		
		public SaveUserBornDateAsync(){
			dialog = new ProgressDialog(AtyVisitorInfo.this,3);
			dialog.setMessage("正在提交");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
		
		@Override
		protected CommonResult doInBackground(String... params) {
			
			UrlUtil urlUtil = new UrlUtil();
			// The new birth date from params[0] goes into the sixth format argument after the
			// device and user values; the other arguments are fixed values.
			String url = String.format(urlUtil.MODIFY_VISITOR_INFO, 
					URLEncoder.encode(AppUtil.getIMEIByAes(AtyVisitorInfo.this)),
					URLEncoder.encode(AppUtil.getStrByAES(app.getSysUserID())),
					URLEncoder.encode(AppUtil.getStrByAES("")),
					URLEncoder.encode(AppUtil.getStrByAES("")),
					URLEncoder.encode(AppUtil.getStrByAES("")),
					URLEncoder.encode(AppUtil.getStrByAES(params[0])),
					"",
			        URLEncoder.encode(AppUtil.getStrByAES("")));
				
			JsonAccount jsonAccount = new JsonAccount();
			return jsonAccount.getCommonResult(url, "SetPersonalInformationResult");
		}
		
		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if(result == null){				
				T.showShort(AtyVisitorInfo.this, getString(R.string.server_error));
			}else {
				// On "1" the field bornDate, not the task parameter, is written into the cached
				// profile and the database. If the app holds no cached profile, only the toast is
				// shown.
				if(result.getIsOk().equals("0")){
					T.showShort(AtyVisitorInfo.this, result.getMsg());
				}else if (result.getIsOk().equals("1")) {
					T.showShort(AtyVisitorInfo.this, result.getMsg());
					
					userBaseInfoResult = app.getUserBaseInfoResult();
					if(userBaseInfoResult != null){
					userBaseInfoResult.setBornDate(bornDate);
					app.setUserBaseInfoResult(userBaseInfoResult);
					
					IportalDBHelper helper = new IportalDBHelper();
					helper.updateUserBaseInfo(userBaseInfoResult);
					}
				}else if (result.getIsOk().equals("5")) {
					ExitDialog dialog = new ExitDialog(AtyVisitorInfo.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {

						@Override
						public void dialog_Confirm() {
							app.closeAty();
						}

						@Override
						public void cancel_Confirm() {
						}
					});
					dialog.show();
				}
			}
		}
	}
	
	/**
	 * getUserImg returns a local file path; a null path or a file that does not exist leaves the
	 * default a000063 background.
	 */
	protected class LoadUserHeadImgAsync extends AsyncTask<String, Integer, String>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			JsonAccount jsonAccount = new JsonAccount();
			return jsonAccount.getUserImg(params[0],params[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(result != null){
				File file = new File(result);
				if(file.exists()){
					// The file is decoded twice: once for the transparent background and once for
					// the visible image.
					BitmapDrawable bitmapDrawable = new BitmapDrawable(
							ImageViewUtil.bitToRoundBitmap(BitmapFactory.decodeFile(result)));
					iv_head_icon.setBackgroundDrawable(bitmapDrawable);
					iv_head_icon.getBackground().setAlpha(0);
					iv_head_icon.setImageBitmap(ImageViewUtil.bitToRoundBitmap(BitmapFactory.decodeFile(result)));
				}else {
					iv_head_icon.setBackgroundResource(R.drawable.a000063);
				}
			}else {
				iv_head_icon.setBackgroundResource(R.drawable.a000063);
			}
		}
	}
	
	/**
	 * Uploads the cropped bitmap for the current user under a ten-minute countdown that dismisses
	 * the dialog and cancels the task if the upload has not finished by then.
	 */
	private class UploadHeadImg extends AsyncTask<Bitmap, Integer, CommonResult>{

		private ProgressDialog dialog;
		private ConnectTimeOut connectTimeOut;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The timer runs 600 * 1000 = 600000 ms (ten minutes) and ticks every 1000 ms. It is
			// stopped when the upload ends.
			connectTimeOut = new ConnectTimeOut(600*1000, 1*1000);
			connectTimeOut.start();
			
			dialog = new ProgressDialog(AtyVisitorInfo.this);
			dialog = new ProgressDialog(AtyVisitorInfo.this, 3);
			dialog.setMessage(getResources().getString(R.string.setmessge_upload_headimg));
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected CommonResult doInBackground(Bitmap... params) {
			JsonAccount jsonAccount = new JsonAccount();
			return jsonAccount.uploadHeadImg(app.getSysUserID(), params[0]);
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			// Cancelling the timer first keeps onFinish from firing after an upload that has
			// already finished.
			connectTimeOut.cancel();
			if(result != null){
				if(result.getIsOk().equals("1")){
					T.showShort(AtyVisitorInfo.this, result.getMsg());
					// Only a "1" result saves photo to the per-user head icon path; every other
					// outcome shows a toast and leaves the local copy unchanged.
					ImageViewUtil.saveToLocal(photo,AppContants.SYS_DIR_CONF.getHeadIconPath(app.getSysUserID()));
				}else if(result.getIsOk().equals("0")){
					T.showShort(AtyVisitorInfo.this, result.getMsg());
				}else {
					T.showShort(AtyVisitorInfo.this, "未知错误");
				}
			}else {
				T.showShort(AtyVisitorInfo.this, getResources().getString(R.string.server_error));
			}
			dialog.dismiss();
		}
		
		/**
		 * Each tick only logs the remaining whole seconds; all the work happens in onFinish.
		 */
		class ConnectTimeOut extends CountDownTimer {

			/**
			 * @param millisInFuture
			 *            The number of millis in the future from the call to
			 *            {@link #start()} until the countdown is done and
			 *            {@link #onFinish()} is called.
			 * @param countDownInterval
			 *            The interval along the way to receive
			 *            {@link #onTick(long)} callbacks.
			 */
			public ConnectTimeOut(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				L.d(getClass(), "left time : " + millisUntilFinished / 1000);
			}

			@Override
			public void onFinish() {
				if (dialog != null) {
					dialog.dismiss();
				}
				// cancel(false) does not interrupt doInBackground. Once a task is cancelled,
				// AsyncTask calls onCancelled instead of onPostExecute, so no result toast or
				// local save follows.
				UploadHeadImg.this.cancel(false);
			}

		}
	}
}
