// Stand-in for AppUpdate (com.azhon.appupdate), which no registry serves in this API.
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnDownloadListener;

import java.util.ArrayList;
import java.util.List;

public class UpdateConfiguration {
    /**
     * In this stub only the listener list is ever read, never these flags; the library uses them
     * for its notification, toast and install steps.
     */
    private boolean enableLog = true;
    private boolean jumpInstallPage = true;
    private boolean showNotification = true;
    private boolean showBgdToast = true;
    private boolean forcedUpgrade;
    private final List<OnDownloadListener> listeners = new ArrayList<OnDownloadListener>();

    public UpdateConfiguration setEnableLog(boolean b) { enableLog = b; return this; }
    public boolean isEnableLog() { return enableLog; }
    public UpdateConfiguration setJumpInstallPage(boolean b) { jumpInstallPage = b; return this; }
    public boolean isJumpInstallPage() { return jumpInstallPage; }
    public UpdateConfiguration setShowNotification(boolean b) { showNotification = b; return this; }
    public boolean isShowNotification() { return showNotification; }
    public UpdateConfiguration setShowBgdToast(boolean b) { showBgdToast = b; return this; }
    public boolean isShowBgdToast() { return showBgdToast; }
    public UpdateConfiguration setForcedUpgrade(boolean b) { forcedUpgrade = b; return this; }
    public boolean isForcedUpgrade() { return forcedUpgrade; }
    public UpdateConfiguration setOnDownloadListener(OnDownloadListener l) { if (l != null) listeners.add(l); return this; }
    public List<OnDownloadListener> getOnDownloadListener() { return listeners; }
}
