/*
 * Confirm/cancel callback for LogoutDialog: confirming calls App's finishAllActivities, cancelling
 * does nothing, and the stored dialog is not read here.
 */
package com.zentaria.iportal.view;

import com.zentaria.iportal.app.App;

class LogoutListener implements LogoutDialog.OnConfirmCancelListener {
    final MicroClassDialog myDialog;


    LogoutListener(MicroClassDialog dialog3) {
        myDialog = dialog3;
    }


    @Override
    public void onCancel() {
    }


    @Override
    public void onConfirm() {
        App.getInstance().finishAllActivities();
    }
}
