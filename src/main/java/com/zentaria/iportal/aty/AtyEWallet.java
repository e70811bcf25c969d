/*
 * An Android screen for opening an electronic account: it loads the employee's details from a
 * server, collects a name, bank card, SMS code and two passwords, then submits them. onCreate
 * builds the views and starts two jobs: a thread that downloads the head image and reports through
 * mHandler, and EWalletInfoTask, which fills the employee fields, the protocol URLs and the
 * keyboard configuration strings. Touching a password field runs a JavaScript call in the hidden
 * keyboard WebView. The page answers through PasswordJsBridge into setPassword, which fills pwd1
 * or pwd2. confrimOperation validates everything and starts SubmitAccountTask, which may chain
 * into OpenAccountTask. Failures reset the entered secrets and fetch the base info again.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cmbc_keyboardjar.util.KeyBoardInit;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.EWalletInfo;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.BitmapUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.ServiceTermsBookDialog;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the buttons and protocol rows, and as the touch listener for the
 * two password fields; both listeners are attached in initView.
 */
public class AtyEWallet extends AtyBase implements View.OnClickListener, View.OnTouchListener {
	
	private ImageView img_protocol_1;
	private ImageView img_protocol_2;
	private WebView wv_keyboard;
	private ProgressDialog pDialog;
	private InputMethodManager imm;
	private KeyBoardInit keyBoardInit = null;
	/**
	 * Local asset page loaded into wv_keyboard; it hosts the showAddDialog and showAddDigitDialog
	 * functions that onTouch calls.
	 */
	private String url = "file:///android_asset/keyboard.html";
	private SubmitAccountTask mSubmitTask;
	private EWalletInfoTask eWalletInfoTask;
	private SmsCodeTask mRCodeTask;
	private RandomCodeTimer mRCodeTimer;
	private String empNo;
	private String empName;
	private String iDCard;
	private String tel;
	/**
	 * Keyboard type from the server: "1" opens the full keyboard dialog, and any other non-empty
	 * value opens the digit dialog.
	 */
	private String keyboard;
	/**
	 * Raw server-supplied argument passed to the keyboard dialog for the first password field;
	 * jsonConfrimStr is the one for the confirmation field.
	 */
	private String jsonStr;
	private String jsonConfrimStr;
	/**
	 * First segment of the keyboard callback string for the first field, not the plain text shown;
	 * pwd2 holds the same for the confirmation field.
	 */
	private String pwd1;
	private String pwd2;
	private String randJnlNo;
	private String random;
	/**
	 * Taken from the fifth segment of the latest keyboard callback; submission is refused while it
	 * is false.
	 */
	private boolean isEqualPwd = false;
	private Button btn_back;
	private TextView tv_title;
	private static final String accountProtocolName = "中国民生银行电子账户服务协议";
	private static final String transferProtocolName = "中国民生银行直销银行“跨行通”服务协议";
	private ImageView img_head;
	private TextView tv_card_id,tv_emp_no;
	private EditText tv_tel;
	private TextView tv_tel_change,tv_random;
	private EditText et_random,et_bank_card;
	private EditText et_pw_1,et_pw_2,et_name;
	private LinearLayout ll_protocol_1,ll_protocol_2;
	private Button btn_confirm;
	/**
	 * Code the user typed, while randomCode holds the Msg text of a successful SMS response; both
	 * are sent on submit.
	 */
	private String mRandomCode;
	private String bankNum;
	private String randomCode;
	/**
	 * Stay null until EWalletInfoTask succeeds, which protocolOperation reports as still loading.
	 */
	private String p1Url;
	private String p2Url;
	private Context mContext;
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// what 2 carries a downloaded file path. The file is checked again here before
			// decoding, and the default avatar is used if the file is gone or the path is null.
			case 2:
				if(msg.obj != null){
					File file = new File((String)msg.obj);
					if(file.exists()){
						String path = (String)msg.obj;
						Bitmap bm = BitmapUtils.processBitmap(BitmapFactory.decodeFile(path));
						// Makes the placeholder background transparent so it does not show behind
						// the decoded bitmap.
						img_head.getBackground().setAlpha(0);
						img_head.setImageBitmap(bm);
					}else{
						img_head.setBackgroundResource(R.drawable.a000063);
					}
				}else {
					img_head.setBackgroundResource(R.drawable.a000063);
				}
				break;
			case 3:
				img_head.setBackgroundResource(R.drawable.a000063);
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * Registered on wv_keyboard under the name "CallBack", so the keyboard page reaches
	 * getPassword as CallBack.getPassword(...).
	 */
	class PasswordJsBridge {
		private AtyEWallet activity;

