/*
 * Shows a re-hire screen: a WebView page plus a form for name, phone, ID number, date and factory,
 * submitted to the server. onCreate binds the views and starts LoadUrlTask. That task asks the
 * server for a page URL, then configures the WebView and loads it. FactoryLoadTask fills factorys
 * and preselects the first factory, and the selection dialog can change recommendFactoryId
 * afterwards. submit() reads recommendFactoryId together with the form text. Each AsyncTask starts
 * a ten-minute CountDownTimer in onPreExecute and cancels it in onPostExecute. If the timer
 * finishes first, it shows the network-abnormal toast and cancels the task, and server code "5" in
 * any reply opens a logout dialog.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.IWantRecommandPhoneAndRewards;
import com.zentaria.iportal.bean.IWantRecommandRewardsFactory;
import com.zentaria.iportal.bean.IWantRecommandRewardsType;
import com.zentaria.iportal.bean.TCommonType;
import com.zentaria.iportal.bean.TRelationToMe;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServerConfig;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint checks are suppressed for turning on JavaScript in LoadUrlTask and for the anonymous
 * Handler subclass declared below.
 */
@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
public class AtyGoZentariaAgain extends AtyBase implements View.OnClickListener {
	// The WebView gets its settings and clients only in LoadUrlTask.onPostExecute, once the server
	// has returned a page URL, so until then it stays unconfigured.
	private WebView webview_again;
	private Button btn_back;
	private TextView title;
	// Cached in LoadUrlTask.onPostExecute from webview_again.getSettings() and then adjusted
	// there.
	private WebSettings setting;
	// 提交按钮
	private Button recommend_submit_btn;
	// 查询按钮
	private Button btn_query;
	// 厂别选择
	private Button recommend_select_btn;
	// 姓名、电话、身份证编辑框
	private EditText recommend_name_edt, recommend_phone_edt,
			recommend_identity_edt;
	// 日期编辑框
	private TextView recommend_datetime_edt;
	// 工厂id
	private String recommendFactoryId = "";
	// 厂别信息
	private List<IWantRecommandRewardsFactory> factorys = null;
	// Replaced each time a date is picked. submit() sends the date field's text, not this
	// Calendar.
	private Calendar newCalendar = Calendar.getInstance();
	// Set back to true on every page start and to false on a load error, so onPageFinished posts
	// ONLOADINGFINISH only for a page that had no error since it started.
	private boolean canshow = true;
	// What codes for messages posted by RecommendWebViewClient and RecommendChromeClient.
	// ONLOADING messages carry the progress percentage as their obj.
	private static final int ONRECEIVEDERROR = -1;
	private static final int ONLOADINGSTART = 0;
	private static final int ONLOADING = 1;
	private static final int ONLOADINGFINISH = 2;

