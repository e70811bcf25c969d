/*
 * Shows an NDA page in a WebView for the signed-in user and lets them submit a signature through a
 * sign dialog. On creation it loads the page with the user's token and account as query
 * parameters, and starts LoadOptionsTask to fill the dialog's type and project lists. The Next
 * button needs the checkbox ticked and then opens AtySignSelect with request code 168; a RESULT_OK
 * answer closes this screen. The dialog's confirm callback runs confirmInfo, which builds the save
 * URL and hands it to SaveSignTask. SaveSignTask shows a result dialog that can finish the
 * activity.
 */
package com.zentaria.iportal.safe.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.SimpleKeyValue;
import com.zentaria.iportal.safe.bean.NdaDialogResult;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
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

/**
 *NDA签署
 */
public class AtyNDASign extends AtyBase {

	/**
	 * Set to this activity in initView; the tasks, dialogs and toasts use it.
	 */
	private Context context;
	private UrlConstants urlUtil = new UrlConstants();
	/**
	 * Both lists stay null until LoadOptionsTask gets an isOk of "1"; projectNames is also read by
	 * confirmInfo to turn selected keys into values.
	 */
	private List<SimpleKeyValue> controlTypes;
	private List<SimpleKeyValue> projectNames;

	private String idCard;

	private TextView title;
	private WebView mWebView;

	private DialogNDASign signDialog = null;
	private CheckBox checkbox;
	private Button btn_next;
	private Button btn_back;
	/**
	 * Kept so onDestroy can cancel a task that is still running.
	 */
	private LoadOptionsTask initTask = null;
	private SaveSignTask confirmTask = null;

	/**
	 * Comma-terminated list of matched project values that confirmInfo builds, for example
	 * "Alpha,Beta,".
	 */
	private String backResult="";

