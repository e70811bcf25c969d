/*
 * Settings screen for a signed-in user. Its buttons open password, lock-screen, privacy and
 * extra-menu screens, clear caches, alternate between two skins, switch the UI language and sign
 * out or delete the account. Sign-out runs its server call on a background executor and hands the
 * result to a main-thread Handler. Account deletion first opens SalaryPwdLoginActivity and
 * continues in onActivityResult. Both paths end in logout(), which tears down push, chat and
 * cached data and returns to AtyMain. Language switching fetches the allowed languages once, shows
 * a picker, maps the choice through a cached config, stores it and restarts the app from the
 * welcome screen.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.dallas_core.chat.ConnectionStateListener;
import com.zentaria.dallas_core.chat.MultiChatManager;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_core.util.prefs.SpUtils;
import com.zentaria.dallas_mo.message.service.ConnectService;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.CacheCleaner;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SelMultilingualType;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.quickstart.view.CustomDialog;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.tools.CacheUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.CommonDialog;
import com.zentaria.iportal.view.LinearLayoutManagerWrapper;
import com.zentaria.iportal.welcomepager.WelcomeFirstPager;
import com.zentaria.iportalandroid.R;
import com.zentaria.mfrspush.ConnectPush;
import com.zentaria.mfrspush.PushPrefs;
import com.zentaria.iportal.event.MessageEvent2;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName AtySetting 设置界面
 */
public class AtySetting extends AtyBase implements View.OnClickListener {

    /**
     * Reused only to build the log prefix in selMultilingualType; it is emptied before each use,
     * so nothing carries over between calls.
     */
    private final StringBuffer mStringBuffer = new StringBuffer();
    /**
     * Created fresh on each sign-out attempt in userLoginOut; it performs the blocking HTTP GET
     * inside the background Runnable.
     */
    private ResponseParser jsonAccount;
    // 描述：报错，稍后重试
    private static final int SERVER_ERROR = 1;
    // 描述：获取服务端数据成功
    private static final int SERVER_SUCESS = 2;
    private TextView title;
    private TextView tv_cache, tv_log_out;
    private Button btn_back;
    // 描述：修改登录密码控件
    // 描述：锁屏控件
    private LinearLayout change_login_pw_include, device_lock_include;
    private Button setting_exit;
    private CommonResult commonResult;
    // 描述：清除缓存
    private LinearLayout ly_cache;
    // 描述：切换皮肤
    private LinearLayout ly_change_skin,ly_check_out,ly_debug,ly_personalinfo_permission;
    private TextView tv_debug;
    // 切换标记
    private int flag = 3;
    private ProgressDialog progressDialog;
    private RecyclerView mRecyclerView;
    private SettingListAdapter mAdapter;
    private AtyGridView atyGridView;
    private List<GridViewItemInfo> listTab;
    private LinearLayout ly_change_logo;
    private Dialog dialog;
    /**
     * Languages returned by the server. It stays empty until selMultilingualType succeeds, and
     * onClick uses that emptiness to decide whether to fetch the list or show the picker straight
     * away.
     */
    private List<SelMultilingualType.ListBean> mListBeanList = new ArrayList<>();

