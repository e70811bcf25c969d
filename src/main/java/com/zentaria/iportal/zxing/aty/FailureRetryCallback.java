/*
 * Handles request failures while validating one code. Each call adds one to the activity's shared
 * errorCount. Calls before the third resend the same request after 200 ms through
 * FailureRetryRunnable. The third dismisses the dialog, resets the count, toasts and rescans after
 * one second.
 */
package com.zentaria.iportal.zxing.aty;

import android.os.Handler;

import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

class FailureRetryCallback implements FailureCallback {
    final CaptureActivity captureActivity;

    final String photoAlbum;

    final String qrcode;

    FailureRetryCallback(CaptureActivity activity, String qrcode, String photoAlbum) {
        this.captureActivity = activity;
        this.qrcode = qrcode;
        this.photoAlbum = photoAlbum;
    }

    @Override
    public void onFailure() {
        LogUtils2.debug("Capture======onFailure = FuncCode=" + captureActivity.funcCode + ",qrcode =" + qrcode);
        captureActivity.errorCount = captureActivity.errorCount + 1;
        // Errors counted by ErrorRetryCallback also move this count toward three, since both
        // callbacks share it.
        if (captureActivity.errorCount == 3) {
            captureActivity.progressDialog.dismiss();
            captureActivity.errorCount = 0;
            ToastUtils2.showShortResToast(captureActivity, R.string.poor_communication_network);
            captureActivity.reScan(1000);
        } else {
            new Handler().postDelayed(new FailureRetryRunnable(this), 200);
        }
    }
}
