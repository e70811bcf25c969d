/*
 * Offers two actions: opening the permission status screen, and a logout that ends both the server
 * session and the local state. With a stored user token, userLoginOut shows a progress dialog and
 * sends the logout request on a worker thread. The parsed result goes to handler, which runs on
 * the main thread and either tears down push, chat and cached data or shows the server's message.
 * Without a token, local data is cleared at once and the login selection screen opens.
 * progressDialog is created in userLoginOut and dismissed by handler, so messages may only arrive
 * after a request has started.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.dallas_core.chat.ConnectionStateListener;
import com.zentaria.dallas_core.chat.MultiChatManager;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_mo.message.service.ConnectService;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.CacheCleaner;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;
import com.zentaria.mfrspush.ConnectPush;
import com.zentaria.mfrspush.PushPrefs;
import com.zentaria.iportal.event.MessageEvent2;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息权限设置
 * */
public class AtyPersonalInfoPermission extends AtyBase {
    private TextView title;
    private Button btn_back;
    private LinearLayout ly_sys_permission,ly_withdrawal_policy;
    private String permission;

    /**
     * Message codes sent from the worker thread to handler: SERVER_ERROR for no response or
     * unparseable JSON, and SERVER_SUCESS with a CommonResult in obj.
     */
    private static final int SERVER_ERROR = 1;
    private static final int SERVER_SUCESS = 2;

    private ProgressDialog progressDialog;
    private CommonResult commonResult;
    /**
     * Created fresh on each logout attempt and then used from the worker thread.
     */
    private ResponseParser jsonAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_personalinfo_permission);
        initView();
    }

    private void initView() {
        title =  findViewById(butterknife.R.id.title);
        btn_back = findViewById(R.id.btn_back);
        ly_sys_permission = findViewById(R.id.ly_sys_permission);
        ly_withdrawal_policy = findViewById(R.id.ly_withdrawal_policy);
        btn_back.setOnClickListener(this);
        ly_sys_permission.setOnClickListener(this);
        ly_withdrawal_policy.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData(){
        title.setText(mContext.getResources().getString(R.string.personal_information_and_permissions));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ly_sys_permission:
                startActivity(new Intent(this,AtyPermissionSetting.class));
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.ly_withdrawal_policy:
                userLoginOut();
                break;
            default:
                break;
        }
    }
    private void userLoginOut() {
        //已登录
        if (!TextUtils.isEmpty(App.getInstance().getUserToken())) {
            // A new dialog is made on every attempt; handler dismisses the one most recently
            // stored in the field.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(this.getString(R.string.logging_out));
            progressDialog.show();
            commonResult = new CommonResult();
            jsonAccount = new ResponseParser();
            String userToken = App.getInstance().getUserToken();
            UrlConstants urlconstants  = new UrlConstants();
            // Fills the logout URL template with the user token (after CommonUtils.encodeText) and
            // the encoded device id, which is passed twice. Each value is URL-encoded before it is
            // inserted.
            final String url = String
                    .format(urlconstants.loginOutUrl,
                            URLEncoder.encode(CommonUtils.encodeText(userToken)),
                            URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                            URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));

            // The network call runs off the main thread. Its results come back only through
            // handler messages, because views and the dialog may only be touched on the main
            // thread.
            new Thread(new Runnable() {
                public void run() {
                    String s = jsonAccount.requestRaw(url);
                    if (s != null) {
                        try {
                            // Expects a body like {"LoginOutResult":{"IsOK":...,"Msg":...}}. A
                            // missing key or malformed text throws JSONException and is reported
                            // as SERVER_ERROR, the same as a null response.
                            JSONObject loginInfoResult = new JSONObject(s).getJSONObject("LoginOutResult");
                            commonResult.setIsOk(loginInfoResult.getString("IsOK"));
                            commonResult.setMsg(loginInfoResult.getString("Msg"));
                            handler.sendMessage(handler.obtainMessage(SERVER_SUCESS, commonResult));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(SERVER_ERROR);
                        }
                    } else {
                        handler.sendEmptyMessage(SERVER_ERROR);
                    }
                }
            }).start();
        } else {

            // With no token there is no server session to end, so only local data is cleared
            // before switching to the login selection screen.
            new CacheCleaner(this, App.getInstance()).clearAppData();
            startActivity(new Intent(this, AtyLoginSelect.class));
            AppPrefs.setSignTime(this, "");
            EventBus.getDefault().post(new MessageEvent2("LOGOUT_FINISH"));
            finish();
        }
    }

    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so it binds to the main looper and handleMessage runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SERVER_SUCESS:
                    progressDialog.dismiss();
                    CommonResult commonResult = (CommonResult) msg.obj;
                    // Only the exact string "1" counts as success. For example, "0" leaves the
                    // user signed in and shows the server's Msg as a toast.
                    if (commonResult.getIsOk().equals("1")) {
                        // Posted before xxtLogout below unregisters this activity from EventBus.
                        EventBus.getDefault().post(new MessageEvent2("LOGOUT_FINISH"));
                        ConnectPush.logout(AtyPersonalInfoPermission.this, PushPrefs.getMfrs(AtyPersonalInfoPermission.this));

                        xxtLogout();

                        startActivity(new Intent(AtyPersonalInfoPermission.this, AtyMain.class).putExtra("AtyMain", "REFRESH"));
                        // The cache is cleared after AtyMain is started and before this screen
                        // finishes; the sign time is reset and the change-user flag is set for the
                        // next launch.
                        new CacheCleaner(AtyPersonalInfoPermission.this, app).clearAppData();
                        AppPrefs.setSignTime(AtyPersonalInfoPermission.this, "");
                        AppPrefs.setChangeUser(AtyPersonalInfoPermission.this, true);

                        // Stores the current version code as the last known one, so the app will
                        // not treat the next start as an upgrade.
                        AppPrefs.setLastVersionCode(AtyPersonalInfoPermission.this, CommonUtils.getVersionCode(AtyPersonalInfoPermission.this));
                        finish();
                    } else {
                        CommonUtils.showToast(AtyPersonalInfoPermission.this, commonResult.getMsg());
                    }
                    break;
                case SERVER_ERROR:
                    progressDialog.dismiss();
                    CommonUtils.showToast(AtyPersonalInfoPermission.this, getString(R.string.network_connection_abnormal));
                    break;
                default:
                    // Any unknown message code still dismisses the dialog, so the screen does not
                    // stay blocked.
                    progressDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Shuts down the chat side: it clears the static connection-state callback, removes the
     * multi-chat listeners, disconnects XMPP, unregisters this activity from EventBus and stops
     * ConnectService.
     */
    private void xxtLogout() {
        ConnectionStateListener.callback = null;
        MultiChatManager.getInstance().unregisterListeners();
        XmppManager.getInstance().disconnect();
        EventBus.getDefault().unregister(this);
        stopService(new Intent(this, ConnectService.class));
    }

}
