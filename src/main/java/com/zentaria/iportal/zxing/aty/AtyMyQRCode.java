/*
 * Shows the signed-in user's QR card: it fills the account and token fields, shows a head image,
 * fetches a QR payload in the background and draws it, and asks a remote service for contact
 * details to fill the rest of the card. LoadQrcode reports its outcome to myHandler as a message
 * code, and myHandler runs on the main thread to show a toast, render the code into the shared
 * filePath image, or open a logout dialog. RefreshCountDownTimer reloads the code every 60 seconds
 * and restarts itself until it is cancelled and nulled in onBackPressed or onDestroy. onCreate
 * must bind the views in initView before initData, getHeadPic and texterwe write into them.
 */
package com.zentaria.iportal.zxing.aty;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.PersonBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.zxing.tools.QrCodeGenerator;
import com.zentaria.iportalandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.net.URLEncoder;

/**
 * 我的二维码
 */
public class AtyMyQRCode extends AtyBase implements OnClickListener {
	private Button back;
	private ImageView iv_qr_code;
	private CircleImageView iv_head_img;
	private TextView tv_refresh;

	/**
	 * Null means no refresh cycle is running; onFinish restarts the timer only while this is
	 * non-null, so clearing it ends the loop.
	 */
	private RefreshCountDownTimer myCountDownTimer;
	private TextView tv_dept, tv_waring, title;
	private ImageView iv_on_the_job;
	UrlConstants UrlUtil = new UrlConstants();

	/**
	 * Image file that QrCodeGenerator writes and the handler then decodes; initData sets it, and
	 * it must be set before any QR load completes.
	 */
	private static String filePath;
	private TextView tv_username,tv_userid,tv_tel,tv_location,tv_department,tv_email,tv_name;

	/**
	 * Reads the cached head icon for the current user id. If the file exists, it is decoded and
	 * processed twice: once as a background whose alpha is then set to 0, and once as the visible
	 * bitmap. Otherwise the default drawable is used as background. The work is wrapped in
	 * runOnUiThread because it touches views; from initData on the main thread it runs at once.
	 */
	private void LoadHeadImg() {
		runOnUiThread(new Runnable() {
			public void run() {
				File file = new File(AppContants.PathConstants
						.getHeadIconPath(getSysUserID()));
				if (file.exists()) {
					BitmapDrawable bd = new BitmapDrawable(
							BitmapUtils2.processBitmap(BitmapFactory
									.decodeFile(AppContants.PathConstants
											.getHeadIconPath(getSysUserID()))));
					iv_head_img.setBackgroundDrawable(bd);
					// Alpha 0 makes the background copy invisible, so only the foreground bitmap
					// shows.
					iv_head_img.getBackground().setAlpha(0);
					iv_head_img
							.setImageBitmap(BitmapUtils2
									.processBitmap(BitmapFactory
											.decodeFile(AppContants.PathConstants
													.getHeadIconPath(getSysUserID()))));
				} else {
					iv_head_img.setBackgroundResource(R.drawable.a000063);
				}
			}
		});

	}

	/**
	 * Runs the request on a new thread because ResponseParser.parseQrCodeResult is called
	 * synchronously with the URL. The URL is qrCodeUrl with the URL-encoded device id and encoded
	 * user token filled into its two placeholders. isOk "1" sends code 1 with the whole result,
	 * "0" sends code 0 with the message, "5" sends code 4 with the message, and a null result
	 * sends code 3. Any other isOk value sends nothing, so the screen stays unchanged.
	 */
	private void LoadQrcode() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String strUrl = String.format(
						new UrlConstants().qrCodeUrl,
						URLEncoder.encode(CommonUtils
								.getEncodedDeviceId(AtyMyQRCode.this)),
						URLEncoder.encode(CommonUtils.encodeText(app
								.getUserToken())));

