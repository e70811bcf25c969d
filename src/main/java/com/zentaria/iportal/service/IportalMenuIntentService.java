/*
 * Refreshes the server-driven menu, icon, language, shortcut and request-URL settings kept in
 * AppPrefs, running as an IntentService either at startup or on a pull-down refresh. At startup,
 * checkRefresh sends the stored per-key update codes to the server, stores the codes it returns
 * and raises a boolean flag for each returned key. checkMenuAndIcon and updateLanguage then act on
 * the Menu, Icon and UpdateLanguage flags, while fetchEventList and fetchRequestUrl run directly
 * when their keys appear in the reply. A pull-down skips the code check and reloads the menu list
 * directly. Results reach the UI through an EventBus string event and implicit broadcasts.
 */
package com.zentaria.iportal.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.APPRequestUrl;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.bean.MenuGuideList;
import com.zentaria.iportal.bean.MenuUpdate;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.quickstart.bean.GetEventListBean;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportal.utils.HttpHelper;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

//刷新权限菜单
public class IportalMenuIntentService extends IntentService {

    private static final String TAG = "IportalMenuIntentService";
    /**
     * Set to the application context at the start of every onHandleIntent; every request callback
     * and AppPrefs call below reads it, so none of them may run before that assignment.
     */
    private Context context;
    private NextStepListener nextStepListener;

