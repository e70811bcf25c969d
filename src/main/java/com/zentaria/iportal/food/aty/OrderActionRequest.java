/*
 * Sends one order action to the server as soon as it is constructed, then reacts to the reply. The
 * constructor checks the network and either runs ActionTask or shows a network error dialog. The
 * task blocks the screen with a non-cancellable progress dialog, fetches and parses the reply,
 * then shows a message or calls the NextActionListener. A ten-minute timer cancels the task, and a
 * cancelled task still runs the same result handling.
 */
package com.zentaria.iportal.food.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class OrderActionRequest {
    private Context context;
    UrlConstants apiUrls = new UrlConstants();
    private NextActionListener listener;
    private String flag;
    /**
     * The request starts before the constructor returns. For the listener to see the result,
     * setListener must be called right after construction on the main thread. The url and flag
     * arguments go to the task as its first and second parameters.
     */
    public OrderActionRequest(Context context, String url, String flag) {
        this.context = context;
        this.flag = flag;
        if (NetworkUtils.isNetworkAvailable(context)) {
            new ActionTask().execute(url,flag);
        } else {
            new NetworkErrorDialog(context).show();
        }
    }

    public void setListener(NextActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the server's next-action value, only after a successful reply and only when flag is
     * "Y".
     */
    public interface NextActionListener {
        public void onNextAction(String nextAction);
    }
    class ActionTask extends AsyncTask<String, Void, CommonResult> {
        String orderNo;
        @Override
        protected CommonResult doInBackground(String... params) {
            // The first parameter is the constructor's url argument. It fills the third
            // placeholder of actionUrl, after device id and user token, and the flag fills the
            // fourth; each value is text-encoded and then URL-encoded.
            orderNo = params[0];
            String apiUrl = String.format(apiUrls.actionUrl, URLEncoder.encode(CommonUtils
                    .getEncodedDeviceId(context)), URLEncoder
                    .encode(CommonUtils.encodeText(App.getInstance().getUserToken())), URLEncoder
                    .encode(CommonUtils.encodeText(params[0])), URLEncoder
                    .encode(CommonUtils.encodeText(params[1])));
            return new ResponseParser().parsePreAddCost(apiUrl);
        }
        @Override
        protected void onCancelled(CommonResult result) {
            // Reuses the normal result handling, so a timed-out request still dismisses the
            // progress dialog and shows a message or the network error toast.
            onPostExecute(result);
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            timer.cancel();
            progressDialog.dismiss();
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    if (OrderActionRequest.this.listener != null) {
                        // With any flag other than "Y", a successful reply produces no visible
                        // response.
                        if (flag.equals("Y")) {
                            OrderActionRequest.this.listener.onNextAction(result.getNextAction());
                        }
                    }
                } else if (TextUtils.equals(result.getIsOk(), "0")) {
                    // Codes "0" and "2" both show the server message in a confirm dialog.
                    CommonUtils.showConfirmDialog(context,
                            result.getMsg(), "");
                } else if (TextUtils.equals(result.getIsOk(), "2")) {
                    CommonUtils.showConfirmDialog(context,
                            result.getMsg(), "");
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog dialog = new LogoutDialog(context,
                            result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();

                }
            } else {
                // A null result from the parser is reported as a network connection error.
                ToastUtils2.showShortTextToast(context, context
                        .getString(R.string.network_connection_abnormal));
            }

        }

        ProgressDialog progressDialog;

        ActionTimeoutTimer timer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            timer = new ActionTimeoutTimer(10 * 60 * 1000, 1000);
            timer.start();

            // Back and outside touches cannot cancel it, so it stays on screen until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(context,
                    ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(context.getResources().getString(
                    R.string.loading1));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        // 超时计时器：到时取消请求任务
        class ActionTimeoutTimer extends CountDownTimer {

            public ActionTimeoutTimer(long millisInFuture,
                                      long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Marks the task cancelled without interrupting it; onCancelled then forwards the
                // result to onPostExecute.
                ActionTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long left = millisUntilFinished / 1000;
                AppLog.debugTagged(ActionTimeoutTimer.class, "left time : "
                        + left);
            }

        }
    }
}
