/*
 * Shows a points summary screen with a header card and two tabbed fragments. onCreate calls
 * initView, which binds the views, starts a background thread that fetches the avatar and reports
 * to handler, and opens the left tab. It then calls initDataTop, which builds the request URL and
 * runs RechargeNoteTask to fill the header texts. Each tab loads its data only the first time it
 * is shown: the layout's tag starts at 1 and becomes 2 after the load. A ten-minute TimeoutTimer
 * runs beside the task and cancels it if it has not finished by then.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.RechargeNoteInfoBean;
import com.zentaria.iportal.frg.FrgRechargeNoteLeftNew;
import com.zentaria.iportal.frg.FrgRechargeNoteRight;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.net.URLEncoder;

/**
 * 积分（价比值）
 *
 */
public class AtyRechargeNote02 extends AtyBase implements
		View.OnClickListener {
	/**
	 * Found in initView from the layout; showLeft casts it to FrgRechargeNoteLeftNew, so the
	 * layout must host that type here.
	 */
	private Fragment fragment_left;
	/**
	 * Cast to FrgRechargeNoteRight in showRight, so the layout must host that type here.
	 */
	private Fragment fragment_right;
	/**
	 * Passed with empNo to downloadImage to fetch the avatar.
	 */
	private String userType;
	/**
	 * Holds the user token from App, not a separate employee number; it is the first argument to
	 * downloadImage.
	 */
	private String empNo;
	private String empName;

	private TextView title;
	private TextView tv_name;
	private TextView tv_lev;
	private TextView tv_num;
	private TextView tv_left, tv_right, tv_lev_s,tv_integral_desc;
	private Button btn_back;
	private View view_left, view_right;
	private LinearLayout ly_left, ly_right;

	/**
	 * 头像
	 */
	private ImageView img_head;

	/**
	 * Must run after setContentView, because every lookup here reads from the inflated layout.
	 */
	@SuppressLint("NewApi")
	private void initView() {
		title=(TextView)findViewById(butterknife.R.id.title);
		tv_name = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);
		tv_lev = (TextView) findViewById(R.id.tv_lev);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_right = findViewById(com.zentaria.dallas_mo.R.id.tv_right);
		tv_lev_s = (TextView) findViewById(R.id.tv_lev_s);
		btn_back = (Button) findViewById(R.id.btn_back);

		img_head = (ImageView) findViewById(R.id.img_head);
		view_left = findViewById(R.id.view_left);
		view_right = findViewById(R.id.view_right);
		ly_left = (LinearLayout)findViewById(R.id.ly_left);
		ly_right = (LinearLayout)findViewById(R.id.ly_right);
		fragment_left = getSupportFragmentManager().findFragmentById(R.id.fragment_left);
		fragment_right = getSupportFragmentManager().findFragmentById(R.id.fragment_right);
		tv_integral_desc = findViewById(R.id.tv_integral_desc);

		title.setText(mContext.getResources().getString(R.string.consumption_records));
		btn_back.setOnClickListener(AtyRechargeNote02.this);
		ly_left.setOnClickListener(AtyRechargeNote02.this);
		ly_right.setOnClickListener(AtyRechargeNote02.this);

		// tv_lev_s gets the same level text as tv_lev, but is drawn at 10% opacity.
		tv_lev_s.setAlpha(0.1f);
		userType = AppPrefs.getUserType(this);
		empNo = App.getInstance().getUserToken();
		empName = App.getInstance().getUserAccount();
		// Without a network the avatar thread is never started, so img_head keeps whatever the
		// layout gives it.
		if (this.getNetworkstate()) {
			new Thread(new HeadImageLoader()).start();
		}

		// Tag 1 marks a tab as not yet loaded. It must be set before showLeft, because showLeft
		// calls getTag().equals and a missing tag would be null.
		ly_left.setTag(1);
		ly_right.setTag(1);
		showLeft();
	}

	/**
	 * 加载个人头像
	 */
	private class HeadImageLoader implements Runnable {

		/**
		 * Runs on a plain Thread, so it never touches views; it only posts message 2 with the file
		 * path, or message 3 when there is nothing to show.
		 */
		@Override
		public void run() {
			// 下载头像
			ResponseParser barchartTopRight = new ResponseParser();
			String path = barchartTopRight.downloadImage(empNo, userType);

			// 如果下载下来头像
			if (TextUtils.isEmpty(path) || !(new File(path).exists())) {
				// An empty path, or a path whose file is absent, both fall back to the default
				// avatar.
				handler.sendEmptyMessage(3);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				msg.obj = path;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Created during field initialisation on the main thread, so the no-argument Handler binds to
	 * that looper and handleMessage can update img_head.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2:
				// 如果设置过头像
				if (msg.obj != null) {
					// The file is checked again here because it could have been removed after the
					// worker posted the path.
					if (new File((String) msg.obj).exists()) {

						// The processed bitmap is set as the background with alpha 0, so it is
						// invisible, and setImageBitmap then shows a second decode of the same
						// file.
						BitmapDrawable bd = new BitmapDrawable(
								BitmapUtils2.processBitmap(BitmapFactory.decodeFile((String) msg.obj)));
						img_head.setBackgroundDrawable(bd);
						img_head.getBackground().setAlpha(0);
						img_head.setImageBitmap(BitmapUtils2.processBitmap(BitmapFactory.decodeFile((String) msg.obj)));

					} else {
						img_head.setBackgroundResource(R.drawable.a000063);
					}
				} else {
					img_head.setBackgroundResource(R.drawable.a000063);
				}
				break;

			case 3:
				img_head.setBackgroundResource(R.drawable.a000063);
				break;
			}
		};
	};

	/**
	 * super finishes the activity; the app-level registration is then removed.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	/**
	 * The back button goes through onBackPressed so that the unregister step runs as well.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.ly_left:
			showLeft();
			break;
		case R.id.ly_right:
			showRight();
			break;
		default:
			break;
		}
	}

	/**
	 * initView must come before initDataTop, because the task's onPostExecute writes into the
	 * TextViews that initView finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_recharge_note_02);
		initView();
		initDataTop();
	}

	/**
	 * Show and hide are two separate commits. The underline views and text colours switch so that
	 * only the left tab looks selected.
	 */
	private void showLeft()
	{
		getSupportFragmentManager().beginTransaction().show(fragment_left).commit();
		getSupportFragmentManager().beginTransaction().hide(fragment_right).commit();
		view_left.setVisibility(View.VISIBLE);
		view_right.setVisibility(View.INVISIBLE);
		tv_left.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
		tv_right.setTextColor(getResources().getColor(R.color.heart_help_title_tx));

		// Only the first selection triggers loadRecords; the tag then becomes 2, so later taps
		// only switch visibility.
		if(ly_left.getTag().equals(1)){
			ly_left.setTag(2);
			FrgRechargeNoteLeftNew frg = (FrgRechargeNoteLeftNew) fragment_left;
			frg.loadRecords();
		}
	}
	/**
	 * Mirror of showLeft: it shows fragment_right, and the first time only it calls loadRights.
	 */
	private void showRight()
	{
		getSupportFragmentManager().beginTransaction().show(fragment_right).commit();
		getSupportFragmentManager().beginTransaction().hide(fragment_left).commit();
		view_left.setVisibility(View.INVISIBLE);
		view_right.setVisibility(View.VISIBLE);
		tv_left.setTextColor(getResources().getColor(R.color.heart_help_title_tx));
		tv_right.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
		if(ly_right.getTag().equals(1)){
			ly_right.setTag(2);
			FrgRechargeNoteRight fragmentRight = (FrgRechargeNoteRight) fragment_right;
			fragmentRight.loadRights();

		}
	}

	/**
	 * The format string gets four arguments in order: the URL-encoded device id, the literal
	 * "Android", the encoded version number and the AES-encrypted token. Any exception is only
	 * printed, so the screen then shows neither a task nor the error dialog.
	 */
	private void initDataTop() {
		try {
			UrlConstants constants = new UrlConstants();
			String url = String.format(constants.rechargeNoteUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyRechargeNote02.this)),
					"Android",
					URLEncoder.encode(CommonUtils.getEncodedVersionNumber(AtyRechargeNote02.this)),
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())));

			if (getNetworkstate()) {
				new RechargeNoteTask().execute(url);
			} else {
				// 显示网络错误
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	class RechargeNoteTask extends AsyncTask<String, Void, RechargeNoteInfoBean> {
		private ProgressDialog progressDialog;
		private TimeoutTimer countDownTimer;

		@Override
		protected RechargeNoteInfoBean doInBackground(String... params) {
			RechargeNoteInfoBean bean = null;
			String url = params[0];
			if (!TextUtils.isEmpty(url)) {
				ResponseParser barchartTopRight = new ResponseParser();
				bean = barchartTopRight.parseDdmInfo(url);
			}
			return bean;
		}

		/**
		 * Runs instead of onPostExecute once the timer has cancelled the task, so the header stays
		 * unfilled; it only stops the timer and closes the dialog.
		 */
		@Override
		protected void onCancelled(RechargeNoteInfoBean bean) {
			this.countDownTimer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		/**
		 * isOk "1" fills the header. "5" offers a logout dialog whose confirm closes every
		 * activity through App. Any other value shows the server message as a toast.
		 */
		@Override
		protected void onPostExecute(RechargeNoteInfoBean bean) {
			super.onPostExecute(bean);
			this.countDownTimer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (bean != null) {

				if (TextUtils.equals(bean.getIsOk(), "1")) {
					tv_name.setText(bean.getNickName());
					tv_num.setText(bean.getDdm());
					tv_lev.setText(bean.getDdmLevel());
					tv_lev_s.setText(bean.getDdmLevel());
					tv_integral_desc.setText(bean.getIntegralDesc());
				} else if (TextUtils.equals(bean.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(AtyRechargeNote02.this, bean.getMsg());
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
				} else if (TextUtils.equals(bean.getIsOk(), "2")) {
					ToastUtils2.showTextToast(AtyRechargeNote02.this, bean.getMsg(), Toast.LENGTH_SHORT);
				} else {
					ToastUtils2.showTextToast(AtyRechargeNote02.this, bean.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				// 网络异常
				ToastUtils2.showTextToast(AtyRechargeNote02.this,
						AtyRechargeNote02.this.getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		/**
		 * 10 * 60 * 1000 = 600000 ms, so the task gets ten minutes, with one tick per second. A
		 * cancelable dialog can be dismissed with back, but no cancel listener is set, so the task
		 * keeps running.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			countDownTimer = new TimeoutTimer(10 * 60 * 1000, 1000);
			countDownTimer.start();
			progressDialog = new ProgressDialog(AtyRechargeNote02.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog
					.setMessage(AtyRechargeNote02.this.mContext.getResources().getString(R.string.loading_please_wait));
			progressDialog.setCancelable(true);
			progressDialog.show();

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * 倒计时
		 */
		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			/**
			 * cancel(false) does not interrupt doInBackground; it only makes onCancelled(bean) run
			 * in place of onPostExecute when the task returns.
			 */
			@Override
			public void onFinish() {
				RechargeNoteTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, rounded down; for example 599400 ms logs 599.
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(TimeoutTimer.class, "left time : " + leftTime);
			}
		}
	}


}
