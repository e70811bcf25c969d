/*
 * Decides at launch whether to show a policy dialog or go straight on, then forwards the launch
 * intent to either the welcome pager or the main activity and finishes itself. onCreate registers
 * a connectivity receiver, prepares the message database for a logged-in user, records whether the
 * version was upgraded, refreshes menu icons, and then either builds the dialog or calls
 * startInit. onNewIntent repeats the same choice. startInit leads through initData and loadMenu to
 * startHome. The dialog's WebView loads UrlConstants.currentUrl, is reloaded by the network
 * receiver, and can call getCall and h5Call through the JavaScript bridge.
 */
package com.zentaria.iportal.welcomepager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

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
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.AppStatus;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.aty.AtyPermissionCheck;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.AppScreenInfoBean;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.secondhandmarket.message.addressbook.entity.ContactEntityAddress;
import com.zentaria.iportal.service.IportalMenuIntentService;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.view.MaxHeightWebview;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.yc.video.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 判断是不是新版本或首次安装，决定是否进入欢迎页
 */
public class WelcomeFirstPager extends AtyPermissionCheck implements IportalMenuIntentService.NextStepListener {
    public String className = WelcomeFirstPager.class.getName();
    /**
     * Alias for this activity, used as the Context throughout and also handed to the WebView as
     * the JavaScript bridge object.
     */
    private Context context = this;
    private List<AppScreenInfoBean.ListBean> menuItems;
    private MenuNextStepReceiver menuReceiver = null;
    private long createTime;
    private long homeStartTime;
    /**
     * Set from AppPrefs.checkVersionUpgrade in onCreate before any path can reach startHome; when
     * true, startHome routes to AtyWelcomePager instead of AtyMain.
     */
    private boolean welcomeFirst;
    private NetworkChangeReceiver networkReceiver;
    private String[] cameraPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final int PERMISSION_REQUEST_CODE = 1008;

