package com.icbc.ifop.idcard.ocr.component;

import java.io.Serializable;

/**
 * Handed to the scan screens in their intent: called when the user refuses the camera permission, it
 * closes the screen that asked.
 */
public class RefusePermissionCallBack implements Serializable {
    private static final long serialVersionUID = 1L;

    public void onRefuse(android.app.Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }
}
