// Stand-in for Acp (com.mylhyl.acp), the permission helper, which no registry serves.
// request(): every permission granted → onGranted; otherwise onDenied with the ones not granted (no dialog).
package com.mylhyl.acp;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class Acp {
    private static Acp instance;
    private final Context context;

    private Acp(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Acp getInstance(Context context) {
        if (instance == null) {
            instance = new Acp(context);
        }
        return instance;
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> denied = new ArrayList<String>();
        for (String p : options.getPermissions()) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}
