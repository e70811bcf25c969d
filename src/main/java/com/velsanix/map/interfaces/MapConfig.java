/*
 * Process-wide configuration for the map pages, held in one lazily created instance plus static
 * fields. The static fields are page URLs, directory names and global flags. The instance fields
 * are credentials, feature flags and display options. createPageArgs turns a subset of these into
 * a string-valued Bundle for opening a page. Log level is not stored here: its getter and setter
 * read and write AppConstants.logLevel directly.
 */
package com.velsanix.map.interfaces;

import android.os.Bundle;

import com.velsanix.foundation.utils.AppConstants;

import java.io.File;

public class MapConfig {

    public final static String INDOOR_NAVI_DIR = "indoor_navi";
    public final static String MAP_DATA_DIR = "map_data";
    public final static String TEMP_SUFFIX = "_temp";
    public final static String ZIP_SUFFIX = ".zip";
    public final static String INFO_FILE_NAME = "info";


    public final static String FILE_SEPARATOR = File.separator;
    /**
     * Mutable static paths with no setter in this class; they are assigned directly from outside.
     */
    public static String BASE_DIR = "";
    public static String CACHE_DIR = "";
    public static String SDK_DIR = "";
    public static String ROOT_DIR = "";
    /**
     * Static, so the URL is shared by all code and may be swapped by the constructor below.
     */
    public static String MAP_PAGE_URL = "file:///android_crypt_asset/EvvaVio.bundle/map/map.html";
    public static String INDEX_PAGE_URL = "file:///android_crypt_asset/EvvaVio.bundle/map/index.html";
    /**
     * Read only in the constructor, so changing it after the first getInstance call no longer
     * affects the URLs.
     */
    public static boolean USE_CRYPT_ASSET = true;
    public static boolean SHOW_SHARE = true;

    public static MapConfig INSTANCE = null;

    private String appId;
    private String userId;
    private String clientSecret;
    private boolean autoStart = false;
    private boolean simulate = false;
    private boolean wbrsEnabled = true;
    private boolean noMapBottomBar = false;
    private boolean depend = true;
    private boolean fullScreen = false;
    private String bdid = "";
    private String token = "YOUR_TOKEN";
    private String mainCss = "main_blue";
    private int orientation = 1;
    private int requestCode = 1020;

    /**
     * Package-private, so outside this package the object comes only from getInstance. The URLs
     * are rewritten once and are not restored if USE_CRYPT_ASSET later turns true.
     */
    MapConfig() {
        // Fall back to plain assets when encrypted assets are disabled
        if (!USE_CRYPT_ASSET) {
            MAP_PAGE_URL = "file:///android_asset/EvvaVio.bundle/map/map.html";
            INDEX_PAGE_URL = "file:///android_asset/EvvaVio.bundle/map/index.html";
        }
    }

    public static MapConfig getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MapConfig();
        }
        return INSTANCE;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Every value is a string. Booleans become "true"/"false", except showShare, which becomes
     * "1"/"0". For example, simulate=false and SHOW_SHARE=true give simulate="false" and
     * showShare="1". fullScreen, orientation and requestCode are not included.
     */
    public  Bundle createPageArgs(String pageId) {
        Bundle bundle = new Bundle();
        bundle.putString("page", pageId);
        bundle.putString("maincss", mainCss);
        bundle.putString("bdid", bdid);
        bundle.putString("simulate", simulate ? "true" : "false");
        bundle.putString("wbrs", wbrsEnabled ? "true" : "false");
        bundle.putString("token", token);
        bundle.putString("auto", autoStart ? "true" : "false");
        // Taken from the global log level at call time, not from a field of this instance.
        bundle.putString("logLevel", String.valueOf(AppConstants.logLevel));
        bundle.putString("depend", depend ? "true" : "false");
        bundle.putString("noMapBottomBar", noMapBottomBar ? "true" : "false");
        bundle.putString("showShare", SHOW_SHARE ? "1" : "0");
        return bundle;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Boolean getAutoStart() {
        return autoStart;
    }

    public String getBdid() {
        return bdid;
    }

    public boolean getFullScreen() {return fullScreen;}

    public int getOrientation() {return orientation;}

    public boolean getDepend() {return depend;}

    public Boolean getSimulate() {return simulate;}

    public Boolean getWbrsEnabled() {return wbrsEnabled;}

    public int getLogLevel() {return AppConstants.logLevel;}

    public String getMainCss() {return mainCss;}

    public String getClientSecret() {
        return clientSecret;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppId() {
        return appId;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Unboxing a null Boolean here, or in setSimulate and setWbrsEnabled, throws
     * NullPointerException.
     */
    public void setAutoStart(Boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setBdid(String bdid) {
        this.bdid = bdid;
    }

    public void setFullScreen(boolean fullScreen) {this.fullScreen = fullScreen;}

    public void setOrientation(int orientation) {this.orientation = orientation;}

    public void setDepend(boolean depend) {this.depend = depend;}

    public void setSimulate(Boolean simulate) {this.simulate = simulate;}

    public void setWbrsEnabled(Boolean wbrsEnabled) {this.wbrsEnabled = wbrsEnabled;}

    /**
     * Writes the global value, which also changes what UpdateManager.handleUpdate does.
     */
    public void setLogLevel(int logLevel) {AppConstants.logLevel = logLevel;}

    public void setMainCss(String mainCss) {this.mainCss = mainCss;}

}
