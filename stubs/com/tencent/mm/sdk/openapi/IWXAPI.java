// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi), which no registry serves (the served
// wechat-sdk-android has only com.tencent.mm.opensdk).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    boolean openWXApp();

    boolean sendReq(BaseReq req);

    boolean sendResp(BaseResp resp);
}
