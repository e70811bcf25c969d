/*
 * Looks up the mini program assigned to a menu entry and opens it in WeChat. A single REST request
 * carries the account, menu and applet parameters, and the first returned entry is used only when
 * the response reports success and the list has at least one item. Its program id, path and type
 * are passed to launchMiniProgram, which builds a WeChat launch request and sends it. A transport
 * failure shows a generic network toast, and a server error shows the message from the server.
 */
package com.zentaria.iportal.utils.miniprogram;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GetApplet;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MiniProgramLauncher {
    /**
     * Returns right away, because the request runs through RestCall's execute and the callbacks
     * report the outcome later. No result is returned to the caller, and nothing happens when the
     * applet list is empty.
     */
    public static void fetchAndLaunchApplet(String MenuId, Context context, String AppletParam) {
        RestCall.builder()
                .param("AccountId", App.getUserUid())
                .param("MenuId", MenuId)
                .param("AppletParam",AppletParam)
                .param("Func", "AppApplet-GetAppletList")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            // Parse errors, a missing list and a null IsOk all throw here and are
                            // caught below, so a bad response is only logged and nothing is
                            // launched.
                            GetApplet getAppletInfo = JSON.parseObject(CommonUtils.parseResultText(t), GetApplet.class);
                            if (getAppletInfo.getIsOk().equals("1") && getAppletInfo.getList().size() > 0) {
                                GetApplet.GetAppletInfo appletInfo = getAppletInfo.getList().get(0);
                                // Only the first applet is used. Any further entries in the list
                                // are ignored.
                                launchMiniProgram(context, appletInfo.getProgramId(), appletInfo.getPath(), appletInfo.getMiniprogramType());
                            }
                        } catch (Exception e) {
                            Log.e("GetAppletList", e.getMessage());
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        ToastUtils2.showShortTextToast(context, message);
                    }
                })
                .build()
                .execute();
    }

    /**
     * The program id is passed as userName, because userName is the field the WeChat request uses
     * to name the target mini program.
     */
    public static void launchMiniProgram(Context context, String userName, String path, String miniprogramType) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;

        // 0: 正式版, 1: 开发版, 其余: 体验版
        if (TextUtils.equals(miniprogramType, "0")) {
            req.miniprogramType = 0;
        } else if (TextUtils.equals(miniprogramType, "1")) {
            req.miniprogramType = 1;
        } else {
            req.miniprogramType = 2;
        }
        api.sendReq(req);
    }
}
