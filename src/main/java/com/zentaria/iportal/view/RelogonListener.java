/*
 * Confirm/cancel callback for LogoutDialog that calls App's finishAllActivities on confirm; cancel
 * does nothing, and the stored dialog is not read.
 */
package com.zentaria.iportal.view;

import com.zentaria.iportal.app.App;

class RelogonListener implements LogoutDialog.OnConfirmCancelListener {
    final MicroClassDialog myDialog;


    RelogonListener(MicroClassDialog dialog2) {
        myDialog = dialog2;
    }


    @Override
    public void onCancel() {
    }


    @Override
    public void onConfirm() {
        App.getInstance().finishAllActivities();
    }
}
