/*
 * Shows the signed-in user's personnel details. On create it finds the views, sets fixed row
 * titles and, when getNetworkstate() is true, starts two loads. UserInfoLoadTask fetches the
 * profile; on success it stores it in the app object and through UserDaoImpl, then fills the rows
 * and three helper views through initUserInfo. A separate thread fetches the head icon and reports
 * through handler with message 2 (a file path) or 3 (default image). After the first fill,
 * onResume reloads the app's cached user info, so changes made on the modify screen show on
 * return.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportal.dao.UserDaoImpl;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.ResidenceInfoPanel;
import com.zentaria.iportal.view.UserInfoBinder;
import com.zentaria.iportal.view.UserInfoView;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.net.URLEncoder;

public class AtyUserInfo extends AtyBase implements View.OnClickListener {
	/**
	 * Written by the background task and by onResume; null until a load succeeds, and onClick will
	 * not open the modify screen while it is null.
	 */
	private UserBaseInfoResult userBaseInfo; // 用户个人信息
	private UserInfoView aOrganize;
	private UserInfoBinder bView;
	private ResidenceInfoPanel uView;
	/**
	 * Stays true until initUserInfo has run once, so the onResume that follows onCreate does not
	 * fill rows from the app cache before the network load has produced data.
	 */
	private boolean firstLoad = true;
	
	private Button btn_back;
	private TextView title;
	private Button btn_modify;

	private LinearLayout tel_no_include;
	private LinearLayout phone_no_include;
	private LinearLayout short_no_include;
	
	private LinearLayout email_include;
	private LinearLayout qq_include;
	private LinearLayout weixin_include;
	
	private LinearLayout urgent_man_include;
	private LinearLayout urgent_tel_include;
	
	private TextView tel_no_tv;
	private TextView phone_no_tv;
	private TextView short_no_tv;
	private TextView email_tv;
	private TextView qq_tv;
	private TextView weixin_tv;
	private TextView urgent_man_tv;
	private TextView urgent_tel_tv;
	
	private TextView tel_no;
	private TextView phone_no;
	private TextView short_no;
	private TextView email;
	private TextView qq;
	private TextView weixin;
	private TextView urgent_man;
	private TextView urgency_tel;
	
	private ImageView img_head_icon;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				if (msg.obj == null) {
					img_head_icon.setBackgroundResource(R.drawable.a000063);
					break;
				}else{
					File f = new File((String) msg.obj);
					// The file is checked again here because it may be gone by the time the
					// message is handled; a missing file falls back to the default drawable.
					if(f.exists()){
						// The processed bitmap is set both as a background at alpha 0 and as the
						// image, so only the image is visible; the file is decoded once for each.
						BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapUtils2.processBitmap(BitmapFactory.decodeFile((String) msg.obj)));
						img_head_icon.setBackgroundDrawable(bitmapDrawable);
						img_head_icon.getBackground().setAlpha(0);
						img_head_icon.setImageBitmap(BitmapUtils2.processBitmap(BitmapFactory.decodeFile((String) msg.obj)));
					}else{
						img_head_icon.setBackgroundResource(R.drawable.a000063);
					}
				}
				break;
			case 3:
				img_head_icon.setBackgroundResource(R.drawable.a000063);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Runs on its own thread and never touches views; it only posts 2 with the cached path when
	 * the path is non-empty and the file exists, otherwise 3.
	 */
	private class HeadIconLoader implements Runnable {
		@Override
		public void run() {
			String token = App.getInstance().getUserToken();
			ResponseParser responseParser = new ResponseParser();
			String path = responseParser.downloadAndCacheImage(token);
			if(!TextUtils.isEmpty(path)&&new File(path).exists()){
				Message msg = handler.obtainMessage();
				msg.what = 2;
				msg.obj = path;
				handler.sendMessage(msg);
			}else{
				handler.sendEmptyMessage(3);
			}
		}
	}

	private void initData() {
		title.setText("人事信息");
		tel_no_tv.setText("分机");
		phone_no_tv.setText("手机");
		short_no_tv.setText("短号");
		email_tv.setText(mContext.getResources().getString(com.example.iddfacelibrary.R.string.mailbox));
		qq_tv.setText("QQ");
		weixin_tv.setText(mContext.getResources().getString(com.example.iddfacelibrary.R.string.wechat));
		urgent_man_tv.setText("紧急联络人");
		urgent_tel_tv.setText("紧急联络电话");

		// When offline, only the error dialog appears; the second check keeps the icon thread from
		// starting as well.
		if (getNetworkstate()) {
			new UserInfoLoadTask().execute();
		} else {
			new NetworkErrorDialog(this).show();
		}
		if (getNetworkstate()) {
			new Thread(new HeadIconLoader()).start();
		}
	}

	/**
	 * Requires userBaseInfo to be non-null; it is called from onPostExecute and onResume. The
	 * modify listener is attached only here, so that button does nothing until data has loaded
	 * once.
	 */
	private void initUserInfo() {
		tel_no.setText(userBaseInfo.getOfficeTEL());
		phone_no.setText(userBaseInfo.getMobileTEL());
		short_no.setText(userBaseInfo.getShortTEL());
		email.setText(userBaseInfo.getGroupEmail());
		qq.setText(userBaseInfo.getQq());
		weixin.setText(userBaseInfo.getWeiXin());
		urgent_man.setText(userBaseInfo.getUrgentMan());
		urgency_tel.setText(userBaseInfo.getUrgentTel());

		// The three helper views created in initView get the same result object as the text rows.
		aOrganize.bindUserInfo(userBaseInfo);
		bView.setUserInfo(userBaseInfo);
		uView.bindData(userBaseInfo);

		btn_modify.setOnClickListener(this);

		firstLoad = false;
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		btn_modify = (Button) findViewById(R.id.btn_modify);
		img_head_icon = (ImageView) findViewById(R.id.img_head_icon);

		tel_no_include = (LinearLayout) findViewById(R.id.tel_no_include);
		phone_no_include = (LinearLayout) findViewById(R.id.phone_no_include);
		short_no_include = (LinearLayout) findViewById(R.id.short_no_include);
		email_include = (LinearLayout) findViewById(R.id.email_include);
		qq_include = (LinearLayout) findViewById(R.id.qq_include);
		weixin_include = (LinearLayout) findViewById(R.id.weixin_include);
		urgent_man_include = (LinearLayout) findViewById(R.id.urgent_man_include);
		urgent_tel_include = (LinearLayout) findViewById(R.id.urgent_tel_include);
		
		// Every include reuses one row layout with the same ids, so the title and content views
		// are looked up inside each include rather than from the activity root.
		tel_no_tv = (TextView) tel_no_include.findViewById(R.id.tv_info_title);
		phone_no_tv = (TextView) phone_no_include.findViewById(R.id.tv_info_title);
		short_no_tv = (TextView) short_no_include.findViewById(R.id.tv_info_title);
		email_tv = (TextView) email_include.findViewById(R.id.tv_info_title);
		qq_tv = (TextView) qq_include.findViewById(R.id.tv_info_title);
		weixin_tv = (TextView) weixin_include.findViewById(R.id.tv_info_title);
		urgent_man_tv = (TextView) urgent_man_include.findViewById(R.id.tv_info_title);
		urgent_tel_tv = (TextView) urgent_tel_include.findViewById(R.id.tv_info_title);
		
		tel_no = (TextView) tel_no_include.findViewById(R.id.tv_info_content);
		phone_no = (TextView) phone_no_include.findViewById(R.id.tv_info_content);
		short_no = (TextView) short_no_include.findViewById(R.id.tv_info_content);
		email = (TextView) email_include.findViewById(R.id.tv_info_content);
		qq = (TextView) qq_include.findViewById(R.id.tv_info_content);
		weixin = (TextView) weixin_include.findViewById(R.id.tv_info_content);
		urgent_man = (TextView) urgent_man_include.findViewById(R.id.tv_info_content);
		urgency_tel = (TextView) urgent_tel_include.findViewById(R.id.tv_info_content);
		
		aOrganize = new UserInfoView(this);
		bView = new UserInfoBinder(this);
		uView = new ResidenceInfoPanel(this);

		btn_back.setOnClickListener(this);
	}
	
	private void load(){
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.btn_back) {
			this.onBackPressed();
			this.finish();
		} else if (vId == R.id.btn_modify) {
			// Ignores the tap until a profile has been loaded or restored.
			if (userBaseInfo == null) {
				return;
			}
			Intent intent = new Intent(this, AtyUserInfoModify.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.aty_user_info);
		load();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!firstLoad) {
			// Reads the copy that onPostExecute stored through app.setUserInfo, which the modify
			// screen can also update.
			userBaseInfo = App.getInstance().getUserInfo();
			if (userBaseInfo != null) {
				initUserInfo();
			}
		}
	}

	protected class UserInfoLoadTask extends
			AsyncTask<Void, Integer, UserBaseInfoResult> {
		@Override
		protected UserBaseInfoResult doInBackground(Void... arg0) {
			UrlConstants u = new UrlConstants();

			// The user ID is encoded with CommonUtils.encodeText and then URL-encoded; the encoded
			// device ID is also URL-encoded. They fill the two placeholders of userBaseInfoUrl in
			// that order.
			String url = String.format(u.userBaseInfoUrl, URLEncoder
					.encode(CommonUtils.encodeText(getSysUserID())), URLEncoder
					.encode(CommonUtils.getEncodedDeviceId(AtyUserInfo.this)));
			ResponseParser resp = new ResponseParser();
			// Also assigned to the field so onPostExecute and onClick see the same object.
			userBaseInfo = resp.parseUserBaseInfo(url);
			return userBaseInfo;
		}

		@Override
		protected void onPostExecute(UserBaseInfoResult result) {
			super.onPostExecute(result);
			// A null result counts as a failed request: nothing is cached and only a toast is
			// shown.
			if (result != null) {
				// Cached in the app object for onResume and stored through the DAO before the
				// views are filled.
				app.setUserInfo(userBaseInfo);
				new UserDaoImpl().replaceUserInfo(userBaseInfo);
				initUserInfo();
			} else {
				ToastUtils2.showShortTextToast(AtyUserInfo.this, getResources()
						.getString(R.string.network_connection_abnormal));
			}
		}
	}
}
