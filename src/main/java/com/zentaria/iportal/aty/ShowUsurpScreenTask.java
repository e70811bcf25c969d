/*
 * Moves a usurp-screen request onto the main activity's UI thread, passing the activity and list
 * bean on to UsurpScreenRunnable.
 */
package com.zentaria.iportal.aty;

import com.zentaria.iportal.bean.AppScreenInfoBean;

class ShowUsurpScreenTask implements Runnable {

    final AtyMain atyMain;

    final AppScreenInfoBean.ListBean bean;

    ShowUsurpScreenTask(AtyMain atyMain, AppScreenInfoBean.ListBean bean) {
        this.atyMain = atyMain;
        this.bean = bean;
    }

    @Override
    public void run() {
        atyMain.runOnUiThread(new UsurpScreenRunnable(this));
    }
}
