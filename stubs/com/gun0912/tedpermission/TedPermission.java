// Stand-in for TedPermission 1.x (com.gun0912.tedpermission), which no registry serves in this API (the served 3.x has
// no public constructor).
// check(): when every permission is granted the listener hears onPermissionGranted; otherwise it hears
// onPermissionDenied with the ones not granted (the stand-in shows no request or settings dialog).
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class TedPermission {
    private final Context context;
    private PermissionListener listener;
    private String[] permissions = new String[0];
    /**
     * check() never reads the rationale, denied and settings texts or the settings-button flag
     * stored by the setters below, whereas TedPermission shows them in its dialogs.
     */
    private String rationaleMessage;
    private String deniedMessage;
    private String deniedCloseButtonText;
    private String gotoSettingButtonText;
    private String rationaleConfirmText;
    private boolean hasSettingButton = true;

    public TedPermission(Context context) {
        this.context = context;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public TedPermission setRationaleMessage(String message) {
        rationaleMessage = message;
        return this;
    }

    public TedPermission setRationaleMessage(int stringRes) {
        return setRationaleMessage(context.getString(stringRes));
    }

    public TedPermission setRationaleConfirmText(String text) {
        rationaleConfirmText = text;
        return this;
    }

    public TedPermission setDeniedMessage(String message) {
        deniedMessage = message;
        return this;
    }

    public TedPermission setDeniedMessage(int stringRes) {
        return setDeniedMessage(context.getString(stringRes));
    }

    public TedPermission setDeniedCloseButtonText(String text) {
        deniedCloseButtonText = text;
        return this;
    }

    public TedPermission setGotoSettingButton(boolean hasSettingButton) {
        this.hasSettingButton = hasSettingButton;
        return this;
    }

    public TedPermission setGotoSettingButtonText(String text) {
        gotoSettingButtonText = text;
        return this;
    }

    public void check() {
        if (listener == null) {
            throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
        }
        ArrayList<String> denied = new ArrayList<String>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied);
        }
    }
}
