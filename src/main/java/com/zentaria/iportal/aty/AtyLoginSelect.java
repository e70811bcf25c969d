/*
 * Runs the login-choice screen: it sends the user to the in-app login or registration screens, or
 * to an external app's login activity. On a good result it logs the account in locally. An
 * external login returns a uid, which is posted to the account endpoint. A success reply clears
 * cached data, writes the new profile into both preference stores, resets the message database,
 * recreates its tables and opens AtyMain. The "REFRESH" intent extra passes state between the
 * result handlers, the success path and onBackPressed, which starts AtyMain itself when the extra
 * is "1".
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.dallas_core.app.AppProvider;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.bean.msgbean.HistoryMsgBean;
import com.zentaria.dallas_core.bean.msgbean.MultiChatRoom;
import com.zentaria.dallas_core.bean.msgbean.NoDisturbing;
import com.zentaria.dallas_core.bean.msgbean.User;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.util.msgutil.MsgUtils;
import com.zentaria.dallas_mo.message.bean.GroupBean;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.CacheCleaner;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.UserInfoInit;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.message.addressbook.entity.ContactEntityAddress;
import com.zentaria.iportal.service.IportalMenuIntentService;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.callback.CallbackRegistry;

public class AtyLoginSelect extends AtyBase implements View.OnClickListener,IportalMenuIntentService.NextStepListener{
	@SuppressWarnings("unused")
	private static final String TAG = AtyBase.class.getSimpleName();
	
	private ImageView icon_iportal;
	private TextView title;
	private Button btn_back,btn_login,btn_enroll;
	private ProgressDialog progressDialog;
	/**
	 * Holds the serializable "itemInfo" extra read in onCreate; it stays null when the launching
	 * intent carries no such extra.
	 */
	private GridViewItemInfo gInfo = null;
	
	/**
	 * Passed to setResult in onBackPressed; this class never reassigns it, so the caller always
	 * receives 0.
	 */
	private int resultCode=0;
	/**
	 * Checks for the external app through its launch intent, then starts that app's login activity
	 * directly with request code 200; onActivityResult handles the reply when it comes back with
	 * result 201.
	 */
	private void authorizeLogin() {
		try{
			PackageManager packageManager = getPackageManager();  
			
	        Intent intent = new Intent();  
	        intent = packageManager.getLaunchIntentForPackage("com.zentaria.irecruit"); 
	        // A null launch intent means the package is not installed, so the else branch shows a
	        // toast instead of starting anything.
	        if(intent!=null)
	        {
	        	ComponentName cn = new ComponentName("com.zentaria.irecruit", "com.zentaria.irecruit.login.aty.AtyLoginNew");
	        	
	        	Intent iv = new Intent("login");
	        	Bundle extras = new Bundle();
	        	// Tells the external login activity which app is asking; the activity is expected
	        	// to return a "Uid" extra.
	        	extras.putString("Key", "iPortal");
	        	iv.putExtras(extras);
	    		iv.setComponent(cn);
	    		startActivityForResult(iv, 200); 		
	        }
	        else
	        {
	        	ToastUtils2.showShortTextToast(AtyLoginSelect.this,	"您还未安装我要聘，无法通过我要聘登录");
	        }			
        }catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Ignores an empty or null uid; otherwise it stores the uid and then asks the server for the
	 * matching account profile.
	 */
	private void authorizeLoginAsync(String uid) {
		
		if (!TextUtils.isEmpty(uid)) {
			AppPrefs.setUid(this, uid);
			loadUserInfoInitPost(uid);
		}

	}
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_login_select);
		// The trailing semicolon after the block is an empty statement and has no effect.
		if(this.getIntent()!=null){gInfo=(GridViewItemInfo)this.getIntent().getSerializableExtra("itemInfo");};
		initView();
	}
	
	private void initView(){
		title=(TextView) findViewById(R.id.title);
		btn_back=(Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		btn_login=(Button) findViewById(com.zentaria.iportalandroid.R.id.btn_login);
		btn_enroll=(Button) findViewById(com.zentaria.iportalandroid.R.id.btn_enroll);
		icon_iportal=(ImageView) findViewById(com.zentaria.iportalandroid.R.id.icon_iportal);
		// The title string comes from a resource in another module's R class, while most views use
		// the app module's ids.
		title.setText(mContext.getResources().getString(com.example.iddfacelibrary.R.string.login));		
		btn_back.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_enroll.setOnClickListener(this);
		icon_iportal.setOnClickListener(this);	
	}
	
	
	/**
	 * Posts the uid with device model, OS version, an encoded phone value and the stored location.
	 * "Func" selects the server operation. The three callbacks split replies into parsed results,
	 * transport failure and server errors, and each ends in a toast or in the login sequence
	 * below.
	 */
	private void loadUserInfoInitPost(String uid){
		RestCall.builder().
				url(UrlConstants.ACCOUNT_URL).
				params("AccountId", uid).
				params("AppId", "1").
				params("ModelNo", CommonUtils.getDeviceModel()).
				params("OsVersion", CommonUtils.getOsVersion()).
				params("Tel", CommonUtils.getDefaultEncodedValue(this)).
				params("Province", AppPrefs.getProvince(this)).
				params("City", AppPrefs.getCity(this)).
				params("Area", AppPrefs.getDistrict(this)).
				params("Longitude", AppPrefs.getLongitude(this)).
				params("Latitude", AppPrefs.getLatitude(this)).
				params("Func", "Account-GetInfoByUid").
				success(new SuccessCallback() {
					@Override
					public void onSuccess(String t) {
						// The raw reply is unwrapped by CommonUtils before fastjson maps it to
						// UserInfoInit; if the parse yields null, the generic network-error toast
						// is shown.
						UserInfoInit  userInfo=JSON.parseObject(CommonUtils.parseResultText(t), UserInfoInit.class);
						if(userInfo!=null){
							// IsOk "1" is success. "2" and every other value show the server's
							// message, so the two branches act the same.
							if(TextUtils.equals(userInfo.getIsOk(), "1")){
								CacheCleaner cacheCleaner = new CacheCleaner(AtyLoginSelect.this, app);
								// The cache is cleared before any of the new account's values are
								// written below.
								cacheCleaner.clearAppData();
								
								AppPrefs.setLogin(AtyLoginSelect.this, Boolean.TRUE);
								AppPrefs.setUserName(AtyLoginSelect.this, userInfo.getUserName());
								AppPrefs.setUserType(AtyLoginSelect.this, userInfo.getRoleId());
								AppPrefs.setUserTelNum(AtyLoginSelect.this, userInfo.getTel());
								AppPrefs.setUid(AtyLoginSelect.this, userInfo.getUid());
								AppPrefs.setUserId(AtyLoginSelect.this, userInfo.getUserNO());
								// The database name is reset to empty and the change-user flag is
								// set, so the next database access starts fresh for this account.
								AppPrefs.setDbName(AtyLoginSelect.this, "");
								AppPrefs.setChangeUser(AtyLoginSelect.this, Boolean.TRUE);
								AppPrefs.setUserIdCard(AtyLoginSelect.this, userInfo.getiDCard());
								AppPrefs.setLastVersionCode(AtyLoginSelect.this, CommonUtils.getVersionCode(AtyLoginSelect.this));
								// The employee number is stored upper-cased in the core prefs and
								// lower-cased as the messaging username, so both stores must keep
								// these cases.
								com.zentaria.dallas_core.util.prefs.AppPrefs.setEmpNo(userInfo.getUserNO().toUpperCase());
								com.zentaria.dallas_core.util.prefs.AppPrefs.setEmpName("");
								if (!TextUtils.isEmpty(userInfo.getUid())) {
									com.zentaria.dallas_core.util.prefs.AppPrefs.setAccountInfo(userInfo.getUid());
								}
								User user = new User();
								user.setNickname(userInfo.getUserName());
								user.setUsername(userInfo.getUserNO().toLowerCase());
								MsgUtils.saveUser(user);
								// 配置消息列表
								AppProvider appprovider = (AppProvider) AppContextHolder.getProvider();
								appprovider.configure();
								// The database manager is reset after the provider is configured
								// for the new user, and then every message and contact table is
								// created before the flag below records that this was done.
								DatabaseManager.getInstance().reset();
								DatabaseManager.getInstance().getPrimaryHelper().createTable(NoDisturbing.class);
								DatabaseManager.getInstance().getPrimaryHelper().createTable(ChatRecord.class);
								DatabaseManager.getInstance().getPrimaryHelper().createTable(GroupBean.class);
								DatabaseManager.getInstance().getPrimaryHelper().createTable(ChatUser.class);
								DatabaseManager.getInstance().getPrimaryHelper().createTable(MultiChatRoom.class);
								DatabaseManager.getInstance().getPrimaryHelper().createTable(ChatMessage.class);
								DatabaseManager.getInstance().getPrimaryHelper().createTable(ContactEntityAddress.class);
								DatabaseManager.getInstance().getPrimaryHelper().createTable(HistoryMsgBean.class);
								AppPrefs.setXxtDbCreate(AtyLoginSelect.this, true);
								// REFRESH is set to "0" before onBackPressed so that it does not
								// start a second AtyMain on top of the one started just above.
								getIntent().putExtra("REFRESH", "0");
								startActivity(new Intent(AtyLoginSelect.this,AtyMain.class).putExtra("AtyMain", "REFRESH"));
								onBackPressed();
							}else if(TextUtils.equals(userInfo.getIsOk(), "2")){
								ToastUtils2.showShortTextToast(AtyLoginSelect.this, userInfo.getMsg());
							}else{
								ToastUtils2.showShortTextToast(AtyLoginSelect.this, userInfo.getMsg());
							}
						}else{
							ToastUtils2.showShortResToast(AtyLoginSelect.this, com.zentaria.iportalandroid.R.string.network_connection_abnormal);
						}
					}
				}).failure(new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showShortTextToast(AtyLoginSelect.this, getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
					}
				}).error(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {
						ToastUtils2.showShortTextToast(AtyLoginSelect.this, msg);
					}
				}).createBytesCallback().post();
	}
	
	
	/**
	 * Parses a raw login reply off the main thread and then applies the same success handling as
	 * loadUserInfoInitPost. A countdown started in onPreExecute cancels the task after 600 s; for
	 * example, a tick at 599500 ms left logs "left time : 599".
	 */
	class LoginTask extends AsyncTask<String, Void, UserInfoInit> {
		LoginCountdown timer;
		
		@Override
		protected UserInfoInit doInBackground(String... params) {
			// Only the first argument is read; an empty reply returns null, and onPostExecute
			// turns that into the network-error toast.
			String respResult = params[0];
			if (TextUtils.isEmpty(respResult)) {
				return null;
			}
			
			ResponseParser parser = new ResponseParser();
			UserInfoInit userInfo = parser.parseUserInfo(respResult);
			return userInfo;
		}
		
		@Override
		protected void onPostExecute(UserInfoInit result) {
			super.onPostExecute(result);
			// Stops the timeout so it cannot cancel a task that has already delivered its result.
			timer.cancel();
			if(result!=null){
				if(TextUtils.equals(result.getIsOk(), "1")){
					CacheCleaner cacheCleaner = new CacheCleaner(AtyLoginSelect.this, app);
					cacheCleaner.clearAppData();
					
					AppPrefs.setLogin(AtyLoginSelect.this, Boolean.TRUE);
					AppPrefs.setUserName(AtyLoginSelect.this, result.getUserName());
					AppPrefs.setUserType(AtyLoginSelect.this, result.getRoleId());
					AppPrefs.setUserTelNum(AtyLoginSelect.this, result.getTel());
					AppPrefs.setUid(AtyLoginSelect.this, result.getUid());
					AppPrefs.setUserId(AtyLoginSelect.this, result.getUserNO());
					AppPrefs.setDbName(AtyLoginSelect.this, "");
					AppPrefs.setChangeUser(AtyLoginSelect.this, Boolean.TRUE);
					AppPrefs.setUserIdCard(AtyLoginSelect.this, result.getiDCard());
					AppPrefs.setLastVersionCode(AtyLoginSelect.this, CommonUtils.getVersionCode(AtyLoginSelect.this));
					com.zentaria.dallas_core.util.prefs.AppPrefs.setEmpNo(result.getUserNO().toUpperCase());
					com.zentaria.dallas_core.util.prefs.AppPrefs.setEmpName("");
					if (!TextUtils.isEmpty(result.getUid())) {
						com.zentaria.dallas_core.util.prefs.AppPrefs.setAccountInfo(result.getUid());
					}
					User user = new User();
					user.setNickname(result.getUserName());
					user.setUsername(result.getUserNO().toLowerCase());
					MsgUtils.saveUser(user);
					// 配置消息列表
					AppProvider appprovider = (AppProvider) AppContextHolder.getProvider();
					appprovider.configure();
					DatabaseManager.getInstance().reset();
					DatabaseManager.getInstance().getPrimaryHelper().createTable(NoDisturbing.class);
					DatabaseManager.getInstance().getPrimaryHelper().createTable(ChatRecord.class);
					DatabaseManager.getInstance().getPrimaryHelper().createTable(GroupBean.class);
					DatabaseManager.getInstance().getPrimaryHelper().createTable(ChatUser.class);
					DatabaseManager.getInstance().getPrimaryHelper().createTable(MultiChatRoom.class);
					DatabaseManager.getInstance().getPrimaryHelper().createTable(ChatMessage.class);
					DatabaseManager.getInstance().getPrimaryHelper().createTable(ContactEntityAddress.class);
					DatabaseManager.getInstance().getPrimaryHelper().createTable(HistoryMsgBean.class);
					AppPrefs.setXxtDbCreate(AtyLoginSelect.this, true);
					
					getIntent().putExtra("REFRESH", "0");
					startActivity(new Intent(AtyLoginSelect.this,AtyMain.class).putExtra("AtyMain", "REFRESH"));
					onBackPressed();
				}else if(TextUtils.equals(result.getIsOk(), "2")){
					ToastUtils2.showShortTextToast(AtyLoginSelect.this, result.getMsg());
				}else{
					ToastUtils2.showShortTextToast(AtyLoginSelect.this, result.getMsg());
				}
			}else{
				ToastUtils2.showShortResToast(AtyLoginSelect.this, com.zentaria.iportalandroid.R.string.network_connection_abnormal);
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			/** login timeout: the task is cancelled after 600 s */
			timer = new LoginCountdown(600000, 1000);
			timer.start();
			
		}

		class LoginCountdown extends CountDownTimer {
			public LoginCountdown(long millisInFuture, long countDownInterval) {  
	            super(millisInFuture, countDownInterval);  
	        }

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt doInBackground; it only makes the framework
				// call onCancelled instead of onPostExecute.
				LoginTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so 1999 ms left logs as 1.
				long l = millisUntilFinished / 1000;
				AppLog.debugTagged(LoginCountdown.class, "left time : " + l);
				
			}
			
		}
		
		/**
		 * Overriding this variant means a task that times out shows nothing to the user.
		 */
		@Override
		protected void onCancelled(UserInfoInit result) {
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
	}	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 20 covers both AtyLogin and AtyRegister; result 11 from either closes this
		// screen without starting AtyMain here.
		if (requestCode==20&&resultCode==11) {
			getIntent().putExtra("REFRESH", "0");
			onBackPressed();
		}
		if(requestCode == 200 && resultCode == 201)
		{
			// The extras are read only for request 200 with result 201, and only a "Uid" key
			// triggers the server lookup.
			Bundle extras = data.getExtras();
			if(extras!=null&&extras.containsKey("Uid"))
			{
				String token = extras.getString("Uid");
				authorizeLoginAsync(token);
			}
		}		
	}
	
	
	@Override
	public void onBackPressed() {
		// The callback registry is cleared on every exit path, including the success paths that
		// call onBackPressed.
		CallbackRegistry.getInstance().clear();
        setResult(resultCode);
		// AtyMain is started here only when the launching intent set REFRESH to "1"; the handlers
		// above overwrite it with "0" to prevent this.
		if (getIntent().getStringExtra("REFRESH")!=null&&getIntent().getStringExtra("REFRESH").equals("1")) {
			startActivity(new Intent(this,AtyMain.class).putExtra("AtyMain", "REFRESH"));
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.zentaria.iportalandroid.R.id.btn_back:
			onBackPressed();
			break;
		case com.zentaria.iportalandroid.R.id.btn_enroll:
			// The register screen gets a "TYPE" label from the shared string resource and, like
			// AtyLogin, uses request code 20 so one branch in onActivityResult handles both.
			startActivityForResult(new Intent(this,AtyRegister.class).putExtra("TYPE", mContext.getResources().getString(com.example.iddfacelibrary.R.string.register)),20);
			break;
		case com.zentaria.iportalandroid.R.id.btn_login:
			startActivityForResult(new Intent(this,AtyLogin.class),20);
			break;
		case com.zentaria.iportalandroid.R.id.icon_iportal:
			authorizeLogin();
			break;	
		default:
			break;
		}
	}

	/**
	 * Required by IportalMenuIntentService.NextStepListener; it does nothing here.
	 */
	@Override
	public void onNextStep() {
	}

}
