/*
 * Base activity that gives subclasses a shared App reference, a fixed pool of worker threads, and
 * login, network and token helpers. onCreate sets up the App reference, copies the
 * user-info-changed flag and makes sure the pool is usable, and onDestroy shuts the pool down.
 * onResume and onStop together track whether the app is in the foreground, so app statistics are
 * sent once each time it comes back from the background.
 */
package com.zentaria.iportal.aty;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AtyBaseSupportActivity extends AtyBaseSupportPermission implements View.OnClickListener {

    /**
     * Every pool this class creates uses this size, so up to 20 submitted tasks run at the same
     * time.
     */
    private static final int THREAD_POOL_SIZE = 20;

    protected static final int MODE_ONE = 0;
    protected static final int MODE_TWO = 1;
    protected App app;

    /**
     * Thread pool
     */
    protected ExecutorService executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);

    protected ActivityManager activityManager;

    /**
     * Per-activity copy of App's flag, taken in onCreate; setUserInfoHasChanged changes only this
     * copy and not App.
     */
    private boolean userInfoHasChanged = false;

    @Override
    public void finish() {
        super.finish();
    }

    protected boolean getIsLogin() {
        return AppPrefs.isLogin(this);
    }

    /**
     * Check network
     */
    public boolean getNetworkstate() {
        return NetworkUtils.isNetworkAvailable(AtyBaseSupportActivity.this);
    }

    /**
     * Get UserToken
     *
     * @return UserToken
     */
    public String getSysUserID() {
        return app.getUserToken();
    }

    /**
     * Has user information been changed
     */
    public boolean isUserInfoHasChanged() {
        return userInfoHasChanged;
    }

    @Override
    @TargetApi(14)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = App.getInstance();
        userInfoHasChanged = app.isUserInfoisChanged();
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // The field initializer already builds a pool, but this rebuilds it if it is null or
        // already shut down, so that tasks submitted later are not rejected.
        if (executor == null || executor.isShutdown() || executor.isTerminated())
            executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shuts down the worker pool; after shutdown, tasks already queued may still run but new
        // submissions are rejected.
        onmygc();
        System.gc();
        AppLog.debugTagged(this.getClass(), "-----onDestroy");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume after the app became inactive sends statistics; onStop resets the
        // flag from CommonUtils.isAppInForeground once the app leaves the foreground.
        if (!app.isActive()) {
            app.setActive(true);
            CommonUtils.sendAppStatistics(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        app.setActive(CommonUtils.isAppInForeground(this));
    }

    /**
     * Destroy thread pool
     */
    public void onmygc() {
        if (!executor.isShutdown() || executor.isTerminated()) {
            executor.shutdown();
        }
    }

    /**
     * Set whether the user information has changed
     *
     * @param userInfoHasChanged Change of user information
     */
    public void setUserInfoHasChanged(boolean userInfoHasChanged) {
        this.userInfoHasChanged = userInfoHasChanged;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * On low memory it asks for a garbage collection; the configuration and trim callbacks do
     * nothing.
     */
    @TargetApi(14)
    public class MemoryTrimCallbacks implements ComponentCallbacks2 {

        @Override
        public void onLowMemory() {
            System.gc();
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }

        @Override
        public void onTrimMemory(int level) {
        }
    }
}
