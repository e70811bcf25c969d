/*
 * A non-cancelable dialog that, on confirm, either only notifies a listener (mode "1") or logs the
 * user out on the server and wipes local state. onCreate inflates the layout and initViews applies
 * the mode. onClick sends the confirm button to logout, which, when a token exists, shows a
 * progress dialog and requests the logout URL on a worker thread. The handler takes the parsed
 * result and on success unbinds push, tears down the chat session, clears cached data, opens the
 * login selection screen and calls onConfirm. A static instance backs getInstance and is cleared
 * on each confirm click.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.dallas_core.chat.ConnectionStateListener;
import com.zentaria.dallas_core.chat.MultiChatManager;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_mo.message.service.ConnectService;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.CacheCleaner;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyLoginSelect;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.quickstart.bean.MultipleMessageEvent;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;
import com.zentaria.mfrspush.ConnectPush;
import com.zentaria.mfrspush.PushPrefs;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LogoutDialog extends Dialog implements OnClickListener {
	private Context context;
	private TextView exitTextView;
	private Button confirmButton;
	private String message;
	private OnConfirmCancelListener listener;
	private ProgressDialog progressDialog;
	/**
	 * Shared by getInstance; onClick sets it back to null, so the next getInstance call builds a
	 * new dialog with the new message.
	 */
	private static LogoutDialog instance;
	/**
	 * Mode "1" makes confirm only call onConfirm; any other value, including the default "0",
	 * performs the logout.
	 */
	private String mode = "0";
	private ImageView iconView;

	private static final int MSG_NETWORK_ERROR = 1;
	private static final int MSG_LOGOUT_SUCCESS = 2;
	private CommonResult logoutResult;
	private ResponseParser requester;

	public LogoutDialog(Context context, String message) {
		super(context, com.zentaria.dallas_mo.R.style.Theme_CustomDialog);
		this.context = context;
		this.message = message;
	}

	public LogoutDialog(Context context, String message, String mode) {
		super(context, com.zentaria.dallas_mo.R.style.Theme_CustomDialog);
		this.context = context;
		this.message = message;
		this.mode = mode;

	}

	/**
	 * Returns the held dialog when one exists, ignoring the context and message passed in this
	 * call.
	 */
	public static synchronized LogoutDialog getInstance(Context context, String message) {
		if (instance == null) {
			instance = new LogoutDialog(context, message);
		}
		return instance;
	}

	private void initViews() {
		setCancelable(false);
		exitTextView = (TextView) findViewById(R.id.tv_exit);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		iconView = (ImageView) findViewById(R.id.imageView1);
		confirmButton.setOnClickListener(this);
		if (mode.equals("1")) {
			iconView.setVisibility(View.GONE);
		} else {
			AppPrefs.setGuessIntentTrigger(context, false);
			EventBus.getDefault().post(new MultipleMessageEvent("closeGuessIntentPopWindow"));
		}
		if (message != null) {
			exitTextView.setText(message);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOGOUT_SUCCESS:
				progressDialog.dismiss();
				CommonResult result = (CommonResult) msg.obj;
				// The server reports success as IsOK equal to "1"; any other value keeps the user
				// logged in and shows the server's Msg.
				if (result.getIsOk().equals("1")) {
					// 解除推送绑定
					ConnectPush.logout(context, PushPrefs.getMfrs(context));
					clearSession(); // 退出XMPP

					// 清除本地保存数据
					CacheCleaner cacheCleaner = new CacheCleaner(context, App.getInstance());
					cacheCleaner.clearAppData();
					context.startActivity(new Intent(context, AtyLoginSelect.class).putExtra("REFRESH", "1"));
					AppPrefs.setSignTime(context, "");
					AppPrefs.setChangeUser(context, true);
					AppPrefs.setLastVersionCode(context, CommonUtils.getVersionCode(context));
					if (listener != null) {
						listener.onConfirm();
					}
				} else {
					CommonUtils.showToast(context, result.getMsg());
				}
				break;
			case MSG_NETWORK_ERROR:
				progressDialog.dismiss();
				CommonUtils.showToast(context, context.getString(R.string.network_connection_abnormal));
				break;
			default:
				progressDialog.dismiss();
				break;
			}
		}
	};
	/**
	 * 注销用户
	 */
	private void logout() {
		String token = App.getInstance().getUserToken();
		// With no token there is nothing to revoke on the server, so only local data is cleared
		// and the login screen opened, without a progress dialog or the REFRESH extra.
		if (TextUtils.isEmpty(token)) {
			new CacheCleaner(context, App.getInstance()).clearAppData();
			context.startActivity(new Intent(context, AtyLoginSelect.class));
			AppPrefs.setSignTime(context, "");
			if (listener != null) {
				listener.onConfirm();
			}
		} else {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getString(R.string.logging_out));
			progressDialog.show();
			logoutResult = new CommonResult();
			requester = new ResponseParser();
			token = App.getInstance().getUserToken();
			UrlConstants constant = new UrlConstants();
			String deviceId = CommonUtils.getEncodedDeviceId(context);
			// The format receives three URL-encoded values: the encodeText form of the token, then
			// the encoded device id twice. The one-argument URLEncoder.encode uses the platform
			// default charset.
			final String url = String.format(constant.logoutUrl, URLEncoder.encode(CommonUtils.encodeText(token)),
					URLEncoder.encode(deviceId), URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)));

			new Thread(new Runnable() {
				public void run() {
					String result = requester.requestRaw(url);
					// A null response, or a body missing LoginOutResult, IsOK or Msg, ends as
					// MSG_NETWORK_ERROR. A parsed body is sent as MSG_LOGOUT_SUCCESS whatever IsOK
					// holds, and the handler decides what it means.
					if (result != null) {
						try {
							JSONObject dataObject = new JSONObject(result);
							JSONObject jsonObject = dataObject.getJSONObject("LoginOutResult");
							logoutResult.setIsOk(jsonObject.getString("IsOK"));
							logoutResult.setMsg(jsonObject.getString("Msg"));
							handler.sendMessage(handler.obtainMessage(MSG_LOGOUT_SUCCESS, logoutResult));

						} catch (JSONException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(MSG_NETWORK_ERROR);
						}
					} else {
						handler.sendEmptyMessage(MSG_NETWORK_ERROR);
					}
				}
			}).start();
		}

	}

	/**
	 * Detaches the connection callback and chat listeners before disconnecting XMPP, then stops
	 * ConnectService.
	 */
	private void clearSession() {
		ConnectionStateListener.callback = null;
		MultiChatManager.getInstance().unregisterListeners(); // 退出时注销聊天信息接收监听器
		XmppManager.getInstance().disconnect(); // 退出XMPP
		EventBus.getDefault().unregister(this);
		Intent intent = new Intent(context, ConnectService.class);
		context.stopService(intent);
	}

	/**
	 * Changes the text only once onCreate has bound exitTextView; before that the call has no
	 * effect, and initViews shows the constructor's message.
	 */
	public void setMessage2(String message) {
		if (exitTextView != null) {
			exitTextView.setText(message);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			if (mode.equals("1")) {
				if (listener != null) {
					listener.onConfirm();
				}
			} else {
				// Without network the dialog stays open and shows a toast, but instance is still
				// cleared below.
				if (AppPrefs.isNetworkState(context)) {
					logout();
				} else {
					ToastUtils2.showTextToast(context,
							context.getString(com.zentaria.dallas_mo.R.string.network_error), 0);
				}
			}
			instance = null;
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_dialog);
		initViews();
	}

	public void setConfirmCancelDialogListener(OnConfirmCancelListener listener) {
		this.listener = listener;
	}

	/**
	 * 确定取消接口
	 */
	public interface OnConfirmCancelListener {
		void onCancel();

		void onConfirm();
	}

	/** The same listener under the names a few screens use. */
	public interface ConfirmCancelDialogListener extends OnConfirmCancelListener {
	}

	public interface ConfirmCancelListener extends OnConfirmCancelListener {
	}

	/**
	 * A showing dialog is dismissed first. It is shown again when instance is null or the dialog
	 * is no longer showing.
	 */
	@Override
	public void show() {
		if (isShowing()) {
			dismiss();
		}
		if (instance != null && !isShowing()) {
			super.show();
		} else if (instance == null) {
			super.show();
		}
	}
}