				ResponseParser parser = new ResponseParser();
				CommonResult result = parser.parseQrCodeResult(strUrl);
				if (result != null) {
					if (result.getIsOk().equals("1")) {
						myHandler.sendMessage(myHandler.obtainMessage(1,
								result));

					} else if (result.getIsOk().equals("0")) {
						myHandler.sendMessage(myHandler.obtainMessage(0,
								result.getMsg()));

					} else if (result.getIsOk().equals("5")) {
						myHandler.sendMessage(myHandler.obtainMessage(4,
								result.getMsg()));

					}
				} else {
					myHandler.sendEmptyMessage(3);

				}

			}
		}).start();
	}

	/**
	 获取用户头像*/
	private void getHeadPic() {
		// downloadAndCacheImage is given the user token and returns the string Glide loads. This
		// runs on the calling thread, which is the main thread when called from onCreate. Because
		// Glide loads asynchronously, its image replaces whatever LoadHeadImg set once the load
		// finishes.
		ResponseParser parser = new ResponseParser();
		String headUrl = parser
				.downloadAndCacheImage(App.getInstance().getUserToken());
		Glide.with(this).load(headUrl).into(iv_head_img);
	}


	/**
	 * A one-shot countdown made to repeat: onFinish refreshes and then starts the same timer
	 * again. With the values from initData, 60000 and 100, onFinish runs about every 60 s and the
	 * empty onTick runs every 100 ms.
	 */
	private class RefreshCountDownTimer extends CountDownTimer {

		public RefreshCountDownTimer(long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		@Override
		public void onFinish() {

			// When offline the timer still restarts, so the network dialog can appear again each
			// cycle.
			if (getNetworkstate()) {
				LoadQrcode();
			} else {
				new NetworkErrorDialog(AtyMyQRCode.this).show();
			}

			if (myCountDownTimer != null)
				myCountDownTimer.start();
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs on
	 * the main thread. It handles codes 0, 1, 3 and 4; no code 2 is sent.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				String str = (String) msg.obj;
				ToastUtils2.showShortTextToast(AtyMyQRCode.this, str);
				break;
			case 1:
				CommonResult mCommonResult = (CommonResult) msg.obj;
				// The QR content is the literal prefix followed by the server message. Null Pro
				// fields leave the previous text in place. Once shown, the on-the-job icon is
				// never hidden again by this handler.
				String content = "iportal:" + mCommonResult.getMsg();
				if (mCommonResult.getPro1() != null) {
					tv_dept.setText(mCommonResult.getPro1());
				}
				if (mCommonResult.getPro2() != null) {
					if ("1".equals(mCommonResult.getPro2())) {
						iv_on_the_job.setVisibility(View.VISIBLE);
					}
				}
				if (mCommonResult.getPro3() != null) {
					tv_waring.setText(mCommonResult.getPro3());
				}
				// generate writes an 800 by 800 image to filePath and returns whether it
				// succeeded; the file is decoded only on success. The handler is already on the
				// main thread, so runOnUiThread runs the block immediately.
				if (QrCodeGenerator.generate(content, 800, 800,
						null, filePath)) {
					runOnUiThread(new Runnable(){
						public void run() {
							Bitmap bitmap = BitmapFactory.decodeFile(filePath);
							iv_qr_code.setImageBitmap(bitmap);
						}
					});
				}
				break;
			case 3:
				ToastUtils2.showShortTextToast(AtyMyQRCode.this,
						getResources().getString(R.string.network_connection_abnormal));
				break;
			case 4:
				String notice = (String) msg.obj;
				// Reached when the server answered isOk "5". Confirming closes every registered
				// activity through app.finishAllActivities; cancelling does nothing more.
				LogoutDialog dialog = new LogoutDialog(AtyMyQRCode.this, notice);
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
				break;
			}

		}

	};

	/**
	 * Sets the title, shows the account and the token as user id, and sets filePath before any QR
	 * load. When offline it shows only the error dialog and skips the head image, QR load and
	 * timer, so myCountDownTimer stays null.
	 */
	private void initData() {
		title.setText(mContext.getResources().getString(R.string.business_card));
		tv_username.setText(app.getUserAccount());
		tv_userid.setText(app.getUserToken());
		filePath = AppContants.PathConstants.getQrCodePath();

		if (getNetworkstate()) {
			LoadHeadImg();
			LoadQrcode();
			myCountDownTimer = new RefreshCountDownTimer(60000, 100);
			myCountDownTimer.start();
		} else {
			new NetworkErrorDialog(this).show();
		}
	}

	/**
	 * Looks up views through R classes from several modules, so each id must exist in the
	 * aty_my_qrcode layout; everything written later relies on these references.
	 */
	private void initView() {
		iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
		iv_head_img = (CircleImageView) findViewById(R.id.iv_head_img);
		iv_on_the_job = (ImageView) findViewById(R.id.iv_on_the_job);
		title=(TextView)findViewById(butterknife.R.id.title);
		tv_waring = (TextView) findViewById(R.id.tv_waring);
		tv_refresh = (TextView) findViewById(R.id.tv_refresh);
		tv_dept = (TextView) findViewById(R.id.tv_dept);
		back = (Button) findViewById(R.id.btn_back);
		back.setOnClickListener(this);
		tv_refresh.setOnClickListener(this);
		tv_username=(TextView)findViewById(R.id.tv_username);
		tv_userid=(TextView)findViewById(com.example.iddfacelibrary.R.id.tv_userid);
		tv_tel=(TextView)findViewById(R.id.tv_tel);
		tv_location=(TextView)findViewById(R.id.tv_location);
		tv_department=(TextView)findViewById(com.example.iddfacelibrary.R.id.tv_department);
		tv_email=(TextView)findViewById(R.id.tv_email);
		tv_name=(TextView)findViewById(com.zentaria.dallas_core.R.id.tv_name);
	}
	/***
	 显示数据*/
	private void showData(PersonBean mPerson) {
		// Every field comes from the first list entry, so a null person, a null list or an empty
		// list throws. The catch logs it and leaves the remaining fields unset. The name uses
		// SimpleName when it is non-empty, otherwise EmpName.
		try{
			tv_tel.setText(mPerson.getList().get(0).getTelphone());
			tv_location.setText(mPerson.getList().get(0).getLocation());
			tv_department.setText(mPerson.getList().get(0).getDeptGroup());
			tv_email.setText(mPerson.getList().get(0).getMail());
			if (!TextUtils.isEmpty(mPerson.getList().get(0).getSimpleName())){
				tv_name.setText(mPerson.getList().get(0).getSimpleName());
			}else {
				tv_name.setText(mPerson.getList().get(0).getEmpName());
			}
		}catch (Exception e){
			Log.e("werew", "showData", e);
		}
	}

	/**
	 * Sends a GET to microserviceRequestUrl with a user key, an API id and the user token as both
	 * Condition and EmpNo. On success the raw result is converted with the same key by
	 * parseResultTextWithKey, parsed into PersonBean and shown. Failure and error only log.
	 */
	private void texterwe(){
		String url = new UrlConstants().microserviceRequestUrl;

		RestCall.builder()
				.url(url)
				.userKey("YOUR_SECRET_KEY")
				.apiId("YOUR_INTERFACE_ID")
				.param("Condition",App.getInstance().getUserToken())
				.param("EmpNo",App.getInstance().getUserToken())
				.param("Func","人员基本信息（中干）-找人ForAKD名片")
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String result) {
						String resultStr = null;
						resultStr = CommonUtils.parseResultTextWithKey(result, "YOUR_SECRET_KEY");
						PersonBean mPerson = null;
						// A null or malformed parse result ends up in showData's catch and is only
						// logged.
						mPerson = JSON.parseObject(resultStr, PersonBean.class);
						showData(mPerson);

					}
				})
				.failure(new FailureCallback() {
					@Override
					public void onFailure() {

						Log.d("werew", "onFailure");
					}
				})
				.error(new ErrorCallback() {
					@Override
					public void onError(int what, String why) {

						Log.d("werew", "onError");
					}
				})
				.build()
				.get();


	}

	/**
	 * Unregisters the activity and cancels and nulls the timer, so no later onFinish starts
	 * another refresh.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
		if (myCountDownTimer != null) {
			myCountDownTimer.cancel();
			myCountDownTimer = null;
		}
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		// A manual refresh starts an extra load but does not reset the 60 s timer.
		case R.id.tv_refresh:
			if (getNetworkstate()) {
				LoadQrcode();
			} else {
				new NetworkErrorDialog(this).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.aty_my_qrcode);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initData();
		getHeadPic();
		texterwe();
	}

	/**
	 * Stops the timer so no refresh callbacks run after the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myCountDownTimer != null) {
			myCountDownTimer.cancel();
			myCountDownTimer = null;
		}
	}

}
