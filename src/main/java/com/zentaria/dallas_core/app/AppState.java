package com.zentaria.dallas_core.app;

/**
 * Run state of the chat module, read by ProxyActivity: 1 while running normally, -1 when a screen
 * finds the module's state lost (ProxyActivity then restarts the app from its launcher).
 */
public final class AppState {
    private static final AppState INSTANCE = new AppState();

    private volatile int appStatus = 1;

    private AppState() {
    }

    public static AppState getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