    /**
     * Assigned only when the policy dialog is built and null until then, which is why the network
     * receiver checks it before reloading.
     */
    private MaxHeightWebview webView = null;
    private boolean needReload = true;
    /**
     * The isNeedShowPolicy branch in onCreate and onNewIntent is taken only when none of these
     * five is denied; one denied entry sends control to the isFirst check instead.
     */
    private String[] requiredPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CHANGE_NETWORK_STATE
    };
    private IntentFilter connectivityFilter;

    /**
     * 进入首页
     */
    private void startHome() {
        AppLog.trace("homeWorkPlace", "startHome");
        // Both PARAMETER sources below clear the guess-intent trigger, so a launch that carries a
        // parameter turns that preference off.
        homeStartTime = System.currentTimeMillis();
        Intent i = new Intent();
        // 小米推送
        if (getIntent().hasExtra("key_message")) {
            AppPrefs.setGuessIntentTrigger(context, false);
            // The push message's extra map supplies the PARAMETER value, which is copied into a
            // fresh bundle as a String.
            MiPushMessage message = (MiPushMessage) getIntent().getSerializableExtra("key_message");
            Bundle bundle = new Bundle();
            bundle.putString("PARAMETER", (String) message.getExtra().get("PARAMETER"));
            i.putExtras(bundle);
        }
        Bundle bundle = getIntent().getExtras();
        // putExtras merges keys, so the three blocks run in order and the last write of PARAMETER
        // wins; a launch with both a push message and a String PARAMETER ends with the String from
        // the launch extras.
        if (null != bundle && bundle.containsKey("PARAMETER")) {
            AppPrefs.setGuessIntentTrigger(context, false);
            i.putExtras(bundle);
        }
        if (getIntent().hasExtra("PARAMETER")) {
            AppPrefs.setGuessIntentTrigger(context, false);
            Bundle bu = new Bundle();
            bu.putString("PARAMETER", getIntent().getStringExtra("PARAMETER"));
            i.putExtras(bu);
        }


        // Only the AtyMain branch forwards the launch data URI and the "AtyMain"="LOAD" extra; the
        // welcome pager receives neither.
        if (welcomeFirst) {
            i.setClass(this, AtyWelcomePager.class);
        } else {
            i.setClass(this, AtyMain.class);
            i.setData(getIntent().getData());
            i.putExtra("AtyMain", "LOAD");
        }
        if (getIntent().getAction() != null){
            Log.d("OPPO get action1==",getIntent().getAction());
        }else{
            Log.d("OPPO get action1==","action");
        }

        // The launch action, possibly null, is copied in both branches, so a shortcut or push
        // action reaches the next activity.
        i.setAction(getIntent().getAction());
        startActivity(i);
        // Finishing here keeps this launcher screen out of the back stack.
        finish();
    }

    /**
     * 刷新菜单图标
     */
    private void refreshMenuIcons() {
        try {
            // Icons are re-extracted when they have not been flagged as updated, when the stored
            // version code differs from the running one, or when the icon folder exists with 10 or
            // fewer files.
            if (!AppPrefs.isUpdateMenuIcon(context) || AppPrefs.getLastVersionCode(context) != CommonUtils.getVersionCode(context) ||
                    (new File(AppContants.PathConstants.MENU_ICON_DIR).exists() && new File(AppContants.PathConstants.MENU_ICON_DIR).listFiles().length <= 10)) {
                //删除菜单图片
                CommonUtils.renameAndDelete(new File(AppContants.PathConstants.MENU_ICON_DIR));
                // The updated flag is set only after a successful extract, so a failed extract is
                // retried on the next launch.
                if (FileImageUtils.copyRawZipAndExtract(context, AppContants.PathConstants.MENU_ICON_DIR, "menu_icon.zip")) {
                    AppPrefs.setUpdateMenuIcon(context, true);
                    //图标更新成功后通知刷新图标
                    EventBus.getDefault().post("com.zentaria.iportal.refreshIconAction");
                }
            }

        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        AppLog.trace("homeWorkPlace", "initData");
        // Delegates to loadMenu, which ends in startHome, so this activity finishes once initData
        // runs.
        this.loadMenu();
    }

    /**
     * 创建桌面快捷方式
     */
    private void createShortcut() {
        // 1. Action
        Intent addShortcutIntent = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        // 2. 快捷方式的标题
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        // 3. 不允许重复创建
        addShortcutIntent.putExtra("duplicate", false);
        // 4. 快捷方式启动的Intent
        Intent shortcutIntent = new Intent(this, WelcomeFirstPager.class);
        // The shortcut's own intent reopens this activity with the install action as its action,
        // and startHome then copies that action onto the forwarded intent.
        shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                shortcutIntent);
        // 5. 快捷方式的图标
        Parcelable iconRes = Intent.ShortcutIconResource.fromContext(this, com.zentaria.iportalandroid.R.drawable.icon_test);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                iconRes);
        // 6. 发送广播
        sendBroadcast(addShortcutIntent);
    }


    /**
     * 初始化用户和消息数据库
     */
    private void initUserAndDatabase() {
        // Precondition: getUserId must return non-null, or toUpperCase throws; onCreate calls this
        // only when AppPrefs.isLogin is true.
        com.zentaria.dallas_core.util.prefs.AppPrefs.setEmpNo(AppPrefs.getUserId(context).toUpperCase());
        com.zentaria.dallas_core.util.prefs.AppPrefs.setEmpName("");
        if (!TextUtils.isEmpty(AppPrefs.getUid(context))){
            com.zentaria.dallas_core.util.prefs.AppPrefs.setAccountInfo(AppPrefs.getUid(context));
        }
        User user = new User();
        user.setNickname(AppPrefs.getUserName(context));
        // The same id is stored upper-case as the employee number but lower-case as the message
        // user name.
        user.setUsername(AppPrefs.getUserId(context).toLowerCase());
        MsgUtils.setCurrentUser(user);

        ((AppProvider) AppContextHolder.getInstance()).initialize();
        DatabaseManager.getInstance().reset();
        DatabaseManager.getInstance().getPrimaryHelper().createTable(NoDisturbing.class);
        DatabaseManager.getInstance().getPrimaryHelper().createTable(ChatRecord.class);
        DatabaseManager.getInstance().getPrimaryHelper().createTable(GroupBean.class);
        DatabaseManager.getInstance().getPrimaryHelper().createTable(ChatUser.class);
        DatabaseManager.getInstance().getPrimaryHelper().createTable(MultiChatRoom.class);
        DatabaseManager.getInstance().getPrimaryHelper().createTable(ChatMessage.class);
        DatabaseManager.getInstance().getPrimaryHelper().createTable(ContactEntityAddress.class);
        DatabaseManager.getInstance().getPrimaryHelper().createTable(HistoryMsgBean.class);
        // The created flag is written only after every createTable call has returned without
        // throwing.
        AppPrefs.setXxtDbCreate(this, true);
    }

    private void registMsgReceiver() {
    }

    private void startInit() {
        initData();
    }

    private void prepareMenu() {

    }

    /**
     * 发送统计后进入首页
     */
    private void loadMenu() {
        // prepareMenu does nothing, so this sends statistics and then calls startHome, which
        // finishes the activity.
        AppLog.trace("homeWorkPlace", "getMenu");
        prepareMenu();
        CommonUtils.sendAppStatistics(this);
        startHome();
    }

    private static boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    public boolean hasDeniedPermission(Context context, String[] permissions) {
        // Returns true at the first denied permission and stops checking; an empty array returns
        // false.
        for (String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                AppLog.print("yyyyyyyy", "-------没有开启权限" + permission);
                return true;
            }
        }
        AppLog.print("yyyyyyyy", "-------权限已开启");
        return false;
    }

    private void showPermissionDialog() {
        // The layout is inflated with no parent, so its root layout params are not applied until
        // the dialog hosts it.
        View view = getLayoutInflater().inflate(com.zentaria.iportalandroid.R.layout.permission_all_dialog, null);
        // Not cancelable, so back or an outside tap cannot close it; only tv_back, which also
        // finishes the activity, or tv_agree with a network can.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, com.zentaria.dallas_mo.R.style.DialogTheme)
                .setTitle("").setIcon(null).setCancelable(false)
                .setView(view);

        // The button row and divider are made visible when the page reaches progress 100, so the
        // user cannot answer before the policy page has loaded.
        final LinearLayout layout = (LinearLayout) view.findViewById(com.zentaria.iportalandroid.R.id.ly_btns);
        final ImageView line = (ImageView) view.findViewById(com.king.zxing.R.id.line);

        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        // Window padding is cleared and the width set to match parent, so the dialog spans the
        // full screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
        window.setAttributes(lp);
        dialog.show();

        view.findViewById(com.zentaria.iportalandroid.R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        view.findViewById(com.zentaria.iportalandroid.R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network, agreeing only shows a toast and the dialog stays open, so the
                // SDKs are never set up offline.
                if (!NetworkUtils.isNetworkAvailable(WelcomeFirstPager.this)) {
                    ToastUtils2.show(WelcomeFirstPager.this, WelcomeFirstPager.this.context.getResources().getString(com.zentaria.iportalandroid.R.string.please_check_the_network_status));
                    return;
                }

                // These flags make the next onCreate skip the dialog: isFirst becomes true and
                // isNeedShowPolicy false, which leads to startInit.
                AppPrefs.setFirstFlag(context, true);
                AppPrefs.setNeedShowPolicy(context, false);
                AppPrefs.setAgreePolicy(context, true);
                App.getInstance().initSdks();
                dialog.dismiss();

                startInit();
            }
        });


        //设置webview
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenWidth = display.getWidth();  // 获取屏幕宽度
        int screenHeight = display.getHeight();   // 获取屏幕高度

        webView = view.findViewById(com.zentaria.iportalandroid.R.id.webview);

        // Integer division runs before the multiply, so a height of 1000 gives 333 * 2 = 666
        // rather than 667.
        webView.setMaxHeight(screenHeight / 3 * 2);// 设置最大高度

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    layout.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                }
            }
        });

        // These three named bridge objects are removed before JavaScript is enabled and the
        // "android" object is added.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        // Exposes this activity as window.android; only methods marked @JavascriptInterface, here
        // getCall and h5Call, can be called from the page.
        webView.addJavascriptInterface(context, "android");

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes every load, including reloads after a network change, fetch the page
        // again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Only Chinese gets its country appended, so zh with CN becomes "zhCN" while English stays
        // "en"; this matches the AndroidLanguage keys of the config.
        if ("zh".equals(language)) {
            language = language + context.getResources().getConfiguration().locale.getCountry();
        }
        // With a stored config, the first List2 entry whose AndroidLanguage equals the built value
        // supplies the language; with no match, the raw value is kept.
        if (!AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()).isEmpty()) {
            GetConfigPara item = JSON.parseObject(AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()), GetConfigPara.class);
            if (item != null && "1".equals(item.getIsOK()) && item.getList2() != null && item.getList2().size() != 0) {
                List<GetConfigPara.List2Bean> lan = item.getList2();
                for (GetConfigPara.List2Bean bean : lan) {
                    if (bean.getAndroidLanguage().equals(language)) {
                        language = bean.getAkdLanguage();
                        break;
                    }
                }
            }

        } else {
            // With no stored config, a built-in default is saved under the same key and the same
            // literal is parsed here, so later calls take the stored branch.
            AppPrefs.putMenuValue(AppContants.MenuKey.UpdateLanguage.toString(), "{\"IsOK\":\"1\",\"Msg\":\"\",\"List\":[{\"LangType\":\"zh-Hans\",\"List\":[]},{\"LangType\":\"en\",\"List\":[]},{\"LangType\":\"vi\",\"List\":[]}],\"List2\":[{\"Id\":\"1\",\"AkdLanguage\":\"zh-CN\",\"IosLanguage\":\"zh-Hans\",\"AndroidLanguage\":\"zhCN\",\"Txt\":\"\u7b80\u4f53\u4e2d\u6587\"},{\"Id\":\"3\",\"AkdLanguage\":\"en\",\"IosLanguage\":\"en\",\"AndroidLanguage\":\"en\",\"Txt\":\"\u82f1\u8bed\"},{\"Id\":\"4\",\"AkdLanguage\":\"vi\",\"IosLanguage\":\"vi\",\"AndroidLanguage\":\"vi\",\"Txt\":\"\u8d8a\u5357\u8bed\"}]}");
            GetConfigPara item = JSON.parseObject("{\"IsOK\":\"1\",\"Msg\":\"\",\"List\":[{\"LangType\":\"zh-Hans\",\"List\":[]},{\"LangType\":\"en\",\"List\":[]},{\"LangType\":\"vi\",\"List\":[]}],\"List2\":[{\"Id\":\"1\",\"AkdLanguage\":\"zh-CN\",\"IosLanguage\":\"zh-Hans\",\"AndroidLanguage\":\"zhCN\",\"Txt\":\"\u7b80\u4f53\u4e2d\u6587\"},{\"Id\":\"3\",\"AkdLanguage\":\"en\",\"IosLanguage\":\"en\",\"AndroidLanguage\":\"en\",\"Txt\":\"\u82f1\u8bed\"},{\"Id\":\"4\",\"AkdLanguage\":\"vi\",\"IosLanguage\":\"vi\",\"AndroidLanguage\":\"vi\",\"Txt\":\"\u8d8a\u5357\u8bed\"}]}", GetConfigPara.class);
            if (item != null && "1".equals(item.getIsOK()) && item.getList2() != null && item.getList2().size() != 0) {
                List<GetConfigPara.List2Bean> lan = item.getList2();
                for (GetConfigPara.List2Bean bean : lan) {
                    if (bean.getAndroidLanguage().equals(language)) {
                        language = bean.getAkdLanguage();
                        break;
                    }
                }
            }
        }

        // The page reads device model, language, theme and app version from these fields appended
        // to the default user agent.
        settings.setUserAgentString(settings.getUserAgentString() + "iportal;deviceModel=" + CommonUtils.getDeviceModel() + ";language=" + language + ";theme=DefaltCyan;iportal=" + CommonUtils.getVersionName(context) + "fdd_authentication");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content is blocked only from Lollipop on; earlier versions keep the WebView
            // default.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // currentUrl is reset to defaultUrl only on the isNeedShowPolicy branch, so the other
        // dialog path loads whatever URL it held before.
        webView.loadUrl(UrlConstants.currentUrl);
    }

    /**
     * json-js 调用
     */
    @JavascriptInterface
    public void getCall(String parm) {
        // Called from JavaScript on a WebView background thread; a payload with a "url" key opens
        // AtyWebView02 on that URL, and malformed JSON is only logged.
        try {
            JSONObject jsonObject = new JSONObject(parm);
            if (jsonObject.has("url")) {
                String url = jsonObject.getString("url");
                Intent webIntent = new Intent(getApplicationContext(), AtyWebView02.class);
                TMenuGuide menu = new GridViewItemInfo();
                menu.setWebURL(url);
                webIntent.putExtra("itemInfo", menu);
                startActivity(webIntent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * H5 调用app
     * 打开应用内页面
     */
    @JavascriptInterface
    public void h5Call(String parm) {
        // An empty or null payload is ignored before parsing.
        if (TextUtils.isEmpty(parm)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(parm);

            // Only "jumpPage" is handled; any other type does nothing, and a missing key throws a
            // JSONException that the empty catch swallows.
            switch (jsonObject.getString("type")) {
                case "jumpPage":
                    String funcName = jsonObject.getString("funcName");
                    // The "parm" field is itself a JSON string, so it is parsed a second time.
                    JSONObject url = new JSONObject(jsonObject.getString("parm"));


                    GridViewItemInfo menu = new GridViewItemInfo();
                    // A page opens only when isNavigation is present and non-empty, e.g.
                    // {"url":"…","isNavigation":"1"} opens AtyWebView02 and {"url":"…"} does
                    // nothing.
                    if (url.has("isNavigation") && !TextUtils.isEmpty(url.getString("isNavigation"))) {
                        Intent webIntent = new Intent(WelcomeFirstPager.this, AtyWebView02.class);
                        if (url.has("url")) {
                            menu.setWebURL(url.getString("url"));
                        }
                        if (url.has("isNavigation")) {
                            webIntent.putExtra("isNavigation", url.getString("isNavigation"));
                        }
                        if (url.has("title")) {
                            webIntent.putExtra("title", url.getString("title"));
                        }
                        menu.setFlag(1);
                        webIntent.putExtra("itemInfo", menu);
                        // When a relogin is pending, the opened page is marked to finish the app
                        // on exit.
                        if (App.pendingRelogin){
                            App.finishOnExit = true;
                        }
                        startActivity(webIntent);
                    }
                    break;
            }
        } catch (JSONException e1) {

        }
    }


    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle arg0) {
        AppLog.trace("homeWorkPlace", "onCreate");
        // The status is set before super.onCreate, so it is already in place while the base
        // activity initializes.
        AppStatus.getInstance().setStatus(2);
        super.onCreate(arg0);
        // requestWindowFeature must come before any content is set, which this activity never
        // does.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        CommonUtils.setTransparentStatusBar(this);
        createTime = System.currentTimeMillis();
        menuItems = new ArrayList<>();
        registMsgReceiver();
        connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        // CONNECTIVITY_ACTION is sticky, so the receiver may fire at once; webView is still null
        // then, so nothing reloads.
        registerReceiver(networkReceiver, connectivityFilter);
        if (AppPrefs.isLogin(context)) {
            initUserAndDatabase();
        }
        // Read before the policy choice so that every path reaching startHome sees it.
        welcomeFirst = AppPrefs.checkVersionUpgrade(this);

        refreshMenuIcons();     //刷新主页菜单图标
        // Needing the policy with all permissions granted shows the dialog on the default URL;
        // otherwise a first launch shows it as is, and any later launch starts at once.
        if (AppPrefs.isNeedShowPolicy(this) && !hasDeniedPermission(context, requiredPermissions)) { // 判断应用隐私协议设置
            UrlConstants.currentUrl = UrlConstants.defaultUrl;
            showPermissionDialog();
        } else {
            if (!AppPrefs.isFirst(context)) {
                showPermissionDialog();
            } else {
                startInit();
            }
        }


        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            for (String key : bundle.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    Log.d("OPPO get token==1", key);
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; CallbackRegistry is then cleared for the whole
        // app.
        if (null != networkReceiver) {
            unregisterReceiver(networkReceiver);
        }
        CallbackRegistry.getInstance().clear();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            for (String key : bundle.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    Log.d("OPPO get token==2", key);
                }

            }
        }
        // Same choice as in onCreate, but welcomeFirst and the icon refresh are not recomputed for
        // the new intent.
        if (AppPrefs.isNeedShowPolicy(this) && !hasDeniedPermission(context, requiredPermissions)) {

            UrlConstants.currentUrl = UrlConstants.defaultUrl;
            showPermissionDialog();

        } else {
            if (!AppPrefs.isFirst(context)) {
                showPermissionDialog();
                return;
            }

            startInit();
            Log.d("WelcomeFirstPage", "onNewIntent1");
        }

    }

    @Override
    public void onNextStep() {
        // Service callback that skips loadMenu and goes straight to startHome.
        startHome();
    }

    /**
     * 接收首页广播
     */
    private class MenuNextStepReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Reacts only to the menu next-step action; any other action is ignored.
            if (arg1.getAction().equals("com.zentaria.iportal.MenuNextStep")) {
                startHome();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registMsgReceiver();
    }


    /**
     * 注销首页广播接收器
     */
    @Override
    protected void onStop() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; nulling the field stops a later onStop from trying again.
        if (menuReceiver != null) {
            try {
                unregisterReceiver(menuReceiver);
                menuReceiver = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        super.onStop();
    }

    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Only an available mobile or Wi-Fi network triggers a reload; other network types and
            // disconnects are ignored.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                int type = activeNetworkInfo.getType();
                if (type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI) {
                    // Before the dialog exists there is nothing to reload, so early broadcasts do
                    // nothing.
                    if (webView != null) {
                        needReload = true;
                        webView.loadUrl(UrlConstants.currentUrl);
                    }
                }
            }
        }
    }
}
