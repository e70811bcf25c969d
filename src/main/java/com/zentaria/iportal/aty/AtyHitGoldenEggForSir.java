/*
 * Runs a golden-egg lottery screen: initData posts "Attach-GetMain" and, when IsOk is "1", stores
 * awardId and batchNo, shows the award name and enables the hammer. Tapping the hammer disables
 * it, vibrates, plays a sound and runs a bounce animation. When the animation ends, the egg image
 * changes and a half-second timer runs; its finish calls initResult, which posts "Attach-Action"
 * with the stored ids and shows the prize dialog. Closing that dialog restores the egg image, and
 * a true result calls initData again to arm the next round, so the hammer only works after a
 * successful load.
 */
package com.zentaria.iportal.aty;

import android.app.Service;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.EggAttAchBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.HitGoldenEggDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

/**
 * 砸金蛋抽獎
 */

public class AtyHitGoldenEggForSir extends AtyBase implements View.OnClickListener {
	
	/**
	 * A new timer is created after each hammer animation; its onFinish is what sends the result
	 * request.
	 */
	private EggCountDownTimer connectTimeOut;
	private MediaPlayer music;
	private Vibrator vibrator;
	
	private TranslateAnimation tAnimation;
	private Button btn_back;

	private ProgressBar progressbar;
	private TextView title;
	private TextView tv_egg_title;
	private ImageView iv_hammer,iv_egg_bg;
	//获奖ID
	private String awardId = "";
	/**
	 * Both ids stay empty until initData succeeds, and initResult sends whatever they hold at that
	 * moment.
	 */
	private String batchNo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView runs before initData because the network callbacks write to the views, and
		// initView disables the hammer first.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_hit_golden_egg_for_sir);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initData();
	}

	private void initData() {
		// Loads the current award; a success with IsOk "1" is the only path that re-enables the
		// hammer.
		RestCall.builder().addParam("Func", "Attach-GetMain")
				.addParam("AccountId", AppPrefs.getUid(this))
				.setUrl("http://lottery.example/APIFurnace/API/N")
				.setSuccessCallback(new SuccessCallback() {
					@Override
					public void onSuccess(String result) {
						EggAttAchBean mBean = JSON.parseObject(
								CommonUtils.parseResultText(result),
								EggAttAchBean.class);
						// IsOk "1" means an award is ready, "5" leads to the logout dialog, and
						// any other code shows the server's message.
						if (TextUtils.equals(mBean.getIsOk(), "1")) {
							iv_hammer.setEnabled(true);
							awardId = mBean.getAwardId();
							batchNo = mBean.getBatchNo();
							tv_egg_title.setText(mBean.getAwardName());
						} else if (TextUtils.equals(mBean.getIsOk(), "5")) {
							// Confirming the dialog closes every activity registered with App;
							// cancelling leaves this screen as it is.
							LogoutDialog logoutDialog = new LogoutDialog(
									AtyHitGoldenEggForSir.this, mBean.getMsg());
							logoutDialog
									.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

										@Override
										public void onConfirm() {
											App.getInstance().finishAllActivities();
										}

										@Override
										public void onCancel() {

										}
									});
							logoutDialog.show();
						} else {
							ToastUtils2.showTextToast(
									AtyHitGoldenEggForSir.this, mBean.getMsg(),
									Toast.LENGTH_LONG);
						}
					}
				}).setErrorCallback(new ErrorCallback() {
					@Override
					public void onError(int errno, String strerror) {
						// On a network error or failure only a toast is shown, so the hammer stays
						// disabled until the screen is opened again.
						ToastUtils2.showResToast(AtyHitGoldenEggForSir.this,
								R.string.network_connection_abnormal,
								Toast.LENGTH_LONG);
					}
				}).setFailureCallback(new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showResToast(AtyHitGoldenEggForSir.this,
								R.string.network_connection_abnormal,
								Toast.LENGTH_LONG);
					}
				}).build().post();
	}

	private void initResult() {
		// Reports the hit using the awardId and batchNo kept by the last successful initData.
		RestCall.builder().addParam("Func", "Attach-Action")
				.addParam("AccountId", AppPrefs.getUid(this))
				.addParam("AwardId", awardId).addParam("BatchNo", batchNo)
				.setUrl("http://lottery.example/APIFurnace/API/N")
				.setSuccessCallback(new SuccessCallback() {
					@Override
					public void onSuccess(String result) {
						EggAttAchBean mBean = JSON.parseObject(
								CommonUtils.parseResultText(result),
								EggAttAchBean.class);
						if (TextUtils.equals(mBean.getIsOk(), "1")) {
							// With a null or empty prize list no dialog appears, the egg keeps its
							// hit image, and the hammer stays disabled.
							if (mBean.getList()!=null && mBean.getList().size()>0) {
								HitGoldenEggDialog dialog = new HitGoldenEggDialog(
										AtyHitGoldenEggForSir.this, mBean.getList());
								dialog.setResultListener(new HitGoldenEggDialog.ResultListener() {
									@Override
									public void onResult(boolean isok) {
										// A true result reloads the award and re-enables the
										// hammer; a false one leaves the hammer disabled.
										iv_egg_bg.setBackgroundResource(R.drawable.egg_for_sir_bg01);
										if (isok) {
											initData();
										}
									}
								});
								dialog.show();
							}
						} else {
							ToastUtils2.showTextToast(
									AtyHitGoldenEggForSir.this, mBean.getMsg(),
									Toast.LENGTH_LONG);
						}
					}
				}).setErrorCallback(new ErrorCallback() {
					@Override
					public void onError(int errno, String strerror) {
						ToastUtils2.showResToast(AtyHitGoldenEggForSir.this,
								R.string.network_connection_abnormal,
								Toast.LENGTH_LONG);
					}
				}).setFailureCallback(new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showResToast(AtyHitGoldenEggForSir.this,
								R.string.network_connection_abnormal,
								Toast.LENGTH_LONG);
					}
				}).build().post();
	}

	private void initView() {
		btn_back = findViewById(R.id.btn_back);
		tv_egg_title = findViewById(R.id.tv_egg_title);
		title = findViewById(butterknife.R.id.title);
		title.setText(mContext.getResources().getString(R.string.supervisor_on_site_lottery));
		btn_back.setOnClickListener(this);
		iv_hammer = findViewById(R.id.iv_hammer);
		iv_egg_bg = findViewById(R.id.iv_egg_bg);
		iv_hammer.setOnClickListener(this);
		progressbar = findViewById(R.id.refresh_overtime_working_progressbar);
		progressbar.setVisibility(View.GONE);
		
		// The hammer starts disabled so it cannot be tapped before awardId and batchNo arrive.
		iv_hammer.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.onBackPressed();
			break;
		case R.id.iv_hammer:
			startHitEggAnimation();
			// Disabling right after the tap stops repeat taps from starting extra animations,
			// timers and result requests.
			iv_hammer.setEnabled(false);
			
			
			vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
			//等待0.01s後震動0.5s,不重複
			vibrator.vibrate(new long[]{10,500},-1); 
			break;
		default:
			break;
		}

	}

	/**
	 * 點擊 砸蛋動畫
	 */
	private void startHitEggAnimation() {
		
		// A new player is created on every tap to play the pop sound.
		music = MediaPlayer.create(this, R.raw.demopage_effect_pop);  
        music.start(); //进行播放  
		
		WindowManager windowManager = getWindowManager();   
		Display display = windowManager.getDefaultDisplay();    
		int screenWidth = display.getWidth() ;  
		int screenHeight = display.getHeight();  
		
		// The offsets are in pixels, relative to the hammer: a 200-pixel-wide view moves from x 30
		// to x -200, and a 200-pixel-tall view from y 30 to y 200.
		tAnimation = new TranslateAnimation(iv_hammer.getWidth()/4-20, -200, iv_hammer.getHeight()/4-20 ,200);

		tAnimation.setInterpolator(new BounceInterpolator());
		tAnimation.setDuration(500);
		// Without fill-after, the hammer jumps back to its resting place when the animation ends.
		tAnimation.setFillAfter(false);
		iv_hammer.startAnimation(tAnimation);
		tAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Shows the broken-egg image. The dialog result later resets it to the first
				// image.
				iv_egg_bg.setBackgroundResource(R.drawable.egg_for_sir_bg02);
				
				//倒計時500毫秒,間隔1000毫秒
				connectTimeOut=new EggCountDownTimer(500, 1000);
				// The 500 ms span is shorter than the 1000 ms interval, so the timer works as a
				// half-second delay before initResult.
				connectTimeOut.start();
			}
		});
		
	}
	
	/**
	 * 倒計時內部類   時間倒數
	 */
	class EggCountDownTimer extends CountDownTimer{
		
		public EggCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {  //倒計時結束時調用
			initResult();
		}

		@Override
		public void onTick(long millisUntilFinished) {  //每隔countDownInterval毫秒調用一次
			// Integer division rounds down, so 500 ms left logs as 0.
			long second = millisUntilFinished / 1000;
			AppLog.debugTagged(EggCountDownTimer.class,"left time : " + second);
		}
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unregisters the activity only on the back path, matching the register call in onCreate.
		app.unregisterActivity(this);
	}
}