	// Created while the activity is constructed on the main thread, so the no-argument constructor
	// binds it to the main Looper and the web clients' messages are handled there.
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_recommend);
		// Views are bound before the page-URL request starts, so webview_again is already set when
		// LoadUrlTask's result arrives.
		initView();
		initDataOther();
	}

	// Builds the factory-list request from the encoded user id, the encoded device id and the
	// literal "3", each URL-encoded, in the order of recommendListUrl's placeholders. When offline
	// it shows NetworkErrorDialog and starts no task. Any exception while building the URL is
	// printed and swallowed, so nothing is loaded.
	private void initData() {
		try {
			String url = String.format(
					new ServerConfig().recommendListUrl,
					URLEncoder.encode(AppUtils.encodeText(app.getSysUserID())),
					URLEncoder
							.encode(AppUtils.getEncodedDeviceId(AtyGoZentariaAgain.this)), "3");
			if (getNetworkstate()) {
				new FactoryLoadTask().execute(url);
			} else {
				NetworkErrorDialog dialog = new NetworkErrorDialog(this);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Builds the page-URL request: encoded device id, then AES-encrypted "c5", "Android" and user
	// id, each URL-encoded. The argument order must match the placeholders in getPhotoUrl.
	private void initDataOther() {
		try {
			String url = String.format(new ServerConfig().getPhotoUrl, URLEncoder
					.encode(AppUtils.getEncodedDeviceId(AtyGoZentariaAgain.this)), URLEncoder
					.encode(AesUtils.encrypt("c5")), URLEncoder.encode(AesUtils.encrypt("Android")),
					URLEncoder.encode(AesUtils.encrypt(app.getSysUserID())));
			if (getNetworkstate()) {
				new LoadUrlTask().execute(url);
			} else {
				NetworkErrorDialog dialog = new NetworkErrorDialog(this);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Binds the form views, sets the title and routes clicks on the back, select, submit, query
	// and date views to onClick below.
	private void initView() {
		webview_again = (WebView) findViewById(R.id.webview_again);
		title = (TextView) findViewById(butterknife.R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		recommend_select_btn = (Button) findViewById(R.id.recommend_select_btn);
		recommend_submit_btn = (Button) findViewById(R.id.recommend_submit_btn);
		btn_query = (Button) findViewById(R.id.btn_query);
		recommend_name_edt = (EditText) findViewById(R.id.recommend_name_edt);
		recommend_phone_edt = (EditText) findViewById(R.id.recommend_phone_edt);
		recommend_identity_edt = (EditText) findViewById(R.id.recommend_identity_edt);
		recommend_datetime_edt = (TextView) findViewById(R.id.recommend_datetime_edt);

		title.setText("离职返聘");
		btn_back.setOnClickListener(this);
		recommend_select_btn.setOnClickListener(this);
		recommend_submit_btn.setOnClickListener(this);
		btn_query.setOnClickListener(this);
		recommend_datetime_edt.setOnClickListener(this);
	}

	/**
	 * 选择日期
	 * 
	 * @param id
	 */
	private void selectDate(int id) {
		// The picker's year, month and day are joined with slashes and parsed into a Calendar by
		// DateUtils3. The result is then written back with the yyyy/MM/dd pattern, so the field
		// text comes from that pattern, not from the raw numbers.
		DatePickerDialog dialog = new DatePickerDialog(this);
		dialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
				String current = Integer.toString(year) + "/"
						+ Integer.toString(monthOfYear) + "/"
						+ Integer.toString(dayOfMonth);
				newCalendar = DateUtils3.parseSlashDate(current);
				recommend_datetime_edt.setText(DateUtils3.formatMillis(
						newCalendar.getTimeInMillis(), "yyyy/MM/dd"));
			}
		});
		dialog.show();
	}

	/**
	 * 显示
	 * 
	 * @param object
	 */
	private void showDialog(Object object) {
		// The cast is unchecked: elements may be any of the four types tested below. Each branch
		// copies that item's id into recommendFactoryId and its name onto the select button. An
		// item of any other type is ignored and leaves both unchanged.
		@SuppressWarnings("unchecked")
		List<Object> list = (List<Object>) object;
		LeaveListDialog dialog = new LeaveListDialog(this, list);
		dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
			@Override
			public void onItemSelected(Object item) {
				if (item instanceof TRelationToMe) {
					TRelationToMe t = (TRelationToMe) item;
					recommendFactoryId = t.getTRTMID();
					recommend_select_btn.setText(t.getTRTMNAME());
				} else if (item instanceof IWantRecommandRewardsType) {
					IWantRecommandRewardsType t = (IWantRecommandRewardsType) item;
					recommendFactoryId = t.getID();
					recommend_select_btn.setText(t.getName());
				} else if (item instanceof TCommonType) {
					TCommonType t = (TCommonType) item;
					recommend_select_btn.setText(t.getTCCHILDNAME());
					recommendFactoryId = t.getTCCHILDID();
				} else if (item instanceof IWantRecommandRewardsFactory) {
					IWantRecommandRewardsFactory recommandRewardsFactory = (IWantRecommandRewardsFactory) item;
					recommend_select_btn.setText(recommandRewardsFactory
							.getName());
					recommendFactoryId = recommandRewardsFactory.getID();
				}
			}
		});
		// The dialog was just created here, so this check only guards against it already being
		// shown.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	// Sends 13 positional values to submitRecommendUrl. The four form texts are trimmed,
	// AES-encrypted and URL-encoded. The empty strings are also encrypted so every slot stays
	// filled, and the factory id is encrypted. The device id is encoded by AppUtils but not
	// AES-encrypted, and the final "3" is only URL-encoded. Reordering arguments shifts every
	// later server field.
	private void submit() {
		try {
			String url = String.format(new ServerConfig().submitRecommendUrl,
					URLEncoder.encode(AesUtils.encrypt(recommend_name_edt
							.getText().toString().trim())),// 姓名
					URLEncoder.encode(AesUtils.encrypt(recommend_phone_edt
							.getText().toString().trim())),// 电话
					URLEncoder.encode(AesUtils.encrypt(recommend_identity_edt
							.getText().toString().trim())),// 身份证
					URLEncoder.encode(AesUtils.encrypt(recommend_datetime_edt
							.getText().toString().trim())),// 日期
					URLEncoder.encode(AesUtils.encrypt("")),
					URLEncoder.encode(AesUtils.encrypt("")),
					URLEncoder.encode(AesUtils.encrypt("")),
					URLEncoder.encode(AesUtils.encrypt("")),
					URLEncoder.encode(AesUtils.encrypt("")),
					URLEncoder.encode(AesUtils.encrypt(recommendFactoryId)),// 厂别
					URLEncoder.encode(AppUtils.getEncodedDeviceId(this)),// 设备标识
					URLEncoder.encode(AesUtils.encrypt("")),
					URLEncoder.encode("3"));

			if (getNetworkstate()) {
				new SubmitTask().execute(url);
			} else {
				NetworkErrorDialog dialog = new NetworkErrorDialog(this);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// AtyBase receives the click before the ids handled here are matched.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			finish();
			break;
		case R.id.btn_query:
			startActivity(new Intent(this, AtyRecommendDialog.class));
			break;
		case R.id.recommend_select_btn:
			// The select button does nothing until factorys holds at least one entry.
			if (factorys != null && factorys.size() > 0) {
				showDialog(factorys);
			}
			break;
		case R.id.recommend_submit_btn:
			// Checks name, phone, ID number and date in that order. The first blank one, after
			// trimming, shows its toast and stops. submit() runs only when all four have text, and
			// recommendFactoryId is not checked, so it may still be its initial "".
			if (recommend_name_edt.getText().toString().trim().length() < 1) {
				ToastUtils2.showTextToast(AtyGoZentariaAgain.this, "姓名不能为空！",
						Toast.LENGTH_SHORT);
			} else if (recommend_phone_edt.getText().toString().trim().length() < 1) {
				ToastUtils2.showTextToast(AtyGoZentariaAgain.this, "手机号不能为空！",
						Toast.LENGTH_SHORT);
			} else if (recommend_identity_edt.getText().toString().trim()
					.length() < 1) {
				ToastUtils2.showTextToast(AtyGoZentariaAgain.this, "身份证号不能为空！",
						Toast.LENGTH_SHORT);
			} else if (recommend_datetime_edt.getText().toString().trim()
					.length() < 1) {
				ToastUtils2.showTextToast(AtyGoZentariaAgain.this, "时间不能为空！",
						Toast.LENGTH_SHORT);
			} else {
				submit();
			}
			break;
		case R.id.recommend_datetime_edt:
			selectDate(R.id.recommend_datetime_edt);
			break;
		}
	}

	// Every link is loaded into this same WebView, and returning true tells the WebView the URL
	// has been handled here.
	public class RecommendWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			canshow = true;
			handler.sendEmptyMessage(ONLOADINGSTART);
		}

		@Override
		public void onReceivedError(WebView arg0, int arg1, String arg2,
				String arg3) {
			super.onReceivedError(arg0, arg1, arg2, arg3);
			canshow = false;
			handler.sendEmptyMessage(ONRECEIVEDERROR);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (canshow)
				handler.sendEmptyMessage(ONLOADINGFINISH);
		}

		/**
		 * Confirms whatever JsResult it receives and returns true, without showing anything.
		 */
		public boolean confirmJsDialog(WebView view, String url, String message,
				final JsResult result) {
			result.confirm();
			return true;
		}
	}

	public class RecommendChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Each progress change, from 0 to 100, is posted with what ONLOADING and the boxed
			// percentage as obj.
			handler.sendMessage(handler.obtainMessage(ONLOADING, newProgress));
		}
	}

	class SubmitTask extends AsyncTask<String, Void, CommonResult> {
		private ProgressDialog progressDialog;
		private SubmitCountdown countdown;

		@Override
		protected CommonResult doInBackground(String... params) {
			// A null raw response becomes a null result, which onPostExecute reports as a network
			// problem. If the JSON lacks RecommendSubmitResult, IsOK or Msg, the exception is
			// printed and the CommonResult is returned with whatever fields were set before the
			// failure.
			String url = params[0];
			CommonResult result = new CommonResult();
			ResponseParser parser = new ResponseParser();
			String response = parser.requestRaw(url);
			if (response != null) {
				try {
					JSONObject json = new JSONObject(response)
							.getJSONObject("RecommendSubmitResult");
					String isOk = json.getString("IsOK");
					String msg = json.getString("Msg");
					result.setIsOk(isOk);
					result.setMsg(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				result = null;
			}
			return result;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(CommonResult result) {
			// Runs instead of onPostExecute after the countdown's cancel(false), once the
			// background request returns. It only removes the progress dialog.
			progressDialog.dismiss();
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			// Stopping the countdown first keeps its onFinish from showing a timeout toast and
			// cancelling a task that has already completed.
			progressDialog.dismiss();
			countdown.cancel();
			if (result != null) {
				// "1" shows the success string, "0" shows the server's Msg and "5" offers logout.
				// Any other code produces no feedback.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					ToastUtils2.showShortTextToast(
							AtyGoZentariaAgain.this,
							mContext.getResources().getString(
									R.string.submitted_successfully));
				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					ToastUtils2.showShortTextToast(AtyGoZentariaAgain.this,
							result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtyGoZentariaAgain.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {
						}

					});
					dialog.show();
				}
			} else {
				ToastUtils2.showTextToast(AtyGoZentariaAgain.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(AtyGoZentariaAgain.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("正在提交...");
			progressDialog.show();
			// 10 * 1000 * 60 = 600,000 ms, or ten minutes, with a tick each second that only logs
			// the seconds left.
			countdown = new SubmitCountdown(10 * 1000 * 60, 1000);
			countdown.start();
		}

		class SubmitCountdown extends CountDownTimer {

			public SubmitCountdown(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				ToastUtils2.showTextToast(AtyGoZentariaAgain.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
				// cancel(false) does not interrupt the running request. When the request returns,
				// its result goes to onCancelled instead of onPostExecute.
				SubmitTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(SubmitCountdown.class, "left time : " + leftTime);
			}
		}
	}

	class FactoryLoadTask extends
			AsyncTask<String, Void, IWantRecommandPhoneAndRewards> {
		private FactoryCountdown countdown;

		@Override
		protected IWantRecommandPhoneAndRewards doInBackground(String... params) {
			String url = params[0];
			// An empty URL returns null without a request, so onPostExecute shows the
			// network-abnormal toast.
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			return parser.parseRewardTypes(url);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(IWantRecommandPhoneAndRewards rewards) {

		}

		@Override
		protected void onPostExecute(IWantRecommandPhoneAndRewards rewards) {
			super.onPostExecute(rewards);
			countdown.cancel();
			if (rewards != null) {
				// On "1" the list is stored, and its first entry is preselected so a submit
				// carries a factory id even if the dialog is never opened. "2" is silent, and any
				// other code shows the server's Msg.
				if (TextUtils.equals(rewards.getIsOk(), "1")) {
					factorys = rewards.getFactorys();
					if (factorys != null && factorys.size() > 0) {
						recommendFactoryId = factorys.get(0).getID();
						recommend_select_btn.setText(factorys.get(0).getName());
					}
				} else if (TextUtils.equals(rewards.getIsOk(), "2")) {
				} else {
					ToastUtils2.showTextToast(AtyGoZentariaAgain.this,
							rewards.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyGoZentariaAgain.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Same ten-minute timeout as SubmitTask, with no progress dialog.
			countdown = new FactoryCountdown(10 * 1000 * 60, 1000);
			countdown.start();
		}

		class FactoryCountdown extends CountDownTimer {

			public FactoryCountdown(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				ToastUtils2.showTextToast(AtyGoZentariaAgain.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
				FactoryLoadTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(FactoryCountdown.class, "left time : "
						+ leftTime);
			}

		}

	}

	class LoadUrlTask extends AsyncTask<String, Void, CommonResult> {
		private LoadCountdown countdown;

		@Override
		protected CommonResult doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			// On code "1" the CommonResult's Msg holds the page URL that onPostExecute loads.
			return parser.parsePageUrl(url);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(CommonResult result) {
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			countdown.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					webview_again.setWebViewClient(new WebViewClient());
					setting = webview_again.getSettings();
					// This client replaces the plain WebViewClient set just above, so link loading
					// and page-state messages go through RecommendWebViewClient.
					webview_again.setWebViewClient(new RecommendWebViewClient());
					webview_again.setWebChromeClient(new RecommendChromeClient());
					// Wide viewport with overview mode makes the page fit the screen width.
					// LOAD_NO_CACHE makes every load go to the network.
					setting.setJavaScriptEnabled(true);
					setting.setUseWideViewPort(true);
					setting.setLoadWithOverviewMode(true);
					setting.setSupportMultipleWindows(false);
					setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
					setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

					// Because JavaScript is on, any Java objects registered under these three
					// names are removed before the page's script runs.
					webview_again.removeJavascriptInterface("searchBoxJavaBridge_");
					webview_again.removeJavascriptInterface("accessibility");
					webview_again.removeJavascriptInterface("accessibilityTraversal");
					webview_again.loadUrl(result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtyGoZentariaAgain.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					dialog.show();
				} else {
					// Any code other than "1" or "5" shows the server's Msg as a toast and leaves
					// the WebView unloaded.
					ToastUtils2.showTextToast(AtyGoZentariaAgain.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyGoZentariaAgain.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The ten-minute window also covers the page-URL request, and its late result is
			// dropped in the empty onCancelled above.
			countdown = new LoadCountdown(10 * 1000 * 60, 1000);
			countdown.start();
		}

		class LoadCountdown extends CountDownTimer {

			public LoadCountdown(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				ToastUtils2.showTextToast(AtyGoZentariaAgain.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
				LoadUrlTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Milliseconds are turned into whole seconds for the log line, for example 599,500
				// ms gives 599.
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadCountdown.class, "left time : " + leftTime);
			}
		}
	}

}
