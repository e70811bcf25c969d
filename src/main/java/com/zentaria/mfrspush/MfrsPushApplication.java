/*
 * Application subclass built on FBReaderApplication: attachBaseContext, which runs before
 * onCreate, initializes Huawei push with the base context, and onCreate then calls
 * MfrsPushManager.initPush.
 */
package com.zentaria.mfrspush;

import android.content.Context;

import org.geometerplus.android.fbreader.FBReaderApplication;

public class MfrsPushApplication extends FBReaderApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MfrsPushManager.initHuawei(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MfrsPushManager.initPush(this);
    }
}