    /**
     * The framework creates services through a public no-argument constructor, and IntentService
     * only offers a constructor that takes a worker thread name, so one is passed here.
     */
    public IportalMenuIntentService() {
        //必须加这个，否则IntentService创建不了
        super(IportalMenuIntentService.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        AppLog.debugWithTag("homeWorkPlace", "IportalMenuIntentService onDestory");
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        context = getApplicationContext();
        //应用启动时刷新
        if (!intent.getBooleanExtra("PullDown", false)) {
            // A missing PullDown extra counts as false, so any intent without it takes this
            // startup path.
            checkRefresh();
        } else {    //下拉刷新界面    更新所有菜单
            // Passing true marks the broadcasts that fetchMenuGuide sends as pull-down results,
            // through the REFRESHTYPE extra.
            fetchMenuGuide(true);
        }

    }

    //验证更新权限菜单
    private void checkRefresh() {
        // Collects the stored update code of every MenuKey into a comma-terminated list, but only
        // while the stored app version matches the installed one. After an upgrade, each stored
        // key instead has its code, value and flag wiped, so the server receives no codes for
        // those keys.
        String menuCode = "";
        for (AppContants.MenuKey key : AppContants.MenuKey.values()) {
            if (!AppPrefs.getMenuCode(key.toString()).isEmpty()) {
                if (AppPrefs.getLastVersionCode(context) == CommonUtils.getVersionCode(context)) {
                    menuCode += AppPrefs.getMenuCode(key.toString()) + ",";
                } else {
                    AppPrefs.putMenuCode(key.toString(), "");
                    AppPrefs.putMenuValue(key.toString(), "");
                    AppPrefs.putMenuBoolean(key.toString(), false);
                }
            }
        }
        // The fourth argument tags the stage of the log entry: "1" for the request codes, "2" for
        // the reply or error, and "3" for the codes after the update.
        AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "1", menuCode);//启动时，客户端向服务器请求需要刷新的菜单
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // Drops the trailing comma: codes "A1" and "B2" build "A1,B2," and are sent as "A1,B2".
        // With no stored codes, the Code parameter is an empty string.
        params.put("Code", menuCode.isEmpty() ? "" : menuCode.substring(0, menuCode.length() - 1));
        params.put("AccountId", App.getUserUid());
        params.put("ModelNo", CommonUtils.getDeviceModel());
        params.put("OsVer", CommonUtils.getOsVersion());
        params.put("Type", "StartUp");
        params.put("Func", "StartUp-CheckRefresh");
        // Uses a 5000 ms timeout. The error and failure branches both notify an error and then
        // push any pending guess-you-want log.
        RestCall.builder()
                .url(UrlConstants.CAINI_URL)
                .params(params)
                .timeout(5000)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        // A reply that parses to null is treated like IsOk "0" and notifies an
                        // error, while any IsOk value other than "0" or "1" does nothing.
                        MenuUpdate menuUpdate = JSON.parseObject(CommonUtils.parseResultText(response), MenuUpdate.class);
                        if (menuUpdate != null) {
                            if (menuUpdate.getIsOk().equals("1")) {
                                AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "2", CommonUtils.parseResultText(response));//refreshList刷新接口返回的list
                                // Each listed item stores its new update code under its item code
                                // and raises that key's flag. For Menu, Icon and UpdateLanguage,
                                // that flag is what the follow-up requests test, and those
                                // requests clear it only on a good reply.
                                for (MenuUpdate.MenuUpdateItem item : menuUpdate.getList()) {
                                    AppPrefs.putMenuCode(item.getItemCode(), item.getUpdateCode());
                                    AppPrefs.putMenuBoolean(item.getItemCode(), true);

                                    // GuessYouWant and UrlChange trigger their requests
                                    // immediately, once per matching item, instead of waiting on a
                                    // flag.
                                    if (AppContants.MenuKey.GuessYouWant.toString().equals(item.getItemCode())) {
                                        Log.e("猜你所想提交保存信息22BgEvent-GetEventList：", AppPrefs.getCainiUserLog(context));
                                        //刷新GetEventList 接口，更新快捷方式，但要注意登录和不登录。
                                        fetchEventList();
                                    }
                                    if (AppContants.MenuKey.UrlChange.toString().equals(item.getItemCode())) {
                                        fetchRequestUrl();
                                    }
                                }
                                AppLog.debugWithTag("homeWorkPlace IportalMenuIntentService", "REFRESH_MENU_STATE1 " + menuUpdate.toString());
                                // The event is posted before the follow-up requests start, so
                                // listeners read the codes that were just stored.
                                App.needRefreshMenuState = true;
                                //发送通知
                                EventBus.getDefault().post("com.zentaria.iportal.refreshMenuState");
                                checkMenuAndIcon();
                                updateLanguage();
                                //启动更新时，记录客户端最新所有的菜单
                                String menuCodeNew = "";
                                // Rebuilds the code list with the same version rule used for the
                                // request, now including the codes just stored, for the stage "3"
                                // log entry.
                                for (AppContants.MenuKey key : AppContants.MenuKey.values()) {
                                    if (!AppPrefs.getMenuCode(key.toString()).isEmpty()) { //记录更新客户端共有的code
                                        if (AppPrefs.getLastVersionCode(context) == CommonUtils.getVersionCode(context)) {
                                            menuCodeNew += AppPrefs.getMenuCode(key.toString()) + ",";
                                        }
                                    }
                                }
                                AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "3", menuCodeNew);//启动时，客户端最新所有的菜单更新后

                            } else if (menuUpdate.getIsOk().equals("0")) {
                                notifyRefreshError();
                                AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "2", menuUpdate.getMsg() + "接口返回" + menuUpdate.getIsOk());//refreshList刷新接口，错误时记录信息
                            }
                        } else {
                            notifyRefreshError();
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                notifyRefreshError();
                AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "2", msg + "返回code==" + code);//refreshList刷新接口，错误时记录信息
                submitGuessYouWantLog();
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                notifyRefreshError();
                AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "2", context.getResources().getString(R.string.network_connection_abnormal));//refreshList刷新接口，错误时记录信息
                submitGuessYouWantLog();
            }
        }).build().request();
    }

    /**
     * Reloads the menu list when the Menu flag is raised, when the offline table has no rows for
     * ("0","0"), or when a reload was requested. The reload request is cleared before the fetch,
     * so after a failed fetch only the Menu flag, which fetchMenuGuide raises on error, causes a
     * retry.
     */
    private void checkMenuAndIcon() {
        boolean menu = AppPrefs.getMenuBoolean(AppContants.MenuKey.Menu.toString());
        int offlineNum = new OfflineDBHelper(context).getMenuList("0", "0").size();
        if (menu || offlineNum == 0 || AppPrefs.isNeedReloadMenu(context)) {
            AppLog.debugWithTag("homeWorkPlace IportalMenuIntentService", "getMenuGuide()");
            AppPrefs.setNeedReloadMenu(context, false);
            fetchMenuGuide(false);
        }
        // Sends the last stored icon code. IsOK "1" clears the Icon flag and stores the new code,
        // while any other reply, an error or a failure leaves the flag raised. A malformed reply
        // only prints the exception, so the flag stays as it was.
        if (AppPrefs.getMenuBoolean(AppContants.MenuKey.Icon.toString())) {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("Code", AppPrefs.getUpdateMenuIconNewCode(context));
            params.put("Func", "AppIconPath-GetIconPathRefresh");
            RestCall.builder()
                    .params(params)
                    .success(response -> {
                        String result = CommonUtils.parseResultText(response);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String isOk = jsonObject.getString("IsOK");
                            if ("1".equals(isOk)) {
                                AppPrefs.putMenuBoolean(AppContants.MenuKey.Icon.toString(), false);
                                AppPrefs.setUpdateMenuIconNewCode(context, jsonObject.getString("IconCode"));
                                AppPrefs.getUpdateMenuIconNewCode(context);
                                // A download starts only when IconPath is non-empty; a reply with
                                // an empty path still counts as done.
                                if (!jsonObject.getString("IconPath").isEmpty()) {
                                    String url = jsonObject.getString("IconPath");
                                    downloadIcon(url);
                                }
                            } else {
                                AppPrefs.putMenuBoolean(AppContants.MenuKey.Icon.toString(), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    AppPrefs.putMenuBoolean(AppContants.MenuKey.Icon.toString(), true);
                }
            }).error(new ErrorCallback() {
                @Override
                public void onError(int code, String msg) {
                    AppPrefs.putMenuBoolean(AppContants.MenuKey.Icon.toString(), true);
                }
            }).build().request();
        }
    }

    /**
     * Requests language settings for the stored user id only while the UpdateLanguage flag is
     * raised. The raw reply is kept as that key's value, and the flag is cleared, only when IsOK
     * is "1" and List2 has entries. An empty List2 therefore counts as a failure and is retried.
     */
    private void updateLanguage() {
        if (AppPrefs.getMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString())) {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("EmpNo", AppPrefs.getUserId(this));
            params.put("Func", "Language-GetConfigPara");
            AppLog.infoWithTag("AKDLog", "Net-POST-IportalMenuIntentService-请求参数-" + GsonUtils.toJson(params));

            RestCall.builder().params(params).success(rawResponse -> {
                String result = CommonUtils.parseResultText(rawResponse);
                AppLog.infoWithTag("AKDLog", "Net-POST-IportalMenuIntentService-" + "请求结果-" + result);
                GetConfigPara getConfigPara = JSON.parseObject(result, GetConfigPara.class);
                if (getConfigPara != null && "1".equals(getConfigPara.getIsOK()) && getConfigPara.getList2() != null && getConfigPara.getList2().size() != 0) {
                    AppPrefs.putMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString(), false);
                    AppPrefs.putMenuValue(AppContants.MenuKey.UpdateLanguage.toString(), result);
                } else {
                    AppPrefs.putMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString(), true);
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    AppLog.errorWithTag("AKDLog", "Net-POST-IportalMenuIntentService-"+"请求失败");
                    AppPrefs.putMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString(), true);
                }
            }).error(new ErrorCallback() {
                @Override
                public void onError(int code, String msg) {
                    AppLog.errorWithTag("AKDLog", "Net-POST-IportalMenuIntentService-"+"请求异常-" + code + "-" + msg);
                    AppPrefs.putMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString(), true);
                }
            }).build().request();
        }
    }

    /**
     * Sends the pending guess-you-want log stored in AppPrefs as the request body, and sends
     * nothing when that log is empty. The stored log is cleared only on IsOK "1". Any other reply,
     * malformed JSON, an error or a failure keeps it for the next call.
     */
    private void submitGuessYouWantLog() {
        final String logParam = AppPrefs.getCainiUserLog(context);
        if (!StringUtils2.isEmpty(logParam)) {
            RestCall.builder()
                    .url(UrlConstants.CAINI_URL)
                    .param("ModelNo", CommonUtils.getDeviceModel())
                    .param("OsVersion", CommonUtils.getOsVersion())
                    .param("AccountId", AppPrefs.getUid(context))
                    .param("Func", "SvcLog-InsGuessYouWantLog")
                    .body(logParam)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // A null or empty response is ignored, so the log stays stored.
                            if (response != null && !response.equals("")) {
                                try {
                                    JSONObject js = new JSONObject(CommonUtils.parseResultText(response));
                                    Log.e("猜你所想提交参数：", logParam);
                                    Log.e("猜你所想提交：", CommonUtils.parseResultText(response));
                                    String isOk = js.getString("IsOK");
                                    String msg = js.getString("Msg");
                                    if (isOk != null && isOk.equals("1")) {
                                        AppPrefs.setCainiUserLog(context, "");
                                        Log.e("猜你所想提交保存信息：", AppPrefs.getCainiUserLog(context));
                                    } else {
                                        AppLog.error(msg);
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            AppLog.error(context.getResources().getString(R.string.network_connection_abnormal));
                        }
                    }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    AppLog.error(context.getResources().getString(R.string.network_connection_abnormal));
                }
            })
                    .build()
                    .request();
        }
    }


    /**
     * Downloads the full menu list for the current user into the offline database. The outcome is
     * reported only through sendRefreshMenuBroadcast, with pullDown passed through, and the method
     * returns false in every case.
     */
    private boolean fetchMenuGuide(final boolean pullDown) {
        RestCall.builder()
                .url(UrlConstants.CAINI_URL)
                .param("AccountId", App.getUserUid())
                .param("Func", "Frm-Menu")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppLog.debugWithTag("menuList", CommonUtils.parseResultText(response));
                        MenuGuideList menuGuideList = JSON.parseObject(CommonUtils.parseResultText(response), MenuGuideList.class);
                        // A reply that parses to null, or an IsOK value other than "0" or "1",
                        // sends no broadcast at all.
                        if (menuGuideList != null) {
                            if ("1".equals(menuGuideList.getIsOk()) && menuGuideList.getList().size() > 0) {
                                // Success is broadcast, and the Menu flag cleared, only when the
                                // DB save succeeds. IsOK "1" with an empty list, or a failed save,
                                // sends a failure broadcast and leaves the flag as it was.
                                if (new OfflineDBHelper(context).saveMenuGuideList(menuGuideList)) {
                                    AppLog.debugWithTag("menuGuideList", menuGuideList.toString());
                                    AppPrefs.putMenuBoolean(AppContants.MenuKey.Menu.toString(), false);
                                    sendRefreshMenuBroadcast(context, true, pullDown);
                                } else {
                                    sendRefreshMenuBroadcast(context, false, pullDown);
                                }
                            } else if ("0".equals(menuGuideList.getIsOk())) {
                                // IsOK "0" raises the Menu flag, so the next checkMenuAndIcon call
                                // fetches again.
                                AppPrefs.putMenuBoolean(AppContants.MenuKey.Menu.toString(), true);
                                sendRefreshMenuBroadcast(context, false, pullDown);
                            } else if ("1".equals(menuGuideList.getIsOk())) {
                                sendRefreshMenuBroadcast(context, false, pullDown);
                            }
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // An error or failure also raises the Menu flag for a retry and reports failure.
                AppPrefs.putMenuBoolean(AppContants.MenuKey.Menu.toString(), true);
                sendRefreshMenuBroadcast(context, false, pullDown);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppPrefs.putMenuBoolean(AppContants.MenuKey.Menu.toString(), true);
                sendRefreshMenuBroadcast(context, false, pullDown);
            }
        }).build().request();
        return false;
    }

    /**
     * Stores the whole reply text in AppPrefs, and only when IsOK is "1". Other replies, errors
     * and failures are only logged, so the previously stored value is kept.
     */
    private void fetchRequestUrl() {
        RestCall.builder()
                .param("AccountId", App.getUserUid())
                .param("Func", "Appframe-GetRequestUrl")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String result = CommonUtils.parseResultText(response);
                        APPRequestUrl appRequestUrl = JSON.parseObject(result, APPRequestUrl.class);
                        android.util.Log.e("Appframe-GetRequestUrl", result);
                        if (appRequestUrl != null) {
                            if (appRequestUrl.getIsOK().equals("1")) {
                                AppPrefs.setRequestUrl(context, result);
                            }
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppLog.errorWithTag("AKDLog", "Appframe-GetRequestUrl"+"请求异常-" + code + "-" + msg);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppLog.errorWithTag("AKDLog", "Appframe-GetRequestUrl"+"请求失败");
            }
        }).build().request();
    }

    /**
     * Uses the same state flag and event as the success path in checkRefresh, so subscribers
     * reload their menu state whether or not the check worked.
     */
    private void notifyRefreshError() {
        AppLog.debugWithTag("homeWorkPlace IportalMenuIntentService", "REFRESH_MENU_STATE error");
        App.needRefreshMenuState = true;
        EventBus.getDefault().post("com.zentaria.iportal.refreshMenuState");
    }

    //下载ICON图片更新
    private void downloadIcon(final String url) {
        AppPrefs.setChangeUser(context, false);
        // Runs on its own thread. It clears the new-icon directory through renameAndDelete, saves
        // the zip into that directory and unpacks it in place. The refresh event is posted only
        // when unzip reports success, so a failed download or an IOException posts nothing.
        new Thread(() -> {
            boolean downloadSucc = false;
            File file = new File(AppContants.PathConstants.MENU_ICON_NEW_DIR);
            CommonUtils.renameAndDelete(file);
            HttpHelper helper = new HttpHelper();
            if (helper.download(url,
                    AppContants.PathConstants.MENU_ICON_NEW_DIR, "menu_icon_new.zip")) {
                try {
                    downloadSucc = FileImageUtils.unzip(new File(AppContants.PathConstants.MENU_ICON_NEW_DIR + "menu_icon_new.zip"), AppContants.PathConstants.MENU_ICON_NEW_DIR);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (downloadSucc) {
                EventBus.getDefault().post("com.zentaria.iportal.refreshIconAction");
            }
        }).start();

        // The skin service is started right away when the AndroidTheme flag is raised, without
        // waiting for the icon thread to finish.
        if (AppPrefs.getMenuBoolean(AppContants.MenuKey.AndroidTheme.toString())) {
            ServiceManager serviceManager = new ServiceManager(context);
            serviceManager.startSkinService();
        }
    }

    /**
     * Sends an implicit broadcast. SUCCESS carries the result, and REFRESHTYPE is true for a
     * pull-down refresh and false for a startup refresh.
     */
    public static void sendRefreshMenuBroadcast(Context context, boolean msg, boolean pullDown) {
        Intent intent = new Intent();
        intent.setAction("com.zentaria.iportal.refreshMenuAction");
        intent.putExtra("SUCCESS", msg);
        intent.putExtra("REFRESHTYPE", pullDown);
        context.sendBroadcast(intent);
    }

    private void sendRefreshIconBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.zentaria.iportal.refreshIconAction");
        context.sendBroadcast(intent);
    }

    private void sendMenuNextStepBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.zentaria.iportal.MenuNextStep");
        context.sendBroadcast(intent);
    }

    /**
     * 获取所有快捷方式开关顺序
     */
    public void fetchEventList() {
        // Returns without logging or requesting anything unless the user is logged in with a
        // non-empty uid.
        if (AppPrefs.isLogin(context) && !TextUtils.isEmpty(App.getUserUid())) {
            Log.e("快捷启动", "刷新菜单");
        } else {
            return;
        }
        // This map is only serialised with Gson for the stage "1" log entry; the request below
        // sets its own parameters through the builder.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "BgEvent-GetEventList");
        params.put("AccountId", App.getUserUid());
        params.put("GetRecord", "0");
        params.toString();
        String eventlistRequest = new Gson().toJson(params);
        AtyBase.recordCaiNiLog(this.context, "规则更新", "BgEvent-GetEventList", "1", eventlistRequest);//更新快捷方式，请求参数
        RestCall.builder()
                .param("Func", "BgEvent-GetEventList")
                .param("AccountId", App.getUserUid())
                .param("GetRecord", AppPrefs.isLogin(this.context) ? "1" : "0")
                .success(new SuccessCallback() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onSuccess(String response) {
                        try {
                            GetEventListBean Bean = JSON.parseObject(CommonUtils.parseResultText(response), GetEventListBean.class);
                            if (Bean != null) {
                                AtyBase.recordCaiNiLog(context, "规则更新", "BgEvent-GetEventList", "2", CommonUtils.parseResultText(response));//更新快捷方式，请求结果
                                // Only IsOK "1" saves the raw reply text as the event list. Any
                                // exception while parsing or saving is logged at stage "2" and is
                                // followed by a push of the pending guess-you-want log.
                                if ("1".equals(Bean.getIsOK())) {
                                    AppPrefs.setEventList(context, CommonUtils.parseResultText(response));
                                    AtyBase.recordCaiNiLog(context, "规则更新", "BgEvent-GetEventList", "3", AppPrefs.getEventList(context));//更新保存save之后，AppPrefs.setEventList
                                }
                            }
                        } catch (Exception e) {
                            AtyBase.recordCaiNiLog(context, "规则更新", "BgEvent-GetEventList", "2", e.toString());//更新保存失败
                            submitGuessYouWantLog();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.e("快捷启动", "onError:BgEvent-GetEventList");
                        AtyBase.recordCaiNiLog(context, "规则更新", "BgEvent-GetEventList", "2", msg + "返回code==" + code);
                        submitGuessYouWantLog();
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        Log.e("快捷启动", "onFailure:BgEvent-GetEventList");
                        AtyBase.recordCaiNiLog(context, "规则更新", "BgEvent-GetEventList", "2", "调用异常onFailure");
                        submitGuessYouWantLog();
                    }
                })
                .build()
                .request();
    }

    public void setNextStepListener(NextStepListener nextStepListener) {
        this.nextStepListener = nextStepListener;
    }

    /**
     * 通知下一步
     */
    public interface NextStepListener {
        void onNextStep();
    }


}
