/*
 * Shows a quiz player's profile screen. On create it reads a type id, a view/challenge flag and an
 * account from the launching intent, looks up the views, then fetches the user's info in a
 * background task using an encrypted account and an encoded device id. The task's result fills the
 * name, department, score, correct-answer count and rate views, shows one to three level images,
 * and caches several values in fields. When the start button is tapped, those cached fields are
 * forwarded as extras to AtyHappyTimeWisdomStageVS. A countdown timer cancels the task if it runs
 * too long.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.HappyTimeUserInfo;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;

public class AtyHappyTimeWisdomStagePDetail extends AtyBase implements View.OnClickListener{
	private TextView title;
	private Button btn_back;
	private Button wisdom_stage_start_btn;
	private TextView wisdom_user_name_tx;
	private TextView wisdom_user_userdept_tx;
	private TextView wisdom_user_score;
	private TextView wisdom_user_all_num;
	private TextView wisdom_user_rate;
	private ImageView wisdom_user_head_img;
	private ImageView wisdom_detail_img_one;
	private ImageView wisdom_detail_img_two;
	private ImageView wisdom_detail_img_three;
	private ImageView wisdom_detail_img_four;
	private ImageView wisdom_detail_img_five;
	private ImageView wisdom_detail_img_six;
	private ImageView wisdom_detail_img_seven;
	private ImageView wisdom_detail_img_eight;
	private ImageView wisdom_detail_img_nine;
	private ImageView wisdom_detail_img_ten;
	private ImageView wisdom_detail_img_eleven;
	private ImageView wisdom_detail_img_twelve;
	private ImageView wisdom_detail_img_thirteen;
	private ImageView wisdom_detail_img_fourteen;
	private ImageView wisdom_detail_img_fifteen;
	/**
	 * These fields are filled only by a successful response (isOk "1") and read by onClick to
	 * build the challenge intent, so each stays null until then.
	 */
	private String allScore;
	private String typeId;
	private String winRate;
	private String userName;
	private String userDept;
	private String headUrl;
	private String level;
	private String flag;
	/**
	 * The empty default is overwritten in onCreate by the intent extra, which is null if the extra
	 * is absent.
	 */
	private String account="";
	/**
	 * Image options shared by both result handlers for the head image: a placeholder while
	 * loading, a fallback for empty or failing URLs, a disk cache and a 300 ms fade-in.
	 */
	private DisplayImageOptions options;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_happy_time_wisdom_stage_message);
		app=App.getInstance();
		// Pairs with unregisterActivity in onBackPressed.
		app.registerActivity(this);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(
						getResources()
								.getDrawable(R.drawable.banner_default))
				.showImageForEmptyUri(R.drawable.banner1)
				.showImageOnFail(R.drawable.banner1).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		Intent intent=getIntent();
		typeId=  intent.getStringExtra("TYPEID");
		flag=intent.getStringExtra("flag");
		account=intent.getStringExtra("account");
		// initView must run before initData because the task's callbacks write into the views that
		// initView looks up.
		initView();
		initData();
	}
	private void initData(){
		try {
			UrlConstants urlConstants = new UrlConstants();
			// Fills the three placeholders of the user URL: the AES-encrypted, URL-encoded
			// account, the literal "1", and the URL-encoded device id. Any exception here, such as
			// from encryption, is printed and no request is sent.
			String http = String.format(urlConstants.happyTimeUserUrl,
					URLEncoder.encode(AesUtils.encrypt(account)), // userid
					"1",
					URLEncoder
							.encode(CommonUtils.getEncodedDeviceId(this)));          //DeviceId
			// With no network an error dialog is shown instead, no task runs, and the cached
			// fields stay null.
			if (getNetworkstate()) {
				new HappyTimeUserInfoTask().execute(http);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	private void initView() {
		btn_back=(Button) findViewById(R.id.btn_back);
		wisdom_stage_start_btn=(Button) findViewById(R.id.wisdom_stage_start_btn);
		title=(TextView) findViewById(butterknife.R.id.title);
		wisdom_user_name_tx=(TextView) findViewById(R.id.wisdom_user_name_tx);
		wisdom_user_userdept_tx=(TextView) findViewById(R.id.wisdom_user_userdept_tx);
		wisdom_user_score=(TextView) findViewById(R.id.wisdom_user_score);
		wisdom_user_all_num=(TextView) findViewById(R.id.wisdom_user_all_num);
		wisdom_user_rate=(TextView) findViewById(R.id.wisdom_user_rate);
		wisdom_user_head_img=(ImageView) findViewById(R.id.wisdom_user_head_img);
		// Only images one to eight are looked up, so the other image fields stay null; only images
		// one to three are used later.
		wisdom_detail_img_three=(ImageView) findViewById(R.id.wisdom_detail_img_three);
		wisdom_detail_img_three=(ImageView) findViewById(R.id.wisdom_detail_img_three);
		wisdom_detail_img_three=(ImageView) findViewById(R.id.wisdom_detail_img_three);
		wisdom_detail_img_three=(ImageView) findViewById(R.id.wisdom_detail_img_three);
		wisdom_detail_img_three=(ImageView) findViewById(R.id.wisdom_detail_img_three);
		wisdom_detail_img_three=(ImageView) findViewById(R.id.wisdom_detail_img_three);
		wisdom_detail_img_three=(ImageView) findViewById(R.id.wisdom_detail_img_three);
		wisdom_detail_img_eight=(ImageView) findViewById(R.id.wisdom_detail_img_eight);
		wisdom_detail_img_seven=(ImageView) findViewById(R.id.wisdom_detail_img_seven);
		wisdom_detail_img_six=(ImageView) findViewById(R.id.wisdom_detail_img_six);
		wisdom_detail_img_five=(ImageView) findViewById(R.id.wisdom_detail_img_five);
		wisdom_detail_img_four=(ImageView) findViewById(R.id.wisdom_detail_img_four);
		wisdom_detail_img_three=(ImageView) findViewById(R.id.wisdom_detail_img_three);
		wisdom_detail_img_two=(ImageView) findViewById(R.id.wisdom_detail_img_two);
		wisdom_detail_img_one=(ImageView) findViewById(R.id.wisdom_detail_img_one);
		title.setText(getResources().getString(R.string.happy_champion_information));
		// Flag "1" hides the start button and "2" shows it. Any other value leaves the layout's
		// default visibility, and flag must be non-null here.
		if (flag.equals("1")) {
			// 查看
			wisdom_stage_start_btn.setVisibility(View.GONE); 
	} else if (flag.equals("2")) {
			// 闯关
			wisdom_stage_start_btn.setVisibility(View.VISIBLE); 
	}
		btn_back.setOnClickListener(this);
		wisdom_stage_start_btn.setOnClickListener(this);
	}
	@Override
	public void onBackPressed() {
		// Unregisters after the default back handling; the title-bar back button also routes
		// through here.
		super.onBackPressed();
		app.unregisterActivity(this);
	}
	@Override
	public void onClick(View v) {
		// AtyBase sees every click before the switch runs.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();		      
			break;
		case R.id.wisdom_stage_start_btn:
			// Passes the values cached from the last successful response; if none has arrived yet,
			// these extras are null.
			Intent intent=new Intent(AtyHappyTimeWisdomStagePDetail.this,AtyHappyTimeWisdomStageVS.class);
			intent.putExtra("TYPEID", typeId);
			intent.putExtra("USERNAME", userName);
			intent.putExtra("LEVEL", level);
			intent.putExtra("ALLSCORE", allScore);
			intent.putExtra("HEADURL", headUrl);
			intent.putExtra("WINRATE", winRate);
			intent.putExtra("USERDEPT", userDept);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * 个人用户信息数据
	 * 
	 */
	class HappyTimeUserInfoTask extends AsyncTask<String, Void, HappyTimeUserInfo> {
		/**
		 * One timer per task, created in onPreExecute and cancelled in onPostExecute.
		 */
		private TaskTimeoutTimer timer;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 1 * 60 * 10000 gives 600,000 ms, or ten minutes, with a tick each second; onFinish
			// then cancels this task.
			timer = new TaskTimeoutTimer(1 * 60 * 10000, 1 * 1000);
			timer.start();
		}
		@Override
		protected HappyTimeUserInfo doInBackground(String...arg0) {
			String urlString = arg0[0];
			// An empty URL yields null, which is then reported as a network error toast.
			if (TextUtils.isEmpty(urlString)) { return null; }
			ResponseParser rp = new ResponseParser();
			// Runs off the UI thread on the full URL; a null result is reported the same way as an
			// empty URL.
			HappyTimeUserInfo userInfo = rp.parseHappyTimeUser(urlString);
			return userInfo;
		}
		@Override
		protected void onPostExecute(HappyTimeUserInfo result) {
			super.onPostExecute(result);
			// Stops the countdown so its per-second logging and timeout end once the result is in.
			timer.cancel();
			if (result != null) {
				// isOk "1" means success: each non-null value updates its view and, where onClick
				// needs it, the cached field. winRate is cached from getRightRate here, and the
				// same value is shown in the rate view further down.
				if(TextUtils.equals(result.getIsOk(), "1")) {
					if (result.getRightRate()!=null) {
						winRate=result.getRightRate();
					}
					// The head URL is cached and loaded only when it is non-empty, so an empty one
					// leaves the layout's image in place.
					if (!TextUtils.isEmpty(result.getHeadUrl())) {
						headUrl=result.getHeadUrl();
						// 增加错误时候的显示图
						ImageLoader.getInstance().displayImage(
								result.getHeadUrl(),
								wisdom_user_head_img, options);
					}
					if (result.getUserName()!=null) {
						userName=result.getUserName();
						wisdom_user_name_tx.setText(result.getUserName());
					}
					if (result.getDept()!=null) {
						userDept=result.getDept();
						wisdom_user_userdept_tx.setText(result.getDept());
					}
					if (result.getAllScore()!=null) {
						allScore=result.getAllScore();
						wisdom_user_score.setText(result.getAllScore());
					}
					if (result.getAllRightNum()!=null) {
						wisdom_user_all_num.setText(result.getAllRightNum());
					}
					if (result.getRightRate()!=null) {
						wisdom_user_rate.setText(result.getRightRate());
					}
					// For example, level "2" makes images one and two visible. Values other than
					// "1" to "3" are still cached but show no image, and nothing is hidden here,
					// so visibility otherwise follows the layout.
					if (result.getLevel()!=null) {
						level=result.getLevel();
						if (TextUtils.equals(result.getLevel(), "1")) {
							wisdom_detail_img_one.setVisibility(View.VISIBLE);
						} else if (TextUtils.equals(result.getLevel(), "2")) {
							wisdom_detail_img_two.setVisibility(View.VISIBLE);
							wisdom_detail_img_one.setVisibility(View.VISIBLE);
						} else if (TextUtils.equals(result.getLevel(), "3")) {
							wisdom_detail_img_three.setVisibility(View.VISIBLE);
							wisdom_detail_img_two.setVisibility(View.VISIBLE);
							wisdom_detail_img_one.setVisibility(View.VISIBLE);
						}
					}
				}else if (TextUtils.equals(result.getIsOk(),
						"2")) {
					// Code "2" shows a fixed resource string rather than the server message.
					ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePDetail.this, getResources().getString(
							R.string.there_is_currently_no2), Toast.LENGTH_SHORT); 
				} else if (TextUtils.equals(result.getIsOk(),
						"5")) {
					// Code "5" shows the server message in a logout dialog; confirming calls
					// finishAllActivities, and cancelling only dismisses it.
					LogoutDialog dialog = new LogoutDialog(AtyHappyTimeWisdomStagePDetail.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}
						@Override
						public void onCancel() {}
					});
					dialog.show();
				} else {
					ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePDetail.this, result.getMsg(),
							Toast.LENGTH_SHORT);
				}
			}else{
				ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePDetail.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}
		@Override
		protected void onCancelled(HappyTimeUserInfo result) {
			if (result != null) {
				if(TextUtils.equals(result.getIsOk(), "1")) {
					if (result.getRightRate()!=null) {
						winRate=result.getRightRate();
					}
					if (!TextUtils.isEmpty(result.getHeadUrl())) {
						headUrl=result.getHeadUrl();
						// 增加错误时候的显示图
						ImageLoader.getInstance().displayImage(
								result.getHeadUrl(),
								wisdom_user_head_img, options);
					}
					if (result.getUserName()!=null) {
						userName=result.getUserName();
						wisdom_user_name_tx.setText(result.getUserName());
					}
					if (result.getDept()!=null) {
						userDept=result.getDept();
						wisdom_user_userdept_tx.setText(result.getDept());
					}
					if (result.getAllScore()!=null) {
						allScore=result.getAllScore();
						wisdom_user_score.setText(result.getAllScore());
					}
					if (result.getAllRightNum()!=null) {
						wisdom_user_all_num.setText(result.getAllRightNum());
					}
					if (result.getRightRate()!=null) {
						wisdom_user_rate.setText(result.getRightRate());
					}
					if (result.getLevel()!=null) {
						level=result.getLevel();
						if (TextUtils.equals(result.getLevel(), "1")) {
							wisdom_detail_img_one.setVisibility(View.VISIBLE);
						} else if (TextUtils.equals(result.getLevel(), "2")) {
							wisdom_detail_img_two.setVisibility(View.VISIBLE);
							wisdom_detail_img_one.setVisibility(View.VISIBLE);
						} else if (TextUtils.equals(result.getLevel(), "3")) {
							wisdom_detail_img_three.setVisibility(View.VISIBLE);
							wisdom_detail_img_two.setVisibility(View.VISIBLE);
							wisdom_detail_img_one.setVisibility(View.VISIBLE);
						}
					}
				}else if (TextUtils.equals(result.getIsOk(),
						"2")) {
					ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePDetail.this, getResources().getString(
							R.string.there_is_currently_no2), Toast.LENGTH_SHORT); 
				}  else {
					ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePDetail.this, result.getMsg(),
							Toast.LENGTH_SHORT);
				}
			}else{
				ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePDetail.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();

		}
		class TaskTimeoutTimer extends CountDownTimer {
			public TaskTimeoutTimer(long millisInFuture,
									long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			@Override
			public void onFinish() {
				// 超时后取消请求任务
				HappyTimeUserInfoTask.this.cancel(false);
			}
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division gives whole seconds left; for example, 5,999 ms logs 5.
				long sec = millisUntilFinished / 1000;
				LogUtils2.debugTagged(TaskTimeoutTimer.class, "left time : " + sec);
			}
		}
	}
}
