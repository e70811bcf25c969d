/*
 * Shows the NDA text in a WebView and collects the user's agreement. initData loads the page URL
 * with the employee token and account appended, then starts InitDataTask to fetch the category
 * lists for DialogNDASign. Refuse closes the screen. Agree opens the sign dialog, whose confirm
 * callback reaches confirmInfo, and confirmInfo posts the selection through SaveSignTask. A
 * successful save shows NdaResultDialog and finishes the activity once that dialog reports
 * closing. The window blocks screenshots, and onDestroy cancels any running task.
 */
package com.zentaria.iportal.jieneng.aty;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.SimpleKeyValue;
import com.zentaria.iportal.bean.jieneng.NdaDialogResult;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DialogNDASign;
import com.zentaria.iportal.view.NdaResultDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.WebWriteView;
import com.zentaria.iportalandroid.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class AtyNDASign extends AtyBase {
	private WebView mWebView;
	private Button btnRefuse, btnAgree;
	private Button btn_back;

	private TextView title;
	private Context context;
	/**
	 * Supplies the type-list and save URL templates used by initData and confirmInfo.
	 */
	private UrlConstants urlUtil = new UrlConstants();
	private DialogNDASign signDialog = null;
	private InitDataTask initTask = null;
	private SaveSignTask confirmTask = null;
	// 项目类别
	private List<SimpleKeyValue> projectNames;
	// 管控类别
	private List<SimpleKeyValue> controlTypes;
	private String idCard;
	/**
	 * Reset and rebuilt on each confirm as comma-terminated project values, for example
	 * "Alpha,Beta,".
	 */
	private String backResult = "";

	private void initData() {
		String url;
		// keyUrl is inherited. When it is null, the URL comes from the "url" extra set by the
		// check dialog.
		if (keyUrl == null) {
			url = getIntent().getStringExtra("url");
		} else {
			url = keyUrl.getWebUrl();
		}
		idCard = getIntent().getStringExtra("idCard");
		// initial url parameters
		String userToken = App.getInstance().getUserToken();
		String userName = App.getInstance().getUserAccount();

		StringBuilder before = new StringBuilder(url);
		// A "?" is appended, so url must not already carry a query. Token and account are
		// URL-encoded.
		before.append("?strEmp_NO=").append(URLEncoder.encode(userToken)).append("&strEmp_Name=")
				.append(URLEncoder.encode(userName));
		mWebView.loadUrl(before.toString());

		// Type-list arguments: the URL-encoded device id and "1".
		Object[] obj = { URLEncoder.encode(AppUtils
				.getEncodedDeviceId(context)), "1" };
		String url2 = String.format(urlUtil.ndaTypeListUrl, obj);

		// The page load above has already been requested. Without a network only the category
		// lists are skipped, and an error dialog is shown.
		if (NetworkUtils.isNetworkAvailable(context)) {
			initTask = new InitDataTask();
			initTask.execute(url2);
		} else {
			new NetworkErrorDialog(context).show();
		}

	}

	private void initView() {
		context = AtyNDASign.this;
		mWebView = (WebView) findViewById(R.id.webView);
		btnRefuse = (Button) findViewById(R.id.btnRefuse);
		btnAgree = (Button) findViewById(R.id.btnAgree);
		
		title = (TextView) findViewById(butterknife.R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		title.setText(mContext.getResources().getString(R.string.nda_signing));
		// init web view
		WebSettings s = mWebView.getSettings();

		// A wide viewport with overview mode scales the page to fit the screen width.
		s.setUseWideViewPort(true);
		s.setLoadWithOverviewMode(true);
		s.setSupportMultipleWindows(false);
		s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

		s.setRenderPriority(WebSettings.RenderPriority.HIGH);

		// Detaches these named JavaScript bridge objects so that page scripts cannot call them.
		mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		mWebView.removeJavascriptInterface("accessibility");
		mWebView.removeJavascriptInterface("accessibilityTraversal");
		// init dialog
		signDialog = new DialogNDASign(context);
		signDialog.setBtnListener(btnListener);
		signDialog.setTitleText(mContext.getResources().getString(R.string.nda_signing));
		// register listener
		btnRefuse.setOnClickListener(this);
		btnAgree.setOnClickListener(this);
	}

	/**
	 * A field initializer, so it exists before onCreate and initView can attach it.
	 */
	DialogNDASign.SignListener btnListener = new DialogNDASign.SignListener() {

		@Override
		public void onOpenWeb(WebWriteView view) {

		}

		@Override
		public void onConfirm(String isCheckControl, String isCeckCon) {
			// The dialog's two strings map to confirmInfo's selectedControls and conNames.
			confirmInfo(isCheckControl, isCeckCon);
		}

	};

	protected void confirmInfo(String selectedControls, String conNames) {
		backResult = "";
		
		// Matching is by substring, so keys "P1" and "P12" both match a conNames of "P12".
		if (projectNames != null && projectNames.size()>0) {
			for (int i = 0; i < projectNames.size(); i++) {
				if (conNames.contains(projectNames.get(i).getKey()) ) {
					backResult += projectNames.get(i).getValue()+",";
				}
			}
		}
		
		// Both selections are required; otherwise a toast asks the user to pick a category.
		if (TextUtils.isEmpty(selectedControls) || TextUtils.isEmpty(conNames)) {
			Toast.makeText(context, mContext.getResources().getString(R.string.please_select_a_category),
					Toast.LENGTH_SHORT).show();
		} else {
			String url = null;
			try {
				// Order: device id, encrypted token, raw ID card, encrypted account, raw control
				// and project selections, encrypted empty field, encrypted uid, encrypted "1".
				Object[] param = {
						URLEncoder.encode(AppUtils.getEncodedDeviceId(context)),
						URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
						idCard,
						URLEncoder.encode(AesUtils.encrypt(app.getUserAccount())), 
						selectedControls,
						conNames, 
						URLEncoder.encode(AesUtils.encrypt("")),
						URLEncoder.encode(AesUtils.encrypt(App.getUserUid())),
						URLEncoder.encode(AesUtils.encrypt("1")) };
				url = String.format(urlUtil.saveNdaSignUrl, param);
			} catch (InvalidKeyException | UnsupportedEncodingException
					| NoSuchAlgorithmException | NoSuchPaddingException
					| InvalidAlgorithmParameterException
					| IllegalBlockSizeException | BadPaddingException e) {
				// On a crypto exception, url stays null and the save task still starts.
				e.printStackTrace();
			}

			confirmTask = new SaveSignTask();
			confirmTask.execute(url);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Refusing closes the screen without contacting the server.
		case R.id.btnRefuse:
			finish();
			break;
		case R.id.btnAgree:
			if (signDialog != null) {
				signDialog.show();
			}

			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_nda_sign);

		initView();
		initData();
		// block screenshots of the signing page
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
	}

	@Override
	protected void onDestroy() {
		// Only tasks in RUNNING state are cancelled; cancel(true) keeps their onPostExecute from
		// touching dialogs afterward.
		if (initTask != null && initTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
			initTask.cancel(true);
			initTask = null;
		}
		if (confirmTask != null
				&& confirmTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
			confirmTask.cancel(true);
			confirmTask = null;
		}
		super.onDestroy();
	}

	protected class SaveSignTask extends
			AsyncTask<String, Integer, CommonResult> {
		ProgressDialog progressDialog = null;

		@Override
		protected CommonResult doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			// Parses the reply for the "SaveNDASignResult" action off the UI thread.
			return parser.parseActionResult(params[0],"SaveNDASignResult");

		}

		@Override
		protected void onPostExecute(CommonResult result) {
			progressDialog.dismiss();
			if (result != null) {
				// On success the result dialog is shown and the sign dialog closed. The activity
				// finishes only if the listener receives isClose true.
				if ("1".equals(result.getIsOk())) {
					NdaResultDialog t = new NdaResultDialog(
							AtyNDASign.this, result.getMsg());
					t.setOnSignTDKListener(new NdaResultDialog.NdaResultListener() {
						
						@Override
						public void onResult(boolean isClose) {
							if (isClose) {
								finish();
							}
						}
					});
					t.showDialog();
					signDialog.dismiss();
				} else if ("0".equals(result.getIsOk())) {
					ToastUtils2
							.showShortTextToast(context, result.getMsg());
				}

			} else {
				ToastUtils2
						.showShortTextToast(context,
								getResources().getString(R.string.network_connection_abnormal));
			}

		}

		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(context,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.submitting_please_wait));
			progressDialog.show();
		}
	}

	/**
	 * Loads the control-type and project lists that feed the sign dialog and confirmInfo's
	 * matching.
	 */
	class InitDataTask extends AsyncTask<String, Integer, NdaDialogResult> {

		@Override
		protected NdaDialogResult doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			return null;

		}

		@Override
		protected void onPostExecute(NdaDialogResult result) {
			if (result != null) {
				// Unlike the save task, any isOk other than "1" shows the server message.
				if ("1".equals(result.getIsOk())) {
					controlTypes = result.getControlTypes();
					// Kept so that confirmInfo can map selected keys to project values.
					projectNames = result.getProjectNames();
					signDialog.setTypeList(controlTypes);
					signDialog.setProjectList(projectNames);
				} else {
					ToastUtils2
							.showShortTextToast(context, result.getMsg());
				}
			} else {
				ToastUtils2
						.showShortTextToast(context,
								getResources().getString(R.string.network_connection_abnormal));
			}
		}
	}

}