		public PasswordJsBridge(AtyEWallet activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public void showMsg(String msg) {
		}

		@JavascriptInterface
		public void getPassword(final String password) {
			// JavaScript interface methods are not called on the UI thread, so the call is posted
			// there because setPassword writes to EditTexts.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.setPassword(password);
				}
			});
		}
	}
	
	/**
	 * Fetches the employee base data and the keyboard configuration. A null result means either no
	 * response or no GetBankEmpInfo2Result object.
	 */
	private class EWalletInfoTask extends AsyncTask<String, Void, EWalletInfo> {

		@Override
		protected EWalletInfo doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			String response = parser.requestRaw(params[0]);

			EWalletInfo info = null;
			if (TextUtils.isEmpty(response)) {
				return info;
			}

			try {
				// If parsing fails after info is created, the partly filled info is still
				// returned, so onPostExecute sees a non-null result with whatever IsOK was read.
				JSONObject obj = new JSONObject(response)
						.getJSONObject("GetBankEmpInfo2Result");
				info = new EWalletInfo();
				String isOk = obj.getString("IsOK");
				info.setIsOk(isOk);
				if("1".equals(isOk)){
					// Only the first EmpBaseInfo entry is read; an empty array throws
					// JSONException, which leaves just IsOK set.
					JSONObject objEmp = obj.getJSONArray("EmpBaseInfo").getJSONObject(0);
					info.setEmpNo(objEmp.getString("EmpNo"));
					info.setEmpName(objEmp.getString("EmpName"));
					info.setEmpIDCard(objEmp.getString("EmpIDCard"));
					info.setEmpTel(objEmp.getString("EmpTel"));
					info.setJsonStr(objEmp.getString("JsonStr"));
					info.setJsonConfrimStr(objEmp.getString("JsonStrConfirm"));
					info.setKeyboard(objEmp.getString("KeyType"));
					info.setRandJnlNo(objEmp.getString("RandJnlNo"));
					info.setRandom(objEmp.getString("Random"));
					info.setUrl1(objEmp.getString("URL1"));
					info.setUrl2(objEmp.getString("URL2"));
					
					// Stores the employee number in preferences while still on the background
					// thread.
					AppPrefs.saveEmpNo(AtyEWallet.this, info.getEmpNo());
				}else{
					info.setMsg(obj.getString("Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		@Override
		protected void onPostExecute(EWalletInfo result) {
			super.onPostExecute(result);
			// This dismissal also closes the dialog opened by initData, and the one left open by
			// SubmitAccountTask when failToOpenOrSelect triggers a refetch.
			pDialog.dismiss();
			if(mContext == null){
				return;
			}else if(result == null){
				ToastUtils2.showShortResToast(mContext, R.string.network_connection_abnormal);
				onBackPressed();
			}else {
				
				String isOk = result.getIsOk();
				if("1".equals(isOk)){
					empNo = result.getEmpNo();
					iDCard = result.getEmpIDCard();
					tel = result.getEmpTel();
					randJnlNo = result.getRandJnlNo();
					random = result.getRandom();
					tv_emp_no.setText(result.getEmpNo());
					tv_card_id.setText(result.getEmpIDCard());
					tv_tel.setText(result.getEmpTel());
					keyboard = result.getKeyboard();
					jsonStr = result.getJsonStr();
					jsonConfrimStr = result.getJsonConfrimStr();
					p1Url = result.getUrl1();
					p2Url = result.getUrl2();
				}else if("5".equals(isOk)){
					LogoutDialog dialog = new LogoutDialog(mContext, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}
						@Override
						public void onCancel() {}
					});
					dialog.show();
				}else {
					ToastUtils2.showShortTextToast(mContext, result.getMsg());
					onBackPressed();
				}
			}
		}
	}
	
	/**
	 * Runs on a plain Thread started by initData. It downloads the avatar using the user token and
	 * the stored head image id, then reports by message code: 2 with the path, or 3 for the
	 * default image.
	 */
	private class HeadImageLoader implements Runnable {

		@Override
		public void run() {
			String userToken = App.getInstance().getUserToken();
			String accountId = AppPrefs.getHeadImageId(mContext);
			
			ResponseParser parser = new ResponseParser();
			String path = parser.downloadImage(userToken, accountId);
			if (!TextUtils.isEmpty(path)) {
				File file = new File(path);
				if (file.exists()) {
					Message msg = mHandler.obtainMessage();
					msg.what = 2;
					msg.obj = path;
					mHandler.sendMessage(msg);
				} else {
					mHandler.sendEmptyMessage(3);
				}
			} else {
				mHandler.sendEmptyMessage(3);
			}
		}
		
	}
	
    /**
     * Both jobs start only when the network is up; otherwise the screen closes. The progress
     * dialog shown here stays open until EWalletInfoTask finishes.
     */
    private void initData() {
    	if(getNetworkstate()){
    		showDialog(mContext.getResources().getString(R.string.attempting_to_load_please));
    		new Thread(new HeadImageLoader()).start();
        	getBaseInfo();
    	}else {
    		ToastUtils2.showShortResToast(mContext, com.zentaria.dallas_mo.R.string.network_error);
    		onBackPressed();
		}
    }

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		btn_back = (Button)findViewById(R.id.btn_back);
		tv_title = (TextView)findViewById(butterknife.R.id.title);
		
		img_head = (ImageView)findViewById(R.id.img_head);
		et_name = (EditText)findViewById(R.id.et_name);
		tv_emp_no = (TextView)findViewById(R.id.tv_emp_no);
		tv_card_id = (TextView)findViewById(R.id.tv_card_id);
		tv_tel = (EditText)findViewById(R.id.tv_tel);
		tv_tel_change = (TextView)findViewById(R.id.tv_tel_change);
		et_random = (EditText)findViewById(R.id.et_random);
		tv_random = (TextView)findViewById(R.id.tv_random);
		et_bank_card = (EditText)findViewById(R.id.et_bank_card);
		et_pw_1 = (EditText)findViewById(R.id.et_pw_1);
		et_pw_2 = (EditText)findViewById(R.id.et_pw_2);
		ll_protocol_1 = (LinearLayout)findViewById(R.id.ll_protocol_1);
		ll_protocol_2 = (LinearLayout)findViewById(R.id.ll_protocol_2);
		img_protocol_1 = (ImageView)findViewById(R.id.img_protocol_1);
		img_protocol_2 = (ImageView)findViewById(R.id.img_protocol_2);
		btn_confirm = (Button)findViewById(R.id.btn_confirm);
		wv_keyboard = (WebView) findViewById(R.id.wv_keyboard);
		
		// Protocol tag "0" counts as accepted and "1" as declined; both start accepted, and only
		// cancelling the terms dialog sets "1".
		img_protocol_1.setTag("0");
		img_protocol_2.setTag("0");

		// The bridge is added before loadUrl so the page already sees CallBack when it runs.
		wv_keyboard.addJavascriptInterface(new PasswordJsBridge(this),
				"CallBack");
		keyBoardInit = KeyBoardInit.getInstance();
		keyBoardInit.initThirtyPartMethord(AtyEWallet.this, wv_keyboard);
		wv_keyboard.getSettings().setJavaScriptEnabled(true);
		wv_keyboard.setWebViewClient(new SslWebViewClient(true));
		wv_keyboard.removeJavascriptInterface("searchBoxJavaBridge_");
		wv_keyboard.removeJavascriptInterface("accessibility");
		wv_keyboard.removeJavascriptInterface("accessibilityTraversal");
		
		tv_title.setText(getResources().getString(R.string.electronic_wallet));
		// Loads the keyboard page only after JavaScript is enabled and the client is set.
		wv_keyboard.loadUrl(url);
		
		btn_back.setOnClickListener(this);
		tv_tel_change.setOnClickListener(this);
		tv_random.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		et_pw_1.setOnTouchListener(this);
		et_pw_2.setOnTouchListener(this);
		ll_protocol_1.setOnClickListener(this);
		ll_protocol_2.setOnClickListener(this);
		// Keeps tel in step with manual edits to the phone field.
		tv_tel.addTextChangedListener(textWatcher);
	}

	class SslWebViewClient extends WebViewClient {
		private boolean ignoreSslErrors;

		public SslWebViewClient(boolean ignoreSslErrors) {
			this.ignoreSslErrors = ignoreSslErrors;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			super.onReceivedSslError(view, handler, error);
		}

	}
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.tv_tel_change:
			Intent intent = new Intent(AtyEWallet.this,
					AtyRegister.class);
			intent.putExtra("TYPE", AtyRegister.CHANGE_PHONE);
			intent.putExtra("flag", "L");
			intent.putExtra("ACCOUNT_ID", AppPrefs.getAccountId(AtyEWallet.this));
			// Request code 20 is matched in onActivityResult, where result code 11 brings the new
			// number back in the "VALUE" extra.
			startActivityForResult(intent, 20);
			break;
		case R.id.tv_random:
			randomCodeOperation();
			break;
		case R.id.btn_confirm:
			confrimOperation();
			break;
		case R.id.ll_protocol_1:
			protocolOperation(img_protocol_1, accountProtocolName, p1Url);
			break;
		case R.id.ll_protocol_2:
			protocolOperation(img_protocol_2, transferProtocolName, p2Url);
			break;
		}
    }

	/**
	 * 操作按钮
	 */
	private void confrimOperation() {
		// Checks run in a fixed order and stop at the first failure with a toast. Base-info values
		// such as empNo and iDCard come from the server, not from input, so they fail only if
		// loading did not finish.
		if(et_name.getText() == null || "".equals(et_name.getText().toString().trim())){
			ToastUtils2.showShortTextToast(mContext, "姓名不能为空");
			return;
		}
		empName = et_name.getText().toString().trim();
		if(TextUtils.isEmpty(empNo)){
			ToastUtils2.showShortTextToast(mContext, "工号不能为空");
			return;
		}
		if(TextUtils.isEmpty(iDCard)){
			ToastUtils2.showShortTextToast(mContext, "身份证号不能为空");
			return;
		}
		if(et_bank_card.getText() == null || "".equals(et_bank_card.getText().toString().trim())){
			ToastUtils2.showShortTextToast(mContext, "银行卡号不能为空");
			return;
		}
		bankNum = et_bank_card.getText().toString().trim();
		if(TextUtils.isEmpty(tel)){
			ToastUtils2.showShortTextToast(mContext, "手机号码不能为空");
			return;
		}
		// randomCode is set only by a successful SMS response, so this check means a code was
		// actually requested.
		if(TextUtils.isEmpty(randomCode)){
			ToastUtils2.showShortTextToast(mContext, "请获取验证码");
			return;
		}
		if(et_random.getText() == null || "".equals(et_random.getText().toString().trim())){
			ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.the_verification_code));
			return;
		}
		mRandomCode = et_random.getText().toString().trim();
		if(TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)){
			ToastUtils2.showShortTextToast(mContext, "密码不能为空");
			return;
		}
		if(!isEqualPwd){
			ToastUtils2.showShortTextToast(mContext, "密码不一致，请重新输入");
			return;
		}
		if("1".equals(img_protocol_1.getTag().toString())){
			ToastUtils2.showShortTextToast(mContext, "请阅读并同意《"+accountProtocolName+"》");
			return;
		}
		if("1".equals(img_protocol_2.getTag().toString())){
			ToastUtils2.showShortTextToast(mContext, "请阅读并同意《"+transferProtocolName+"》");
			return;
		}
		if(!NetworkUtils.isNetworkAvailable(mContext)){
			new NetworkErrorDialog(mContext).show();
			return;
		}
		
		// Builds the submit URL from fifteen arguments in the order the format string expects: the
		// client key, then the encrypted user id, employee data, SMS codes, both passwords, both
		// protocol tags, the bank card, randJnlNo and random. Each value is URL-encoded.
		String url = "";
		try {
			url = String.format(new UrlConstants().submitAccountUrl,
					URLEncoder.encode(AppUtils.getClientKey(mContext)), 
					URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUserId(mContext))), 
					URLEncoder.encode(AesUtils.encrypt(empNo)),
					URLEncoder.encode(AesUtils.encrypt(empName)),
					URLEncoder.encode(AesUtils.encrypt(iDCard)),
					URLEncoder.encode(AesUtils.encrypt(tel)), 
					URLEncoder.encode(AesUtils.encrypt(randomCode)), 
					URLEncoder.encode(AesUtils.encrypt(mRandomCode)), 
					URLEncoder.encode(AesUtils.encrypt(pwd1)),
					URLEncoder.encode(AesUtils.encrypt(pwd2)),
					URLEncoder.encode(AesUtils.encrypt(img_protocol_1.getTag().toString())),
					URLEncoder.encode(AesUtils.encrypt(img_protocol_2.getTag().toString())),
					URLEncoder.encode(AesUtils.encrypt(bankNum)),
					URLEncoder.encode(AesUtils.encrypt(randJnlNo)), 
					URLEncoder.encode(AesUtils.encrypt(random)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		showDialog("正在提交，请耐心等待");
		// Stops the resend countdown and re-enables the button, because a failed submit clears
		// randomCode and a new code is needed.
		if(mRCodeTimer != null){
			mRCodeTimer.cancel();
			tv_random.setText("获取验证码");
			tv_random.setClickable(true);
		}
		mSubmitTask = new SubmitAccountTask();
		mSubmitTask.execute(url);
	}

	/**
	 * 协议书操作
	 */
	private void protocolOperation(final ImageView v,String title,String url) {
		// A null url means base info has not loaded yet. An empty string means the server returned
		// no link.
		if(url == null){
			ToastUtils2.showShortTextToast(mContext, "加载中请稍后");
		}else if("".equals(url)){
			ToastUtils2.showShortResToast(mContext, R.string.network_connection_abnormal);
		}else {
			ServiceTermsBookDialog dialog = new ServiceTermsBookDialog(mContext, title, url);
			dialog.setListener(new ServiceTermsBookDialog.ServiceTermsBookListener() {
				@Override
				public void onConfirm() {
					// Confirming the terms marks the row accepted; cancelling marks it declined,
					// and that blocks confrimOperation.
					v.setTag("0");
					v.setImageResource(R.drawable.protocol_selected);
				}
				@Override
				public void onCancel() {
					v.setTag("1");
					v.setImageResource(R.drawable.a000067);
				}
			});
			dialog.show();
		}
	}

	/**
	 * 获取随机验证码
	 */
	private void randomCodeOperation() {
		if(TextUtils.isEmpty(empNo)){
			ToastUtils2.showShortTextToast(mContext, "工号不能为空");
			return;
		}
		if(TextUtils.isEmpty(tel)){
			ToastUtils2.showShortTextToast(mContext, "电话号码不能为空");
			return;
		}
		
		if(NetworkUtils.isNetworkAvailable(mContext)){
			String url = "";
			try {
				url = String.format(new UrlConstants().smsCodeUrl, 
						URLEncoder.encode(AppUtils.getClientKey(mContext)),
						URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUserId(mContext))), 
						URLEncoder.encode(AesUtils.encrypt(empNo)), 
						URLEncoder.encode(AesUtils.encrypt(tel)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The button stays disabled until SmsCodeTask fails or RandomCodeTimer finishes.
			tv_random.setClickable(false);
			mRCodeTask = new SmsCodeTask();
			mRCodeTask.execute(url);
		}else{
			new NetworkErrorDialog(mContext).show();
		}
	}
	
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	// Hides the system soft keyboard on press so only the WebView keyboard is used for
        	// passwords.
        	if(view.getId() == R.id.et_pw_1 || view.getId() == R.id.et_pw_2){
        		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        	}
            break;
        case MotionEvent.ACTION_UP:
            String jsonStrPassword = "";
            if(view.getId() == R.id.et_pw_1 || view.getId() == R.id.et_pw_2){
            	// Chooses the config for the touched field: jsonStr for the first and
            	// jsonConfrimStr for the confirmation.
            	jsonStrPassword = view.getId() == R.id.et_pw_1 ? jsonStr : jsonConfrimStr;
            	
            	// Both values are cleared by failToOpenOrSelect, so after a failed submit this
            	// toast shows until the refetch refills them.
            	if(TextUtils.isEmpty(jsonStrPassword) || TextUtils.isEmpty(keyboard)){
            		ToastUtils2.showShortResToast(mContext, R.string.network_connection_abnormal);
            		break;
            	}
            	
            	// Marks which field is waiting for input. The first field's tag is cleared and the
            	// touched field is tagged, so et_pw_1 carries "PWD" only when it was the field
            	// touched; setPassword reads this.
            	et_pw_1.setTag("");
            	view.setTag("PWD");
            	// Example: keyboard "1" and the first field give "javascript: showAddDialog(" +
            	// jsonStr + ")"; any other keyboard value calls showAddDigitDialog.
            	wv_keyboard.loadUrl((new StringBuilder())
            			.append("javascript: ")
            			.append(("1".equals(keyboard)) ? 
            					"showAddDialog(" :
        						"showAddDigitDialog("
        						)
            			.append(jsonStrPassword).append(")").toString());
            	// Consumes the up event so the EditText's own touch handling does not run and it
            	// does not take text input.
            	return true;
            }
            break;
        }
        return false;
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 20:
			if(resultCode == 11){
				String value = data.getStringExtra("VALUE");
				if(!TextUtils.isEmpty(value)) {
					tv_tel.setText(value);
					tel = value;
				}
			}
			break;
		}
	}
    
    /**
     * Parses the callback string as five "|"-separated segments. Segment 0 is stored as the
     * password, segment 2 is the digit count shown as dots, and segment 4 equal to "Y" marks
     * matching passwords.
     */
    private void setPassword(String pwd) {
		// "||||" means empty input. Because String.split drops trailing empty strings, that string
		// would otherwise give a zero-length array and take the error branch.
		if(pwd.equals("||||")){
			return;
		}
		String[] pinResult = pwd.split("\\|");
		// Example: "abc|x|6|y|Y" splits into five parts, so the field shows "......", abc is
		// stored and isEqualPwd becomes true. A non-numeric segment 2 makes Integer.valueOf throw.
		if (pinResult.length == 5){
			StringBuffer bufferDigital = new StringBuffer();
			for (int i = 0; i < Integer.valueOf(pinResult[2]); i++) {
				bufferDigital.append(".");
			}
			// With a count of zero the dots string is empty, so the field gets the raw callback
			// string instead.
			if(!TextUtils.isEmpty(bufferDigital.toString())){
				pwd = bufferDigital.toString();
			}
			Object tag = et_pw_1.getTag();
			// A non-empty tag on et_pw_1 means onTouch last opened the keyboard for the first
			// field; any other case goes to the confirmation field.
			if(tag != null && !TextUtils.isEmpty(tag.toString())){
				et_pw_1.setText(pwd);
				et_pw_1.setTag("");
				pwd1 = pinResult[0];
			}else {
				et_pw_2.setText(pwd);
				et_pw_2.setTag("");
				pwd2 = pinResult[0];
			}
			isEqualPwd = !TextUtils.isEmpty(pinResult[4]) && pinResult[4].equals("Y");
		}else{
			ToastUtils2.showShortTextToast(mContext, "参数错误，请重新进入界面");
		}
	}
    
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showDialog(String str) {
		if (pDialog == null) {
			pDialog = new ProgressDialog(mContext, ProgressDialog.THEME_HOLO_LIGHT);
			pDialog.setCanceledOnTouchOutside(false);
			
			pDialog.setCancelable(false);
		}
		pDialog.setMessage(str);
		pDialog.show();
	}
	
	/**
	 * Second step after a submit returns "02": queries the account-opening result using the submit
	 * response's Msg. The user id is encrypted and sent as both the second and third format
	 * arguments.
	 */
	class OpenAccountTask extends AsyncTask<String, Void, CommonResult> {

		@Override
		protected CommonResult doInBackground(String... params) {
			try {
				String url = String.format(new UrlConstants().openAccountResultUrl,
						URLEncoder.encode(AppUtils.getClientKey(mContext)),
						URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUserId(mContext))),
						URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUserId(mContext))),
						URLEncoder.encode(AesUtils.encrypt(params[0])));
				ResponseParser parser = new ResponseParser();
				String response = parser.requestRaw(url);
				if (null != response) {
					CommonResult result = new CommonResult();
					JSONObject obj = new JSONObject(response)
							.getJSONObject("GetOpenAccResultResult");
					result.setIsOk(obj.getString("IsOK"));
					result.setMsg(obj.getString("Msg"));
					return result;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			// Closes the shared dialog that SubmitAccountTask left open in its "02" branch.
			pDialog.dismiss();
			if(result == null){
				ToastUtils2.showShortResToast(mContext, R.string.network_connection_abnormal);
				failToOpenOrSelect();
			}else {
				String isOk = result.getIsOk();
				// "00" opens the result screen with Msg as "PRO_ACCOUNT". "02" leaves the screen,
				// and any other code resets and refetches.
				if("00".equals(isOk)){
					Intent intent = new Intent(mContext, AtyEWalletResult.class);
					intent.putExtra("PRO_ACCOUNT", result.getMsg());
					startActivity(intent);
				}else if("02".equals(isOk)){
					ToastUtils2.showShortTextToast(mContext, result.getMsg());
					onBackPressed();
				}else{
					ToastUtils2.showShortTextToast(mContext, result.getMsg());
					failToOpenOrSelect();
				}
			}
		}
	}
	
	/**
	 * Submits the account data. onPostExecute dismisses pDialog directly only for "00" and "5";
	 * the other branches leave it open for OpenAccountTask or for the EWalletInfoTask started by
	 * failToOpenOrSelect to dismiss.
	 */
	class SubmitAccountTask extends AsyncTask<String, Void, CommonResult> {

		@Override
		protected CommonResult doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			String response = parser.requestRaw(params[0]);

			CommonResult result = null;
			if (TextUtils.isEmpty(response)) {
				return result;
			}

			try {
				JSONObject obj = new JSONObject(response);
				result = new CommonResult();
				JSONObject objFinal = obj.getJSONObject("SubmitECAccountResult");
				result.setIsOk(objFinal.getString("IsOK"));
				result.setMsg(objFinal.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			if(mContext == null){
				return;
			}else if(result == null){
				ToastUtils2.showShortResToast(mContext, R.string.network_connection_abnormal);
				failToOpenOrSelect();
			}else {
				
				String isOk = result.getIsOk();
				if ("00".equals(isOk)) {
					pDialog.dismiss();
					Intent intent = new Intent(AtyEWallet.this, AtyEWalletResult.class);
	            	intent.putExtra("PRO_ACCOUNT", result.getMsg());
	                startActivity(intent);
	                // finish removes this screen so going back from the result screen skips the
	                // filled form.
	                finish();
				} else if ("01".equals(isOk)) {
					ToastUtils2.showShortTextToast(mContext, result.getMsg());
					failToOpenOrSelect();
				}else if ("02".equals(isOk)) {
					(new OpenAccountTask()).execute(result.getMsg());
	            }else if("5".equals(isOk)){
					pDialog.dismiss();
					LogoutDialog dialog = new LogoutDialog(mContext, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}
						@Override
						public void onCancel() {}
					});
					dialog.show();
				}else {
					ToastUtils2.showShortTextToast(mContext, result.getMsg());
					failToOpenOrSelect();
				}
			}
		}
	}
	
	/**
	 * Requests an SMS code and uses its own progress dialog, separate from pDialog.
	 */
	private class SmsCodeTask extends AsyncTask<String, Integer, CommonResult> {

		private ProgressDialog progressDialog;

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(mContext, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("正在发送验证码，请稍后");
			progressDialog.show();
		};
		@Override
		protected CommonResult doInBackground(String... params) {
			CommonResult result = null;
			try {
				ResponseParser parser = new ResponseParser();
				String response = parser.requestRaw(params[0]);
				if (null != response) {
					JSONObject obj = new JSONObject(response)
							.getJSONObject("GetSMSResult");
					result = new CommonResult();
					result.setIsOk(obj.getString("IsOK"));
					result.setMsg(obj.getString("Msg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if(result == null){
				ToastUtils2.showShortResToast(mContext, R.string.network_connection_abnormal);
				tv_random.setText("获取验证码");
				tv_random.setClickable(true);
			}else {
				String isOk = result.getIsOk();
				// IsOK "0" is a reported failure: its Msg is shown and the button is re-enabled.
				if ("0".equals(isOk)) {
					ToastUtils2.showShortTextToast(mContext, result.getMsg());
					tv_random.setText("获取验证码");
					tv_random.setClickable(true);
				}else{
					if("1".equals(isOk)){
						// On "1" the response's Msg is kept as randomCode and a 60-second
						// countdown starts. Every other code re-enables the button below.
						randomCode = result.getMsg().trim();
						mRCodeTimer = new RandomCodeTimer(1000 * 60, 1000);
						mRCodeTimer.start();
					}else if("5".equals(isOk)){
						LogoutDialog dialog = new LogoutDialog(mContext, result.getMsg());
						dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
							@Override
							public void onConfirm() {
								App.getInstance().finishAllActivities();
							}
							@Override
							public void onCancel() {}
						});
						dialog.show();
					}
					if(!"1".equals(isOk)){
						tv_random.setText("获取验证码");
						tv_random.setClickable(true);
					}
				}
			}
		}

	}
	/**
	 * Shows whole seconds left on the code button through integer division, for example 45800 ms
	 * shows "45s". When it finishes, the label and clickability come back.
	 */
	class RandomCodeTimer extends CountDownTimer {
		public RandomCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tv_random.setText("获取验证码");
			tv_random.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_random.setText("" + millisUntilFinished / 1000 + "s");
		}
	}
	/**
	 * After a failed submit or open, clears the one-time secrets, the keyboard configuration and
	 * the entered fields, then fetches base info again for a fresh keyboard configuration, journal
	 * number and random value. Until that returns, onTouch refuses to open the keyboard.
	 */
	private void failToOpenOrSelect() {
		keyboard = "";
		jsonStr = "";
		jsonConfrimStr = "";
		pwd1 = "";
		pwd2 = "";
		randJnlNo = "";
		random = "";
		randomCode = "";
		mRandomCode = "";
		et_random.setText("");
		et_pw_1.setText("");
		et_pw_2.setText("");
		getBaseInfo();
	}
	
	private void getBaseInfo(){
		String url = "";
		try {
			// Format arguments in order: the client key, then the encrypted user id, the encrypted
			// login account and the encrypted platform string "Android".
			url = String.format(new UrlConstants().eWalletInfoUrl,
					URLEncoder.encode(AppUtils.getClientKey(mContext)),
					URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUserId(AtyEWallet.this))), 
					URLEncoder.encode(AesUtils.encrypt(AppPrefs.getLoginAccount(AtyEWallet.this))),
					URLEncoder.encode(AesUtils.encrypt("Android")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		eWalletInfoTask = new EWalletInfoTask();
    	eWalletInfoTask.execute(url);
	}
	
	/**
	 * Only onTextChanged matters: it copies the field into tel, so both typed edits and
	 * onActivityResult's setText update the number used for SMS and submit.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			System.out.println("-1-onTextChanged-->" + tv_tel.getText().toString() + "<--");
			tel = tv_tel.getText().toString();
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			System.out.println("-2-beforeTextChanged-->" + tv_tel.getText().toString() + "<--");
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			System.out.println("-3-afterTextChanged-->" + tv_tel.getText().toString() + "<--");
		}
	};
	
	//<editor-fold desc="生命周期管理">
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        // setContentView and mContext must come before initView and initData, because both look up
        // views and use mContext.
        super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_e_wallet);
		mContext = this;
		app.registerActivity(this);
		initView();
		initData();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unregisters after the default back handling so closing through the back button removes
		// this screen from the app's activity list.
		app.unregisterActivity(this);
	}
	//</editor-fold>
}
