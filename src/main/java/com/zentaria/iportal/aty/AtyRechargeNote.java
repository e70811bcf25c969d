/*
 * Shows the user's points record page: a header with name, points, level and avatar, and two tabs
 * that switch between a left and a right record fragment. onCreate binds the views, starts a
 * thread that downloads the avatar and posts the local file path to a main-thread Handler, shows
 * the left tab, then fetches header data with RechargeNoteInfoTask. The tags on ly_left and
 * ly_right start at 1 and change to 2 the first time their fragment loads. Each list therefore
 * loads at most once per activity instance, and later tab taps only toggle visibility.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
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
import com.zentaria.iportal.frg.FrgRechargeNoteLeft;
import com.zentaria.iportal.frg.FrgRechargeNoteRight;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.net.URLEncoder;

/**
 * 积分记录
 * 
 * 
 */
public class AtyRechargeNote extends AtyBase implements View.OnClickListener {
	/** 返回键 */
	private Button btn_back;
	/** 标题 */
	private TextView title;
	/** 姓名 */
	private TextView tv_name;
	/** 等级 */
	private TextView tv_lev;
	/** 等级 */
	private TextView tv_lev_s;
	/** 积分数量 */
	private TextView tv_num;
	/** 使用的积分的Button */
	private TextView tv_left;
	/** 获得积分的Button */
	private TextView tv_right;
	/** 使用积分的LinearLayout */
	private LinearLayout ly_left;
	/** 获得积分的LinearLayout */
	private LinearLayout ly_right;
	/** 使用积分的Fragment */
	private Fragment fragment_left;
	/** 获得积分的Fragment */
	private Fragment fragment_right;
	/** 使用积分的view */
	private View view_left;
	/** 获得积分的view */
	private View view_right;
	/** 头像图片 */
	private ImageView img_head;
	/**
	 * Read from AppPrefs and passed with empNo to downloadImage.
	 */
	private String userType;
	/** 工号 */
	private String empNo;
	private String empName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_recharge_note);
		initView();
		initDataTop();
	}

	@SuppressLint("NewApi")
	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_name = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);
		tv_lev = (TextView) findViewById(R.id.tv_lev);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_right = (TextView) findViewById(com.zentaria.dallas_mo.R.id.tv_right);
		tv_lev_s = (TextView) findViewById(R.id.tv_lev_s);
		btn_back = (Button) findViewById(R.id.btn_back);
		img_head = (ImageView) findViewById(R.id.img_head);
		view_left = (View) findViewById(R.id.view_left);
		view_right = (View) findViewById(R.id.view_right);
		ly_left = (LinearLayout) findViewById(R.id.ly_left);
		ly_right = (LinearLayout) findViewById(R.id.ly_right);
		fragment_left = getSupportFragmentManager().findFragmentById(
				R.id.fragment_left);
		fragment_right = getSupportFragmentManager().findFragmentById(
				R.id.fragment_right);
		title.setText(mContext.getResources().getString(
				R.string.consumption_records));
		btn_back.setOnClickListener(this);
		ly_left.setOnClickListener(this);
		ly_right.setOnClickListener(this);
		// tv_lev_s receives the same level text as tv_lev but is drawn at 10% opacity.
		tv_lev_s.setAlpha(0.1f);
		
		// These fields must be set before the thread starts because HeadImageLoader reads them off
		// the main thread.
		userType = AppPrefs.getUserType(AtyRechargeNote.this);
		empNo = App.getInstance().getUserToken();
		empName = App.getInstance().getUserAccount();
		// Without a connection no message is ever sent, so img_head keeps whatever the layout
		// gives it.
		if (getNetworkstate()) {
			new Thread(new HeadImageLoader()).start();
		}
		// Both tags must be the Integer 1, because showLeft and showRight test getTag().equals(1);
		// a String "1" would never match and the lists would never load. They are set before
		// showLeft so the left list loads right away.
		ly_left.setTag(1);
		ly_right.setTag(1);
		showLeft();
	}

	/**
	 * 显示左边的list和更新数据
	 */
	private void showLeft() {
		// 设置Fragment(显示与隐藏)
		getSupportFragmentManager().beginTransaction().show(fragment_left)
				.commit();
		// 隐藏右边的Fragment
		getSupportFragmentManager().beginTransaction().hide(fragment_right)
				.commit();
		// 设置View的隐藏和可见
		view_left.setVisibility(View.VISIBLE);
		view_right.setVisibility(View.INVISIBLE);
		// 两个Button中的字的颜色的改变
		tv_left.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
		tv_right.setTextColor(getResources().getColor(
				R.color.heart_help_title_tx));
		// 获得积分和使用积分的list 更新数据
		if (ly_left.getTag().equals(1)) {
			// The tag changes before the load, so later taps on the left tab only show the
			// fragment again.
			ly_left.setTag(2);
			((FrgRechargeNoteLeft) fragment_left).loadRechargeNotes();
		}
	}

	/**
	 * 显示右边的list和更新数据
	 */
	private void showRight() {
		// 设置Fragment(显示与隐藏)
		getSupportFragmentManager().beginTransaction().show(fragment_right)
				.commit();
		// 隐藏左边的Fragment
		getSupportFragmentManager().beginTransaction().hide(fragment_left)
				.commit();
		// 设置View的隐藏和可见
		view_left.setVisibility(View.INVISIBLE);
		view_right.setVisibility(View.VISIBLE);
		// 两个Button中的字的颜色的改变
		tv_left.setTextColor(getResources().getColor(
				R.color.heart_help_title_tx));
		tv_right.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
		// 获得积分和使用积分的list,更新数据
		if (ly_right.getTag().equals(1)) {
			// The first tap on the right tab loads its list once; later taps only switch
			// visibility.
			ly_right.setTag(2);
			((FrgRechargeNoteRight) fragment_right).loadRights();
		}
	}

	/**
	 * 处理头像加载的结果：what为2时显示下载的头像，为3时显示默认头像
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {

			// The Handler is created during construction on the main thread, so these view updates
			// run there even though HeadImageLoader posts from its own thread.
			switch (msg.what) {

			case 2: {
				if (msg.obj != null) {
					// The file is checked again here because it may have vanished between the
					// background check and delivery.
					File file = new File((String) msg.obj);
					if (file.exists()) {
						Bitmap bitmap = BitmapFactory
								.decodeFile((String) msg.obj);
						BitmapDrawable drawable = new BitmapDrawable(
								BitmapUtils2.transform(bitmap));
						img_head.setBackgroundDrawable(drawable);
						// The file is decoded and transformed twice. The copy used as background
						// is made fully transparent, so only the image bitmap set next is visible.
						img_head.getBackground().setAlpha(0);
						img_head.setImageBitmap(BitmapUtils2
								.transform(BitmapFactory
										.decodeFile((String) msg.obj)));
					} else {
						img_head
								.setBackgroundResource(R.drawable.a000063);
					}
				} else {
					img_head.setBackgroundResource(R.drawable.a000063);
				}
				break;
			}
			case 3: {
				img_head.setBackgroundResource(R.drawable.a000063);
				break;
			}
			}
		}
	};

	/**
	 * Fetches the name, points and level for the header. The URL arguments match the redemption
	 * screen's balance request: the encoded device id, plain "Android", the encoded version and
	 * the encrypted token.
	 */
	private void initDataTop() {
		try {
			UrlConstants urlConstants = new UrlConstants();
			String rechargeNote = String.format(
					urlConstants.rechargeNoteUrl,
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(AtyRechargeNote.this)),
					"Android",
					URLEncoder.encode(CommonUtils
							.getEncodedVersionNumber(AtyRechargeNote.this)),
					URLEncoder.encode(AesUtils.encrypt(App.getInstance()
							.getUserToken())));
			if (!getNetworkstate()) {
				new NetworkErrorDialog(AtyRechargeNote.this).show();
			} else {
				new RechargeNoteInfoTask().execute(rechargeNote);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The activity finishes first, then it is unregistered from the app; btn_back also routes
		// here.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click before the tab and back ids below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.ly_right:
			showRight();
			break;
		case R.id.ly_left:
			showLeft();
			break;
		default:
			break;
		}
	}

	/**
	 * 积分信息的获取
	 * 
	 * 
	 */
	class RechargeNoteInfoTask extends
			AsyncTask<String, Void, RechargeNoteInfoBean> {
		/**
		 * Fetches header data in the background, with the same 600-second timer and cancelable
		 * progress dialog as the other screen's tasks.
		 */
		CancelTimer timer;
		ProgressDialog progressDialog;

		@Override
		protected RechargeNoteInfoBean doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			ResponseParser response = new ResponseParser();
			return response.parseDdmInfo(url);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The timer runs 600000 ms with 1000 ms ticks. When it finishes, cancel(false) makes
			// onCancelled(result) run instead of onPostExecute, so a late result is discarded.
			timer = new CancelTimer(600000L, 1000L);
			timer.start();
			progressDialog = new ProgressDialog(AtyRechargeNote.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog
					.setMessage(mContext.getResources().getString(
							R.string.loading_please_wait));
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(RechargeNoteInfoBean result) {
			// Reached only after a cancel; it clears the timer and dialog and leaves the header
			// unchanged.
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(RechargeNoteInfoBean result) {
			super.onPostExecute(result);
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				// Status "1" fills name, points and both level views. "5" offers the logout
				// dialog. Any other status toasts the server message, and a null result toasts the
				// network error.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					tv_name.setText(result.getNickName());
					tv_num.setText(result.getDdm());
					tv_lev.setText(result.getDdmLevel());
					tv_lev_s.setText(result.getDdmLevel());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(AtyRechargeNote.this,
							result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					dialog.show();
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					ToastUtils2.showTextToast(AtyRechargeNote.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				} else {
					ToastUtils2.showTextToast(AtyRechargeNote.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				}

			} else {
				ToastUtils2.showTextToast(AtyRechargeNote.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		class CancelTimer extends CountDownTimer {

			public CancelTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				RechargeNoteInfoTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftSeconds = millisUntilFinished / 1000;
				AppLog.debugTagged(CancelTimer.class, "left time : "
						+ leftSeconds);
			}

		}
	}

	/**
	 * Runs on a plain thread. downloadImage returns a local path, and the handler gets what=2 with
	 * that path only when the file exists. An empty path or a missing file sends what=3, which
	 * shows the default avatar a000063.
	 */
	private class HeadImageLoader implements Runnable {
		@Override
		public void run() {
			ResponseParser response = new ResponseParser();
			String downloadUrl = response.downloadImage(empNo, userType);
			if (!TextUtils.isEmpty(downloadUrl)) {
				File file = new File(downloadUrl);
				if (file.exists()) {
					Message msg = handler.obtainMessage();
					msg.what = 2;
					msg.obj = downloadUrl;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(3);
				}

			} else {
				handler.sendEmptyMessage(3);
			}
		}
	}

}