	/**
	 * Routes the sign dialog's confirm to confirmInfo; onOpenWeb does nothing here.
	 */
	DialogNDASign.SignListener btnListener = new DialogNDASign.SignListener() {
		@Override
		public void onOpenWeb(WebWriteView webView) {
			return;
		}

		@Override
		public void onConfirm(String category, String type) {
			confirmInfo(category, type);
		}
	};
	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_nda_sign);
			initView();
			initData();
			// FLAG_SECURE stops screenshots and screen recording of this window.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
	}

	@Override
	protected void onDestroy() {
		// Only RUNNING tasks are cancelled; cancel(true) interrupts doInBackground, and AsyncTask
		// then skips onPostExecute, so no dialog is shown on a destroyed activity.
		if (initTask != null && initTask.getStatus().equals(Status.RUNNING)) {
			initTask.cancel(true);
			initTask=null;
		}
		if (confirmTask != null && confirmTask.getStatus().equals(Status.RUNNING)) {
			confirmTask.cancel(true);
			confirmTask=null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 168 is the request code that onClick passes when it opens AtySignSelect.
		if(requestCode==168&&resultCode==RESULT_OK){
			onBackPressed();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		// Must be set before the sign dialog below and initData use it.
		context = this;
		mWebView=(WebView)findViewById(R.id.webView);
		checkbox=(CheckBox)findViewById(com.yc.video.R.id.checkbox);
		btn_next=(Button)findViewById(R.id.btn_next);
		title = (TextView) findViewById(butterknife.R.id.title);
		btn_back = (Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		title.setText(mContext.getResources().getString(R.string.nda_signing));
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);//启用js
		// 以下代码实现wevView中的网页自适应手机屏幕。
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 解决access问题
		mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		mWebView.removeJavascriptInterface("accessibility");
		mWebView.removeJavascriptInterface("accessibilityTraversal");
		// The dialog is built once, and its listener is attached before any confirm can happen.
		signDialog = new DialogNDASign(context);
		signDialog.setBtnListener(btnListener);
		signDialog.setTitleText(mContext.getResources().getString(R.string.nda_signing));
		btn_next.setOnClickListener(this);
	}

	private void initData(){
		String url;
		// The base class's keyUrl takes priority; the "url" intent extra is used only when keyUrl
		// is null.
		if(this.keyUrl != null){
			url=this.keyUrl.getWebUrl();
		}else{
			url = getIntent().getStringExtra("url");
		}
		String EmpNo=App.getInstance().getUserToken();
		String EmpName=App.getInstance().getUserAccount();
		// The query is added with "?", and each value is form-encoded, so an account "Li Wei" is
		// sent as "Li+Wei".
		mWebView.loadUrl(url+"?strEmp_NO="+URLEncoder.encode(EmpNo)+"&strEmp_Name="+URLEncoder.encode(EmpName));
		// 获取科目字典
		String url3 = String.format(
				urlUtil.ndaOptionsUrl,
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), "1");
		// Without a network the options are never loaded, so projectNames stays null and
		// confirmInfo matches nothing.
		if(NetworkUtils.isNetworkAvailable(context)){
			initTask = new LoadOptionsTask();
			initTask.execute(new String[] { url3 });
		}else {
			new NetworkErrorDialog(context).show();
		}


	}

	/**
	 * 点击确认按钮后
	 *
	 * @param category
	 * @param type
	 */
	protected void confirmInfo(String category, String type) {
		// Reset on each confirm so repeated confirms do not add to earlier results.
		backResult = "";
		if (projectNames != null && projectNames.size() > 0) {
			for (int i = 0; i < projectNames.size(); i++) {
				// Matching is by substring: with type "P1,P2" and a key "P1" whose value is
				// "Alpha", backResult becomes "Alpha,".
				if(type.contains(projectNames.get(i).getKey())) {
					backResult =backResult+projectNames.get(i).getValue()+",";
				}
			}
		}
		// 保存签署信息
		String url2 = null;
		// Category and type must both be non-empty; otherwise only a toast is shown and nothing is
		// sent.
		if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(type)) {
			try {
				// Format arguments in order: device id, encrypted token, idCard, encrypted
				// account, raw category and type, then the encrypted empty string, uid and "1".
				// Each encrypted value is URL-encoded after encryption.
				url2 = String.format(
						urlUtil.saveNdaSignUrl,
						URLEncoder.encode(CommonUtils
								.getEncodedDeviceId(context)),
						URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),URLEncoder.encode(idCard),
						URLEncoder.encode(AesUtils.encrypt(app.getUserAccount())),category,type,

						URLEncoder.encode(AesUtils.encrypt("")),URLEncoder.encode(AesUtils.encrypt(App.getUserUid())),URLEncoder.encode(AesUtils.encrypt("1")));
			} catch (InvalidKeyException | UnsupportedEncodingException
					| NoSuchAlgorithmException | NoSuchPaddingException
					| InvalidAlgorithmParameterException
					| IllegalBlockSizeException | BadPaddingException e) {
				e.printStackTrace();
			}
			confirmTask = new SaveSignTask();
			confirmTask.execute(new String[] { url2 });
		} else {
			Toast.makeText(context, mContext.getResources().getString(R.string.please_select_a_category), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Posts the signature in the background and shows a progress dialog from onPreExecute until
	 * onPostExecute.
	 */
	protected class SaveSignTask extends AsyncTask<String, Integer, CommonResult> {
		ProgressDialog progressDialog = null;

		@Override
		protected CommonResult doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			// Runs off the UI thread; the response is read under the "SaveNDASignResult" key.
			return parser.parseSignCountResult(params[0], "SaveNDASignResult");
		}

		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(context,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(AtyNDASign.this.mContext.getResources().getString(R.string.submitting_please_wait));
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			progressDialog.dismiss();

			// A null result means the request failed; an isOk of "1" shows the result dialog, "0"
			// shows the server message, and any other value shows nothing.
			if (result != null) {
				if ("1".equals(result.getIsOk())) {
					NdaResultDialog dialog=new NdaResultDialog(AtyNDASign.this,result.getMsg());
					dialog.setOnSignTDKListener(new NdaResultDialog.NdaResultListener() {
						@Override
						public void onResult(boolean res) {
							if(res){
								// The activity finishes only when the result dialog reports true.
								finish();
							}
						}
					});
					dialog.showDialog();
					// The sign dialog is closed once the result dialog is showing.
					signDialog.dismiss();

				} else if("0".equals(result.getIsOk())){
					ToastUtils2.showShortTextToast(context,result.getMsg());
				}
			} else {
				ToastUtils2.showShortTextToast(context,getResources().getString(R.string.network_connection_abnormal));
			}
		}

	}

	/**
	 * Fetches the type and project dictionaries that the sign dialog offers.
	 */
	class LoadOptionsTask extends AsyncTask<String, Integer, NdaDialogResult> {

		/*
		 * (non-Javadoc)
		 *
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected NdaDialogResult doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			return parser.parseControlAndProject(params[0]);
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(NdaDialogResult result) {
			if (result!=null){
				if ("1".equals(result.getIsOk())) {
					// Stored in fields as well, because confirmInfo needs projectNames later.
					controlTypes = result.getControlTypes();
					projectNames=result.getProjectNames();
					signDialog.setTypeList(controlTypes);
					signDialog.setProjectList(projectNames);
				} else {
					ToastUtils2.showShortTextToast(context,result.getMsg());
				}
			}else {
				ToastUtils2.showShortTextToast(context,getResources().getString(R.string.network_connection_abnormal));
			}

		}
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_next:
				if(checkbox.isChecked()){
					// The "flag" extra is "1"; the answer comes back in onActivityResult under
					// code 168.
					startActivityForResult(new Intent(context, AtySignSelect.class).putExtra("flag","1"),168);
				}else {
					ToastUtils2.showShortTextToast(context,mContext.getResources().getString(R.string.please_agree_to_the));
				}

				break;
			case R.id.btn_back:
				onBackPressed();
				break;
		}
	}

}
