/*
 * Resends the stored code and album flag through CheckIsValidQrcodeNew when run after a failure
 * delay.
 */
package com.zentaria.iportal.zxing.aty;

class FailureRetryRunnable implements Runnable {
    final FailureRetryCallback callback;

    FailureRetryRunnable(FailureRetryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        FailureRetryCallback activity = callback;
        activity.captureActivity.CheckIsValidQrcodeNew(activity.qrcode, activity.photoAlbum);
    }
}
