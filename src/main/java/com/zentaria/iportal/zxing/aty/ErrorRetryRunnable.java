/*
 * Resends the stored code and album flag through CheckIsValidQrcodeNew when run after an error
 * delay.
 */
package com.zentaria.iportal.zxing.aty;

class ErrorRetryRunnable implements Runnable {
    final ErrorRetryCallback callback;

    ErrorRetryRunnable(ErrorRetryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ErrorRetryCallback activity = callback;
        activity.captureActivity.CheckIsValidQrcodeNew(activity.qrcode, activity.photoAlbum);
    }
}
