/*
 * Shows another user's details, taken from the USER_ID, USER_NAME and DEPT intent extras, together
 * with that user's head image. initData fills the text fields and submits HeadImgLoadTask to
 * executorService. The task downloads the image off the main thread and tells handler to draw the
 * cached icon (code 2) or the default image (code 1). FLAG_SECURE is set before the views are
 * filled so the window content cannot be captured in screenshots.
 */
package com.zentaria.iportal.zxing.aty;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportalandroid.R;

import java.io.File;

/**用户详细信息，包括头像*/
public class AtyMyQRCodeDetailInfo extends AtyBase implements OnClickListener {

	private Button back;
	private ImageView iv_head_img;
	private TextView tv_dept;

	private static final String TAG = AtyMyQRCodeDetailInfo.class
			.getSimpleName();
	/**
	 * userId is set in initData before the task is submitted, and both the task and the handler
	 * read it later.
	 */
	private String userId, userName, dept;

	/**
	 * Reads from the head-icon cache path for userID. If the file exists, it decodes the processed
	 * image twice, as a background with alpha set to 0 and as the visible bitmap. Otherwise it
	 * sets the default drawable as background.
	 */
	private void LoadHeadImg(String userID) {

		File file = new File(AppContants.PathConstants.getHeadIconPath(userID));
		if (file.exists()) {
			BitmapDrawable bd = new BitmapDrawable(
					BitmapUtils2.processBitmap(BitmapFactory.decodeFile(AppContants.PathConstants
									.getHeadIconPath(userID))));
			iv_head_img.setBackgroundDrawable(bd);
			iv_head_img.getBackground().setAlpha(0);
			iv_head_img
					.setImageBitmap(BitmapUtils2
							.processBitmap(BitmapFactory.decodeFile(AppContants.PathConstants
									.getHeadIconPath(userID))));
		} else {
			iv_head_img.setBackgroundResource(R.drawable.a000063);

		}
	}

	/**
	 * Created on the main thread, so these view updates run there. Code 1 means no usable image
	 * and code 2 means a downloaded file exists.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				iv_head_img.setBackgroundResource(R.drawable.a000063);
				break;
			case 2:
				LoadHeadImg(userId);
				break;

			}

		}

	};

	private class HeadImgLoadTask implements Runnable {
		public void run() {
			ResponseParser parser = new ResponseParser();
			// Success requires a non-empty path that exists on disk. An empty or missing result
			// falls back to code 1.
			String imgPath = parser.downloadImage(userId, "");
			if (!TextUtils.isEmpty(imgPath) && new File(imgPath).exists()) {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				msg.obj = imgPath;
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(1);
			}

		}
	};
	private TextView title;
	private TextView tv_userid;
	private TextView tv_username;

	private void initData() {
		title.setText(mContext.getResources().getString(R.string.detailed_information));
		// Each missing extra yields null.
		userId = getIntent().getStringExtra("USER_ID");
		userName = getIntent().getStringExtra("USER_NAME");
		dept = getIntent().getStringExtra("DEPT");
		tv_username.setText(userName);
		tv_userid.setText(userId);
		tv_dept.setText(dept);
		executorService.submit(new HeadImgLoadTask());
	}

	private void initView() {
		iv_head_img = (ImageView) findViewById(R.id.iv_head_img);
		title=(TextView)findViewById(butterknife.R.id.title);
		back = (Button) findViewById(R.id.btn_back);
		back.setOnClickListener(this);
		tv_username=(TextView)findViewById(R.id.tv_username);
		tv_userid=(TextView)findViewById(com.example.iddfacelibrary.R.id.tv_userid);
		tv_dept = (TextView) findViewById(R.id.tv_dept);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.aty_my_qrcode_info);
		app = App.getInstance();
		app.registerActivity(this);
		// FLAG_SECURE blocks screenshots and display on non-secure screens for this window.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		
		initView();
		initData();
	}

	/**
	 * onDestroy, onResume and onStop only log lifecycle events under TAG.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppLog.debugWithTag(TAG, "==========activity onDestroy");
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppLog.debugWithTag(TAG, "==========activity onResume");
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppLog.debugWithTag(TAG, "==========activity onStop");
	}

}
