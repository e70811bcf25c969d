/*
 * Sets the main activity's already-shown flag when a usurp screen dialog is dismissed, reaching
 * the activity through the runnable's task.
 */
package com.zentaria.iportal.aty;

import android.content.DialogInterface;

class UsurpDismissListener implements DialogInterface.OnDismissListener {

    final UsurpScreenRunnable runnable;

    UsurpDismissListener(UsurpScreenRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        runnable.task.atyMain.atyMainIsAlreadyShow = true;
    }
}
