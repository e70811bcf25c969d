/*
 * Sends reporting calls to the backend through RestCall. Each call is built as a parameter map
 * with a Func name, posted, and answered in an anonymous SuccessCallback that parses the output of
 * CommonUtils.parseResultText. praiseCommonSense and addReadTimes share one result scheme: IsOk
 * "1" runs the optional listener, "5" shows a logout dialog whose confirm closes all activities,
 * and anything else shows the server message in a toast. logInsClick instead stores a device flag;
 * when the flag is "Y" it marks the user as logged out and may show a logout prompt on the current
 * activity.
 */
package com.zentaria.iportal.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.view.LogoutDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtil {
    /**
     * 记录模块功能访问日志
     */
    public static void addJumpLog(String JumpUrl) {
        // Logs a success only when IsOK is present, non-empty and equal to "1"; any other answer
        // is ignored. It calls android.util.Log directly, so AppLog.enabled has no effect on it.
        RestCall.builder()
                .putParam("EmpNo", App.getInstance().getUserToken())
                .putParam("JumpUrl", JumpUrl)
                .putParam("Func", "OrderFood-addLog")
                .setResponseCallback(new SuccessCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(CommonUtils.parseResultText(response));
                            if (jsonObject.has("IsOK")
                                    && !TextUtils.isEmpty(jsonObject.getString("IsOK"))
                                    && jsonObject.getString("IsOK").equals("1")) {
                                Log.e("打印当前信息：", "记录成功");
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed, and the caller gets no signal either
                            // way.
                            e.printStackTrace();
                        }
                    }
                })
                .build()
                .post();
    }

    public static void praiseCommonSense(String Id,Context context, final OnSuccessListener successListener) {
        RestCall.builder()
                .putParam("EmpNo", App.getInstance().getUserToken())
                .putParam("Id", Id)
                .putParam("Func", "SafetyEnvironment-PraiseCommonSense")
                .setResponseCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppLog.debug("safePolicePraise=" + CommonUtils.parseResultText(response));
                        // If parsing yields null, no branch runs and the user sees nothing.
                        CommonResult baseBean = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                        if (baseBean != null) {
                            // Comparing against the literal first stops a null IsOk from throwing.
                            // A null IsOk also fails the "5" test, so it ends in the toast branch.
                            if ("1".equals(baseBean.getIsOk())) {
                                if (successListener != null){
                                    successListener.onSuccess();
                                }
                            } else if (TextUtils.equals(baseBean.getIsOk(),"5")) {
                                // The caller's context hosts this dialog, and the server message
                                // becomes its text.
                                final com.zentaria.iportal.view.LogoutDialog dialog = new com.zentaria.iportal.view.LogoutDialog(context, baseBean.getMsg());
                                dialog.setConfirmCancelDialogListener(new com.zentaria.iportal.view.LogoutDialog.OnConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Confirm closes every activity of the app; cancel does
                                        // nothing here.
                                        App.getInstance().finishAllActivities();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                dialog.show();
                            } else {
                                ToastUtils2.showTextToast(context, baseBean.getMsg(), 0);
                            }
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * Callback used by praiseCommonSense and addReadTimes, run only when the server answers IsOk
     * "1".
     */
    public interface OnSuccessListener {
        void onSuccess();
    }

    /**
     * 点击app的模块记录日志
     *
     * @return 是否强制登出
     * */
    public static boolean logClickFromApp(String menuId) {
        // Sends the logged-in user code as SourceId and the device code as SubSourceId.
        return logInsClick(App.getInstance().getUserCode(), App.getInstance().getDeviceCode(), menuId);
    }

    public static boolean logInsClick( String sourceId, String subSourceId, String menuId) {
        // A one-element array lets the anonymous callback write a value that this method reads at
        // the end. It starts as "N".
        final String[] deviceFlag = {"N"};
        RestCall.builder()
                .setPostUrl(UrlConstants.CLICK_LOG_URL)
                .putParam("AccountId", App.getInstance().getUserUid())
                .putParam("ModelNo", CommonUtils.getDeviceModel())
                .putParam("OsVersion", CommonUtils.getOsVersion())
                .putParam("SourceId", sourceId)
                .putParam("SubSourceId", subSourceId)//  deviceId
                .putParam("MenuId", menuId)
                .putParam("Func", "SvcLog-InsClickLog")
                .setResponseCallback(new SuccessCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(CommonUtils.parseResultText(response));
                            // getString throws if MDeviceFlag is absent, which skips the rest and
                            // leaves the flag unchanged. Otherwise the value is stored with
                            // setLoginOther on every answer, so an "N" overwrites an earlier "Y".
                            deviceFlag[0] = jsonObject.getString("MDeviceFlag");
                            AppPrefs.setLoginOther(deviceFlag[0]);
                            if (deviceFlag[0].equals("Y")) {
                                final Activity currentActivity = CommonUtils.getCurrentActivity();
                                // Two different AppPrefs classes are involved: the core one holds
                                // the device flag and the app one holds the logged-in state. The
                                // logged-in state is set to false even when no activity is
                                // available to show the dialog.
                                com.zentaria.iportal.app.AppPrefs.setLogin(currentActivity, false);
                                // Activity.isDestroyed needs API 17, which the RequiresApi
                                // annotation on onSuccess declares.
                                if (currentActivity != null && !currentActivity.isDestroyed()) {
                                    // Uses the server's DeviceMsg when it is present and
                                    // non-empty. Otherwise it uses a built-in text saying the
                                    // account is logged in on another device and asking the user
                                    // to log in again or quit.
                                    LogoutDialog dialog = LogoutDialog.getInstance(currentActivity, jsonObject.has("DeviceMsg") && !TextUtils.isEmpty(jsonObject.getString("DeviceMsg")) ? jsonObject.getString("DeviceMsg") : "您的账号目前在其他设备登录,请重新登录或退出!");
                                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Both buttons reset the stored flag to "", whichever
                                            // one the user picks.
                                            AppPrefs.setLoginOther("");
                                        }

                                        @Override
                                        public void onCancel() {
                                            AppPrefs.setLoginOther("");
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .build()
                .post();
        // Returns the slot as it stands once post() has returned. The result is true only if the
        // callback has already stored "Y" by then; otherwise the initial "N" gives false.
        return deviceFlag[0].equals("Y");
    }

    public static boolean logInsClickWith(String userId, String subSourceId, String menuId) {
        // Sends the same request as logInsClick, with the given user id as SourceId.
        return logInsClick(userId, subSourceId, menuId);
    }
    /**
     * 记录内容阅读次数
     */
    public static void addReadTimes(String msgId, String ContentType, Context context, final OnSuccessListener successListener) {
        // Same request and result handling as praiseCommonSense, with ContentType added and the
        // read-count Func name.
        RestCall.builder()
                .putParam("EmpNo", App.getInstance().getUserToken())
                .putParam("Id", msgId)
                .putParam("ContentType", ContentType)
                .putParam("Func", "SafetyEnvironment-AddReadTimes")
                .setResponseCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppLog.debug("updateReadTimes=" + CommonUtils.parseResultText(response));
                        CommonResult baseBean = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                        if (baseBean != null) {
                            if ("1".equals(baseBean.getIsOk())) {
                                if (successListener != null) {
                                    successListener.onSuccess();
                                }
                            } else if (TextUtils.equals(baseBean.getIsOk(), "5")) {
                                final com.zentaria.iportal.view.LogoutDialog dialog = new com.zentaria.iportal.view.LogoutDialog(context, baseBean.getMsg());
                                dialog.setConfirmCancelDialogListener(new com.zentaria.iportal.view.LogoutDialog.OnConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        App.getInstance().finishAllActivities();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                dialog.show();
                            } else {
                                ToastUtils2.showTextToast(context, baseBean.getMsg(), 0);
                            }
                        }
                    }
                })
                .build()
                .post();
    }

}
