/*
 * Answers a LogoutDialog: confirm calls the app-wide finishAllActivities through
 * App.getInstance(), and cancel does nothing.
 */
package com.zentaria.iportal.aty;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.view.LogoutDialog;

class NoticeDeliverListener implements LogoutDialog.OnConfirmCancelListener {
    final AtyNoticeDeliver atyNoticeDeliver;

    NoticeDeliverListener(AtyNoticeDeliver atyNoticeDeliver) {
        this.atyNoticeDeliver = atyNoticeDeliver;
    }

    @Override
    public void onConfirm() {
        App.getInstance().finishAllActivities();
    }

    @Override
    public void onCancel() {
    }
}