    /**
     * Built during field initialisation on the activity's main thread, so handleMessage runs on
     * the UI thread and can safely dismiss dialogs and start logout() after the background request
     * posts to it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SERVER_SUCESS:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    commonResult = (CommonResult) msg.obj;
                    // The server signals success with the string "1" in IsOK. Any other value
                    // shows the server's Msg and leaves the user signed in.
                    if (commonResult.getIsOk().equals("1")) {
                        logout();
                    } else {
                        CommonUtils.showToast(AtySetting.this, commonResult.getMsg());
                    }
                    break;
                case SERVER_ERROR:
                    // Any message other than success dismisses the progress dialog, so the
                    // "logging out" spinner never stays up after the request ends.
                    progressDialog.dismiss();
                    CommonUtils.showToast(AtySetting.this, getString(R.string.network_connection_abnormal));
                    break;
                default:
                    progressDialog.dismiss();
            }
        }
    };

    /**
     * 初始化View
     */
    private void initView() {

        // Colours and shrinks the tail of the deregistration notice. The notice text must contain
        // the after_operation text, because indexOf returns -1 when it is absent. Example: if that
        // text starts at index 10 of a 30-character string, characters 10 to 29 become red and
        // 11dp.
        tv_log_out = (TextView) this.findViewById(R.id.tv_log_out);
        String whole = mContext.getResources().getString(R.string.after_operation_the_account_will);
        String log_out = mContext.getResources().getString(R.string.permanently_cancel_account);
        SpannableStringBuilder builder = new SpannableStringBuilder(log_out);
        int start = log_out.indexOf(whole);
        int end = log_out.length();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        builder.setSpan(foregroundColorSpan,start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体大小
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(CommonUtils.dpToPx(mContext, 11.0F));
        builder.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_log_out.setText(builder);

        btn_back = (Button) this.findViewById(R.id.btn_back);
        title = (TextView) this.findViewById(butterknife.R.id.title);

        tv_cache = (TextView) this.findViewById(R.id.tv_cache);
        tv_debug = findViewById(R.id.tv_debug);

        change_login_pw_include = (LinearLayout) this.findViewById(R.id.change_login_pw_include);
        device_lock_include = (LinearLayout) this.findViewById(R.id.device_lock_include);
        ly_cache = findViewById(R.id.ly_cache);
        ly_change_skin = findViewById(R.id.ly_change_skin);

        ly_debug = findViewById(R.id.ly_debug);
        ly_debug.setOnClickListener(this);
        // The debug row gets a click listener but is hidden, and onClick has no case for its id,
        // so a click on it would do nothing.
        ly_debug.setVisibility(View.GONE);

        ly_check_out = findViewById(R.id.ly_check_out);

        ly_personalinfo_permission = findViewById(R.id.ly_personalinfo_permission);

        setting_exit = (Button) this.findViewById(R.id.setting_exit);

        setting_exit.setOnClickListener(this);


        btn_back.setOnClickListener(this);
        change_login_pw_include.setOnClickListener(this);
        ly_personalinfo_permission.setOnClickListener(this);
        device_lock_include.setOnClickListener(this);
        // 清理缓存
        ly_cache.setOnClickListener(this);
        // 切换皮肤
        ly_change_skin.setOnClickListener(this);
        ly_check_out.setOnClickListener(this);

        // 切换语言
        findViewById(R.id.ll_switchLanguage).setOnClickListener(this);

        mRecyclerView = findViewById(R.id.mRecyclerView);
        OfflineDBHelper dbHelper = new OfflineDBHelper(AtySetting.this);
        // The extra settings rows are read from the local offline menu database: entries of group
        // "4" whose parent is the current menu item's id. An empty result simply shows an empty
        // list.
        listTab = dbHelper.queryMenuGuidesByGroupAndParent("4", itemInfo.getMenuID());
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(AtySetting.this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(AtySetting.this)
                .sizeResId(com.zentaria.dallas_mo.R.dimen.dp1)
                .colorResId(R.color.gray_driver)
                .build());
        // The adapter wraps listTab itself, so the rows are fixed at creation and are not reloaded
        // on later visits to this activity.
        mAdapter = new SettingListAdapter(R.layout.item_settinglist, listTab);
        mRecyclerView.setAdapter(mAdapter);

        //清除推荐图表使用纪录
        findViewById(R.id.ly_clear_guess_you_what).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the three stored records of recommendation usage to empty strings.
                // Nothing is shown to confirm it.
                AppPrefs.setEventList(mContext, "");
                AppPrefs.setEventTriggerTimeList(mContext, "");
                AppPrefs.setMultipleEventCache(mContext, "");
            }
        });

        findViewById(R.id.ly_log_you_what).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local dialog shadows the activity's dialog field, which is kept for the
                // language picker.
                CustomDialog dialog = new CustomDialog(mContext);
                dialog.show();
            }
        });

    }


    /**
     * 初始化数据
     */
    private void initData() {
        title.setText(mContext.getResources().getString(R.string.set_up));
        // Also called after the cache is cleared, so the size label shows the new total without
        // reopening the screen.
        String totalCacheSize = CacheUtils.getTotalCacheSize(getApplicationContext());
        tv_cache.setText(totalCacheSize);
    }

    /**
     * 退出账号
     */
    private void userLoginOut() {
        // An empty or missing token means no one is signed in, so no request is sent and only a
        // toast is shown.
        if (!TextUtils.isEmpty(app.getUserToken())) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getString(R.string.logging_out));
            progressDialog.show();
            commonResult = new CommonResult();

            jsonAccount = new ResponseParser();
            // 描述：获取系统帐号标识
            String userId = getSysUserID();
            // The same encoded device id fills both the second and the third placeholder of
            // loginOutUrl. The user id goes first, AES-encrypted and then URL-encoded.
            final String SoftID = CommonUtils.getEncodedDeviceId(this);

            String _userId = userId;
            try {
                // An exception from encryption or formatting is caught below. In that case no
                // request is submitted and the progress dialog shown above stays open.
                _userId = AesUtils.encrypt(_userId);
                final String url = String.format(new UrlConstants().loginOutUrl,
                        URLEncoder.encode(_userId),
                        URLEncoder.encode(SoftID),
                        URLEncoder.encode(CommonUtils.getEncodedDeviceId(this))
                );
                // The request runs on the executor rather than the main thread; a null body or one
                // that fails JSON parsing is reported as SERVER_ERROR.
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        String json = jsonAccount.requestRaw(url);
                        if (json != null) {
                            JSONObject temp;
                            try {
                                temp = new JSONObject(json);
                                // The reply must be an object holding LoginOutResult with string
                                // IsOK and Msg fields. A missing key throws JSONException and is
                                // reported as SERVER_ERROR.
                                JSONObject result = temp.getJSONObject("LoginOutResult");
                                commonResult.setIsOk(result.getString("IsOK"));
                                commonResult.setMsg(result.getString("Msg"));
                                Message msg = handler.obtainMessage();
                                msg.obj = commonResult;
                                msg.what = SERVER_SUCESS;
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(SERVER_ERROR);
                            }
                        } else {
                            handler.sendEmptyMessage(SERVER_ERROR);
                        }
                    }
                };
                executorService.submit(run);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils2.showShortTextToast(this, getResources().getString(R.string.please_log_in_first));
        }
    }

    private void xxtLogout() {
        // Detaches the chat layer before the chat service stops. It clears the connection
        // callback, removes the multi-chat listeners and closes the XMPP connection. It also
        // unregisters from EventBus so the LOGOUT_FINISH subscriber is no longer called.
        ConnectionStateListener.callback = null;
        MultiChatManager.getInstance().unregisterListeners();
        XmppManager.getInstance().disconnect();
        EventBus.getDefault().unregister(this);
        stopService(new Intent(this, ConnectService.class));
    }

    /**
     * Shared end point of sign-out and account deletion; both call it only after the server
     * reports IsOK "1". It deregisters push for the stored manufacturer channel, stops chat,
     * starts AtyMain with the REFRESH extra, wipes app data, resets the sign-in prefs, uploads the
     * usage log and finally closes this screen.
     */
    private void logout() {
        // 退出登录
        ConnectPush.logout(this, PushPrefs.getMfrs(this));
        xxtLogout();

        // 跳转到主页
        startActivity(new Intent(this, AtyMain.class).putExtra("AtyMain", "REFRESH"));

        // App data is wiped after AtyMain has been started but before the prefs below are written,
        // so those flags survive the wipe.
        new CacheCleaner(this, app).clearAppData();

        // Records a user change and the current version code, and asks for menu icons to be
        // refreshed. These markers are left for the next screens to read.
        AppPrefs.setSignTime(this, "");
        AppPrefs.setChangeUser(AtySetting.this, true);
        AppPrefs.setLastVersionCode(this, CommonUtils.getVersionCode(this));
        AppPrefs.setUpdateMenuIcon(AtySetting.this, true);
        // Runs after the wipe and reads the log from AppPrefs at that point; the upload is
        // asynchronous and can finish after this activity is gone.
        cainiUseLog();

        finish();
    }

    /**
     * 上传使用log
     */
    private void cainiUseLog() {
        // 获取存储log的json
        String json = AppPrefs.getCainiUserLog(mContext);

        // Nothing is sent when no log is stored. The stored JSON goes as the raw body, with device
        // model, OS version, account id and the function name as parameters.
        if (!StringUtils2.isEmpty(json)) {
            // 客户端上传使用log
            RestCall.builder()
                    .url(UrlConstants.SERVICE_URL)
                    .params("ModelNo", CommonUtils.getDeviceModel())
                    .params("OsVersion", CommonUtils.getOsVersion())
                    .params("AccountId", AppPrefs.getUid(this))
                    .params("Func", "SvcLog-InsGuessYouWantLog")
                    .raw(json)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // The log is cleared only when the server answers IsOK "1". On any
                            // other answer, a parse error or a network problem, it stays stored
                            // and is sent again on the next logout.
                            if (response != null && !response.equals("")) {
                                try {
                                    JSONObject data = new JSONObject(CommonUtils.parseResultText(response));
                                    String isOK = data.getString("IsOK");
                                    String msg = data.getString("Msg");
                                    // 成功
                                    if (isOK != null && isOK.equals("1")) {
                                        // 清空log
                                        AppPrefs.setCainiUserLog(mContext, "");
                                    } else {
                                        AppLog.error(msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            AppLog.error(mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            AppLog.error(mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    }).build().post();
        }
    }

    /**
     * 16 is the request code used when SalaryPwdLoginActivity is opened (0x10 in onClick). Only a
     * RESULT_SUCCESS_AVS result from that screen goes on to the Account-Delete request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 16 && resultCode == SalaryPwdLoginActivity.RESULT_SUCCESS_AVS) {
            RestCall.builder()
                    .url(UrlConstants.SERVICE_URL)
                    .params("AccountId", AppPrefs.getUid(this))
                    .params("Func", "Account-Delete")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // A null parse result does nothing. IsOK "1" shows a success toast and
                            // runs the same teardown as sign-out; any other value shows the
                            // server's message.
                            CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                            if (result != null) {
                                if (result.getIsOk().equals("1")) {
                                    ToastUtils2.showLongTextToast(AtySetting.this, "注销成功");
                                    logout();
                                } else {
                                    ToastUtils2.showLongTextToast(AtySetting.this, result.getMsg());
                                }
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils2.showLongTextToast(AtySetting.this, msg);
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.showLongTextToast(AtySetting.this, getResources().getString(R.string.network_connection_abnormal));
                        }
                    }).build().post();
        }
    }


    /**
     * 界面点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Calls onBackPressed and then finish, so the screen closes even if back handling
                // is overridden elsewhere.
                this.onBackPressed();
                this.finish();
                break;
            // 修改登录密码
            case R.id.change_login_pw_include:
                startActivity(new Intent(this, AtyModifyPassword.class));
                break;
            // 锁屏开启与关闭
            case R.id.device_lock_include:
                startActivity(new Intent(this, AtyLockDeviceSetting.class));
                break;
            // 切换语言
            case R.id.ll_switchLanguage:
                // On the first click the list is empty, so it is fetched and the picker opens from
                // the success callback. Later clicks reuse the cached list and open the picker at
                // once.
                if (mListBeanList == null || mListBeanList.size() == 0) {
                    selMultilingualType("onclick");
                    return;
                }
                selectLanguagePopup();
                break;
            case R.id.ly_cache:
                CommonDialog dialog = new CommonDialog(this, "", mContext.getResources().getString(R.string.do_you_want_to1));
                dialog.setBtnListener(new CommonDialog.ButtonListener() {

                    @Override
                    public void onConfirm(View view) {
                        // Runs only after the user confirms; cancelling leaves the cache as it is.
                        CacheUtils.clearCache(getApplicationContext());
                        initData();
                    }

                    @Override
                    public void onCancel(View view) {

                    }
                });
                dialog.show();
                break;

            case R.id.ly_change_skin:
                // Flag starts at 3, so the first tap loads test2.skin and sets 2, the second loads
                // test3.skin and sets 3, and after that the two skins alternate. Any other flag
                // value does nothing.
                switch (flag) {
                    case 3:
                        //切换为第二皮肤
                        skin.support.SkinCompatManager.getInstance().loadSkin("test2.skin", Integer.MAX_VALUE);
                        flag = 2;
                        break;
                    case 2:
                        //切换为第三皮肤
                        skin.support.SkinCompatManager.getInstance().loadSkin("test3.skin", Integer.MAX_VALUE);
                        flag = 3;
                        break;
                    default:
                        break;

                }
                break;
            case R.id.ly_check_out:

                // Deletion needs the password check in SalaryPwdLoginActivity first. The result
                // arrives in onActivityResult with request code 0x10, which is 16.
                startActivityForResult(new Intent(this, SalaryPwdLoginActivity.class), 0x10);

                break;
            case R.id.setting_exit:
                userLoginOut();
                break;
            case R.id.ly_personalinfo_permission:
                startActivity(new Intent(this,AtyPersonalInfoPermission.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_setting_view);
        // Registered here and unregistered in onDestroy and in xxtLogout, so LOGOUT_FINISH events
        // sent while this screen is open close it.
        EventBus.getDefault().register(this);
        // Anonymous instance with an empty initData. It is only used as a helper for clickStartAty
        // when a row in the settings list is tapped.
        atyGridView = new AtyGridView() {
            @Override
            protected void initData() {

            }
        };
        initView();
        initData();
    }

    /**
     * Binds each menu entry's name to a row. A tap hands that entry to AtyGridView.clickStartAty
     * with this activity's context and 0 as the third argument.
     */
    private class SettingListAdapter extends QuickAdapter<GridViewItemInfo> {
        public SettingListAdapter(int layoutId, @Nullable List<GridViewItemInfo> data) {
            super(layoutId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GridViewItemInfo item) {
            TextView tv_item_aty_gridview_name = (TextView) helper.getView(R.id.text_name);
            LinearLayout lin_setcaidan = helper.getView(R.id.lin_setcaidan);
            tv_item_aty_gridview_name.setText(item.getMenuName());
            lin_setcaidan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    atyGridView.clickStartAty(item, AtySetting.this.mContext, 0);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy. The progress dialog is dismissed if still showing,
        // so it is not left attached to a finished window.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * EventBus subscriber on the default thread mode. A null event is ignored.
     */
    @Subscribe
    public void onfinish(MessageEvent2 event) {
        if (event == null) {
            return;
        }
        String type = event.message;
        // Only the exact text "LOGOUT_FINISH" closes the screen; other messages are ignored.
        if (type.equals("LOGOUT_FINISH")) {
            finish();
        }
    }

    /**
     * 查询系统是否开通多语言
     */
    private void selMultilingualType(String tag) {
        // The request parameters are also put into a map, but only so they can be logged as JSON.
        // The request itself sets the same two values again through the builder.
        final String logFlag = "Net-POST-" + TAG + "-";
        mStringBuffer.delete(0, mStringBuffer.length());
        mStringBuffer.append(logFlag);
        final String logFlag2 = mStringBuffer.toString();
        Map<String, String> parameter = new HashMap<>();
        // tag controls feedback. With "onclick" a successful reply opens the picker and failures
        // show a toast. Any other tag only logs and caches the list.
        parameter.put("AccountId", App.getUserUid());
        parameter.put("Func", "Language-SelMultilingualType");
        AppLog.infoWithTag("AKDLog", logFlag2 + "请求参数-" + GsonUtils.toJson(parameter));
        RestCall.builder().params("AccountId", App.getUserUid()).params("Func", "Language-SelMultilingualType")
                .success(result -> {
                    final String resultText = CommonUtils.parseResultText(result);
                    AppLog.infoWithTag("AKDLog", logFlag2 + "请求结果-" + resultText);
                    if (!TextUtils.isEmpty(resultText)) {
                        SelMultilingualType selMultilingualType = JSON.parseObject(resultText, SelMultilingualType.class);
                        // The list is stored only when IsOK is "1". An empty reply text does
                        // nothing at all, not even a toast.
                        if ("1".equals(selMultilingualType.getIsOK())) {
                            //系统可以用多语言
                            mListBeanList = selMultilingualType.getList();
                            // The picker is not opened when the server returns a null or empty
                            // list, which leaves mListBeanList empty so the next click fetches it
                            // again.
                            if ("onclick".equals(tag) && mListBeanList != null && mListBeanList.size() != 0) {
                                selectLanguagePopup();
                            }
                        } else {
                            // Multilingual support is turned off on the server: the server's
                            // message is shown only on a user-triggered call.
                            if ("onclick".equals(tag)) {
                                ToastUtils2.showShortTextToast(mContext,selMultilingualType.getMsg());
                            }
                        }
                    }
                }).error((code, msg) -> {
            AppLog.errorWithTag("AKDLog", logFlag2 + "请求异常-" + code + "-" + msg);
            if ("onclick".equals(tag)) {
                ToastUtils2.showShortTextToast(mContext,msg);
            }
        }).failure(() -> {
            AppLog.errorWithTag("AKDLog", logFlag2 + "请求失败");
            if ("onclick".equals(tag)) {
                ToastUtils2.showShortTextToast(mContext,mContext.getResources().getString(R.string.network_request_failed));
            }
        }).build().post();
    }

    private void selectLanguagePopup() {
        // 已选语言
        String device = AppPrefs.getLanguage(App.getContext());
        // 匹配已选语言的类型值
        if (!AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()).isEmpty()) {
            // The cached UpdateLanguage config maps Android language codes to the server's own
            // codes. The stored app language is translated through it so it can be compared with
            // getCodeDesc2 below. Without a usable config the raw stored value is compared.
            GetConfigPara updateLanguage = JSON.parseObject(AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()), GetConfigPara.class);
            if (updateLanguage != null && "1".equals(updateLanguage.getIsOK()) && updateLanguage.getList2() != null && updateLanguage.getList2().size() != 0) {
                for (GetConfigPara.List2Bean bean : updateLanguage.getList2()) {
                    // The first entry whose Android code equals the stored language wins. Example:
                    // with device "en" and an entry mapping "en" to some server code X, device
                    // becomes X.
                    if (bean.getAndroidLanguage().equals(device)) {
                        device = bean.getAkdLanguage();
                        break;
                    }
                }
            }
        }
        // 弹框选择语言列表
        String[] item = new String[mListBeanList.size()];
        // 语言选择回显
        boolean[] flags = new boolean[mListBeanList.size()];
        // 设置语言列表
        for (int i = 0; i < mListBeanList.size(); i++) {
            // Items are shown by getCodeDesc, while getCodeDesc2 is the code used both to match
            // the current language and to pass to changeLanguage.
            item[i] = mListBeanList.get(i).getCodeDesc();
            if (mListBeanList.get(i).getCodeDesc2().equals(device)) {
                flags[i] = true;
            } else {
                flags[i] = false;
            }
        }
        // Copied to a final local so the click listener can compare against it. Re-checking the
        // current language does nothing, and unchecking never triggers a change.
        final String selected = device;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.switch_language).setMultiChoiceItems(item, flags, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // A multi-choice list is used as a single picker: the first newly checked language
                // other than the current one is applied at once.
                if (isChecked && !selected.equals(mListBeanList.get(which).getCodeDesc2())) {
                    changeLanguage(mListBeanList.get(which).getCodeDesc2());
                }
            }
        }).setNegativeButton(com.zentaria.dallas_mo.R.string.cancel, null);

        // Stored in the field so changeLanguage can dismiss it once it has stored a supported
        // language.
        dialog = builder.create();
        dialog.show();
    }

    //切换语言
    private void changeLanguage(String akdLanguage) {
        // Set only after a supported language is stored, so a missing config, an invalid config or
        // an unmatched code all fall through to the toast below.
        boolean stored = false;
        // 匹配所选语言对应的系统语言
        if (!AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()).isEmpty()) {
            GetConfigPara updateLanguage = JSON.parseObject(AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()), GetConfigPara.class);
            if (updateLanguage != null && "1".equals(updateLanguage.getIsOK()) && updateLanguage.getList2() != null && updateLanguage.getList2().size() != 0) {
                for (GetConfigPara.List2Bean bean : updateLanguage.getList2()) {
                    // Reverse of the popup mapping: the chosen server code is turned back into its
                    // Android code. Only the first matching entry is used.
                    if (bean.getAkdLanguage().equals(akdLanguage)) {
                        String device = bean.getAndroidLanguage();
                        // Only "zhCN", "en" and "vi" are supported and are stored as 1, 2 and 3
                        // under user_language in the "setting" prefs. Any other code shows a toast
                        // and returns, leaving the picker open.
                        switch (device) {
                            case "zhCN":
                                dialog.dismiss();
                                SpUtils.getInstance("setting").putInt3("user_language", 1);
                                break;
                            case "en":
                                dialog.dismiss();
                                SpUtils.getInstance("setting").putInt3("user_language", 2);
                                break;
                            case "vi":
                                dialog.dismiss();
                                SpUtils.getInstance("setting").putInt3("user_language", 3);
                                break;
                            default:
                                ToastUtils2.showShortTextToast(mContext, "没有选择的语言");
                                return;
                        }
                        // Stops at the first matching entry; if none matches or the config is
                        // missing, nothing is stored and the restart below is skipped.
                        stored = true;
                        break;
                    }
                }
            }
        }
        if (!stored) {
            ToastUtils2.showShortTextToast(mContext, "没有选择的语言");
            return;
        }
        Intent intent2 = new Intent(this, WelcomeFirstPager.class);
        // NEW_TASK together with CLEAR_TASK clears the current task, so the app restarts from the
        // welcome screen and every screen is rebuilt in the newly stored language.
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent2);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Broadcasts the "changeLanguage" action after the restart has begun, for any receiver
        // that listens for it.
        intent.setAction("changeLanguage");
        sendBroadcast(intent);
    }

}
