/*
 * Reacts to a logout confirmation dialog: confirming closes every activity through the application
 * singleton, while cancelling does nothing and leaves the current screen open.
 */
package com.zentaria.iportal.adapter;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.view.LogoutDialog;

class AppActionListener implements LogoutDialog.OnConfirmCancelListener {
    final NoticeAdapter host;

    AppActionListener(NoticeAdapter host) {
        this.host = host;
    }

    @Override // com.zentaria.iportal.view.LogoutDialog.OnConfirmCancelListener
    public void onConfirm() {
        App.getInstance().finishAllActivities();
    }

    @Override // com.zentaria.iportal.view.LogoutDialog.OnConfirmCancelListener
    public void onCancel() {
    }
}
