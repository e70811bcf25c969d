package com.zentaria.iportal.service;

import android.content.Context;
import android.content.Intent;

public class ServiceManager {
    private Context context;

    public ServiceManager(Context context) {
        this.context = context;
    }

    /**
     * Launches the skin service on a separate thread, naming its class by string.
     */
    public void startSkinService() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                IportalSkinService.launchWithClass(context, intent, "com.zentaria.iportal.service.IportalSkinService");
            }
        }).start();
    }

    /** Starts the menu sync (startup refresh: asks the server which menus changed). */
    public void startIportalMenuIntentService() {
        Intent intent = new Intent(context, IportalMenuIntentService.class);
        context.startService(intent);
    }

    /** Starts the menu sync, which refreshes every menu group (groupId included). */
    public void startIportalIntentService(String groupId) {
        startIportalMenuIntentService();
    }
}
