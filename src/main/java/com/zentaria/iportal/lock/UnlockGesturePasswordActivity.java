/*
 * Shows a gesture-pattern lock screen and checks the drawn pattern against the one held by the
 * application's LockPatternUtils. The integer passed under the FLAGS extra chooses the prompt and
 * what a correct pattern leads to: drawing a new pattern, simply closing, or opening the guide or
 * the main screen. Wrong patterns of at least four cells count toward a limit of five; reaching
 * it, or confirming the forgotten-pattern link, logs the user out locally. onResume closes the
 * screen at once when no pattern is saved.
 */
package com.zentaria.iportal.lock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppManager;
import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.aty.AtyBaseLock;
import com.zentaria.iportal.aty.AtyLoginSelect;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.aty.AtyUserGuideView;
import com.zentaria.iportal.view.ConfirmCancelDialog;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class UnlockGesturePasswordActivity extends AtyBaseLock{
	public static final String FLAGS = "FLAGS";
	// 手势密码
	public static final int DEVICE_LOCK_SETTING_FLAG_OFFEN = 5;
	public static final int DEVICE_LOCK_MODIFY_PWD_FLAG = 6;
	public static final int DEVICE_LOCK_MODIFY_FIRSTLOGIN_FLAG = 7;
	public static final int DEVICE_LOCK_MODIFY_LOGIN_FLAG = 8;
	/**
	 * Starts at zero and is only ever increased, by wrong patterns of four or more cells, so the
	 * retry limit covers the whole life of this activity.
	 */
	private int mFailedPatternAttemptsSinceLastTimeout = 0;
	private CountDownTimer mCountdownTimer = null;
	/**
	 * Read from the FLAGS extra in intiData; it picks the header prompt, the branch taken on a
	 * correct pattern and whether back exits the app.
	 */
	private int device_unlock_intentflag;
	private TextView mHeadTextView;
	private LockPatternView mLockPatternView;// 手势主界面
	private Animation mShakeAnim;
	private Toast mToast;
	/**
	 * Reuses a single Toast, so a second message replaces the text of the first rather than
	 * queueing another toast.
	 */
	private void showToast(CharSequence message) {
        if (null == mToast) {
            mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0 );
        } else {
            mToast.setText(message);
        }
        mToast.show();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_unlock);
		// intiView must run first, because intiData writes into mHeadTextView, which is only found
		// there.
		intiView();
		intiData();
	}

	private TextView gesturepwd_unlock_forget_TV;
	public void intiView(){
		mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
		// The listener is a field initializer, so it already exists when onCreate runs.
		mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);
		mLockPatternView.setTactileFeedbackEnabled(true);
		mHeadTextView = (TextView) findViewById(R.id.gesturepwd_unlock_text);
		
		gesturepwd_unlock_forget_TV = (TextView) findViewById(R.id.gesturepwd_unlock_forget);
		gesturepwd_unlock_forget_TV.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				ConfirmCancelDialog confirmcanceldialog = new ConfirmCancelDialog(UnlockGesturePasswordActivity.this, 
						getString(R.string.forget_gesture_password_title),
						getString(R.string.forget_gesture_password_content));
				confirmcanceldialog.setConfirmCancelDialogListener(new ConfirmCancelDialog.OnConfirmCancelDialogListenerCommom(){
					@Override
					public void dialog_Confirm(){
						// Confirming logs out locally, opens login selection and closes this
						// screen; cancelling does nothing and leaves the lock in place.
						AppManager am=new AppManager(UnlockGesturePasswordActivity.this,app);
			        	am.userLocalLogout();
			        	startActivity(new Intent(UnlockGesturePasswordActivity.this,AtyLoginSelect.class));
			        	finish();
					}
					@Override
					public void cancel_Confirm(){}
				});
				confirmcanceldialog.show();
			}
		});
		
		mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
	}
	
	public void intiData(){
		// 手势密码验证
		device_unlock_intentflag = getIntent().getIntExtra(FLAGS, DEVICE_LOCK_SETTING_FLAG_OFFEN);
		if (device_unlock_intentflag == DEVICE_LOCK_MODIFY_PWD_FLAG) {
			mHeadTextView.setText("请绘制旧手势密码");
		} else {
			mHeadTextView.setText("请绘制手势密码");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 未保存手势密码时，已登录则退出本地登录并回到主界面，随后关闭本界面
		if (!(App.getInstance().getLockPatternUtils().savedPatternExists())) {
			if(AppSharedPreference.isLogin(this)){
				AppManager am=new AppManager(this,app);
	        	am.userLocalLogout();
	        	startActivity(new Intent(UnlockGesturePasswordActivity.this,AtyMain.class).putExtra("AtyMain", ""));
			}
			// finish and return run whether or not the user was logged in, so this screen never
			// stays open without a saved pattern to check against.
			finish();
			return;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mCountdownTimer != null)
			mCountdownTimer.cancel();
	}
	@Override
	public void onBackPressed() {
		// The super call runs first; only for the plain unlock flag does the whole application
		// then exit, after a toast.
		super.onBackPressed();		
		if(device_unlock_intentflag == DEVICE_LOCK_SETTING_FLAG_OFFEN){// 这个界面是强制登陆界面，监听后退事件，退出系统
			showToast("退出系统");
			App.getInstance().exit();		
		}
	}
	
	/**
	 * Removed from the view's queue when a new pattern starts or the pattern is cleared, so a
	 * pending clear cannot wipe a fresh drawing.
	 */
	private Runnable mClearPatternRunnable = new Runnable() {
		public void run() {
			mLockPatternView.clearPattern();
		}
	};

	/**
	 * The pattern listener that checks the drawn pattern against the saved
	 * lock pattern.
	 */
	protected LockPatternView.OnPatternListener mChooseNewLockPatternListener = new LockPatternView.OnPatternListener() {

		public void onPatternStart() {
			mLockPatternView.removeCallbacks(mClearPatternRunnable);
			patternInProgress();
		}

		public void onPatternCleared() {
			mLockPatternView.removeCallbacks(mClearPatternRunnable);
		}

		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			if (pattern != null) {
				// A null pattern is ignored entirely: it is neither checked nor counted as a
				// failure.
				if (App.getInstance().getLockPatternUtils().checkPattern(pattern)) {
					mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
					// Flag 7 matches no case and reaches default, so a correct pattern with that
					// flag marks the view Correct but leaves the screen open.
					switch(device_unlock_intentflag){
					case DEVICE_LOCK_MODIFY_PWD_FLAG:// 旧手势密码正确，跳到绘制新手势密码界面
						Intent intent = new Intent(UnlockGesturePasswordActivity.this,CreateGesturePasswordActivity.class);
						// Passes the modify flag on, so the creation screen knows it is replacing
						// an existing pattern.
						intent.putExtra(FLAGS, DEVICE_LOCK_MODIFY_PWD_FLAG);
						startActivity(intent);
						finish();
						break;
					case DEVICE_LOCK_SETTING_FLAG_OFFEN:// 手势解锁APP正确
						// Clears the stored need-authorisation flag before closing, so the screen
						// beneath is shown again.
						AppSharedPreference.setSecurityNeedAuthorized(UnlockGesturePasswordActivity.this,false);
						finish();
						break;
					case DEVICE_LOCK_MODIFY_LOGIN_FLAG:
						// A guide user is sent to the guide once, and the guide flag is cleared
						// straight after; everyone else goes to the main screen.
						if(AppSharedPreference.getIsGuideUser(UnlockGesturePasswordActivity.this)){
							startActivity(new Intent(UnlockGesturePasswordActivity.this,AtyUserGuideView.class));
							AppSharedPreference.setIsGuideUser(UnlockGesturePasswordActivity.this,false);
						}else{
							startActivity(new Intent(UnlockGesturePasswordActivity.this,AtyMain.class).putExtra("AtyMain", ""));
						}
						AppSharedPreference.setSecurityNeedAuthorized(UnlockGesturePasswordActivity.this,false);
						finish();
						break;
					default :
						break;
					}
				} else {
					mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
					// Patterns of fewer than four cells only show a toast and do not use up an
					// attempt.
					if (pattern.size() >= 4) {
						mFailedPatternAttemptsSinceLastTimeout++;
						// Example: the third counted failure gives retry 2; the fifth gives 0,
						// which also raises the logout dialog; a sixth gives -1 and skips this
						// whole block.
						int retry = 5
								- mFailedPatternAttemptsSinceLastTimeout;
						if (retry >= 0) {
							mHeadTextView.setText("密码错误，还可以再输入"+retry+"次");
							// Clears at once rather than through mClearPatternRunnable, so the
							// user can redraw straight away.
							mLockPatternView.clearPattern();// 清除并继续绘制
							mHeadTextView.setTextColor(Color.RED);
							mHeadTextView.startAnimation(mShakeAnim);
							if(retry == 0){
								String title = getString(R.string.gesture_password_title);
								String content = getString(R.string.gesture_password_content);
								// Both buttons log the user out locally; only confirm goes on to
								// open login selection before finishing.
								ConfirmCancelDialog confirmcanceldialog = new ConfirmCancelDialog(UnlockGesturePasswordActivity.this, title,content);
								confirmcanceldialog.setConfirmCancelDialogListener(new ConfirmCancelDialog.OnConfirmCancelDialogListenerCommom(){
									@Override
									public void dialog_Confirm(){
										AppManager am=new AppManager(UnlockGesturePasswordActivity.this,app);
							        	am.userLocalLogout();
							        	startActivity(new Intent(UnlockGesturePasswordActivity.this,AtyLoginSelect.class));
										finish();
									}
									@Override
									public void cancel_Confirm(){
										AppManager am=new AppManager(UnlockGesturePasswordActivity.this,app);
							        	am.userLocalLogout();
							        	finish();
									}
								});
								confirmcanceldialog.show();
								confirmcanceldialog.cancelGone();
								confirmcanceldialog.setCancelable(false);// 点击屏幕，对话框不消失
							}
						}
					} else {
						showToast("输入长度不够，请重试");
					}
				}
			}
		}

		private void patternInProgress() {
			
		}

		public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
			
		}
		private void showNormalDia()
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(UnlockGesturePasswordActivity.this);
            builder.setIcon(R.drawable.icon_test);
            builder.setTitle("手势密码已失效");
            builder.setMessage("登录后请重新设置手势密码！");
            builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	showToast("登陆后请重新设置手势密码");
                	AppManager am=new AppManager(UnlockGesturePasswordActivity.this,app);
                	am.userLocalLogout();
				
                	Intent intent = new Intent();
					intent.setClass(UnlockGesturePasswordActivity.this,AtyLoginSelect.class);
					startActivity(intent);
					finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                	finish();
                }
            });
            builder.create().show();//弹出对话框
        }
	};
}
