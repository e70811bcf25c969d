/*
 * Collects a star rating and a text review for one order and submits them. initView reads the
 * order number from the launching intent. It also wires the rating bar, whose label mirrors the
 * chosen stars as a whole number, and the back and submit buttons. sumit checks the input, builds
 * the request URL and starts SubmitEvaluateTask. The task shows a blocking progress dialog, runs a
 * ten-minute timeout timer and acts on the result's isOk code. The submit button stays disabled
 * from task start until onPostExecute or onCancelled enables it again.
 */
package com.zentaria.iportal.food.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

/**
 * Comment :商品评价页
 */
@SuppressLint("InlinedApi")
public class AtyEvaluateOrder extends AtyBase implements View.OnClickListener {
    private TextView title;
    private Button btn_submit;
    private Button btn_back;
    private TextView tv_rating;
    private EditText edit_evaluate;
    private RatingBar ratingBar;
    /**
     * Set by sumit on each attempt to the trimmed review text.
     */
    private String content = "";
    private String orderNo;
    /**
     * Supplies submitEvaluateUrl, the format template that sumit fills with five encoded
     * arguments.
     */
    UrlConstants urlUtil = new UrlConstants();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_evaluate_order);

        // Paired with unregisterActivity in onBackPressed, which both the system back key and
        // btn_back reach.
        app.registerActivity(this);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // getExtras() returns null when the intent carries no extras, so the launcher must supply
        // the order number under OrderStatusUpdater.orderNoKey or this lookup fails.
        Bundle extras = getIntent().getExtras();
        orderNo = extras.getString(OrderStatusUpdater.orderNoKey);

        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_rating = (TextView) findViewById(R.id.tv_rating);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        edit_evaluate = (EditText) findViewById(R.id.edit_evaluate);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                float cc = rating;
                // The int cast drops the fraction, so 3.5 stars shows as "3" followed by the
                // star_star string.
                tv_rating.setText(String.valueOf((int) cc)
                        + getResources().getString(R.string.star_star));
            }
        });
        title.setText(getResources().getString(R.string.evaluate));
        btn_submit.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }

    /**
     * 提交评价
     */
    private void sumit() {
        // Empty text is rejected before the rating is checked, and a rating of 0 is rejected
        // because no stars have been picked.
        content = edit_evaluate.getText().toString().trim();
        Float star = ratingBar.getRating();
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.showShortTextToast(this, "请输入内容");// 请输入内容
            return;
        }
        if (star <= 0) {
            ToastUtils2.showShortTextToast(this, "请进行星级评分");// 请进行星级评分
            return;
        }
        try {
            // Arguments fill the template in this order: device id, user token, order number, star
            // rating, review text. Every value except the device id goes through
            // CommonUtils.encodeText before URL encoding. A 4-star rating is sent as "4.0",
            // because the float becomes text by string concatenation.
            String regUrl = String.format(
                    urlUtil.submitEvaluateUrl,
                    URLEncoder.encode(CommonUtils
                            .getEncodedDeviceId(this)), // 参数1:deviceId
                    URLEncoder.encode(CommonUtils
                            .encodeText(app.getUserToken())),
                    URLEncoder.encode(CommonUtils.encodeText(orderNo)),
                    URLEncoder.encode(CommonUtils.encodeText(star + "")),
                    URLEncoder.encode(CommonUtils.encodeText(content
                    )));
            // When offline only the dialog appears and the button stays enabled, so the user can
            // try again.
            if (!getNetworkstate()) {
                new NetworkErrorDialog(AtyEvaluateOrder.this).show();
            } else {
                // Blocks a second submission until the task's onPostExecute or onCancelled makes
                // the button clickable again.
                btn_submit.setClickable(false);
                new SubmitEvaluateTask().execute(regUrl);
            }
        } catch (Exception e) {
            // A failure while building the URL is only printed; the button has not been disabled
            // yet, so the screen stays usable.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unregisters after super.onBackPressed, which finishes the activity by default.
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                // Goes through onBackPressed so the on-screen back button also unregisters the
                // activity.
                onBackPressed();
                break;
            case R.id.btn_submit:
                sumit();
                break;
            default:
                break;
        }
    }

    /**
     * 提交评价
     */
    class SubmitEvaluateTask extends AsyncTask<String, Void, CommonResult> {
        /**
         * Created in onPreExecute; onPostExecute and onCancelled dismiss it only if it is still
         * showing.
         */
        ProgressDialog loadingDialog;
        TimeoutTimer timeoutTimer;

        @Override
        protected CommonResult doInBackground(String... params) {
            // The single parameter is the request URL built by sumit and is passed straight to
            // parseSetCommentResult. An empty URL yields null, which onPostExecute reports as a
            // network error.
            String result = params[0];
            if (TextUtils.isEmpty(result))
                return null;

            return new ResponseParser().parseSetCommentResult(result);
        }

        @Override
        protected void onCancelled(CommonResult result) {
            // Runs instead of onPostExecute after the timeout timer cancels the task; it restores
            // the same UI state but shows no message.
            btn_submit.setClickable(true);
            timeoutTimer.cancel();
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            btn_submit.setClickable(true);
            timeoutTimer.cancel();
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();

            if (result != null) {
                // isOk codes: "1" clears the review box and shows the server message with a
                // confirm action. "0" and "2" show failure dialogs of different kinds, "5" shows a
                // LogoutDialog, and any other code only toasts the message.
                if (TextUtils.equals(result.getIsOk(), "1")) {// 1:成功
                    edit_evaluate.setText("");
                    CommonUtils.showConfirmWithAction(AtyEvaluateOrder.this,
                            result.getMsg(), "", true);

                } else if (TextUtils.equals(result.getIsOk(), "0")) {
                    CommonUtils.showConfirmDialog(AtyEvaluateOrder.this, "评价失败", result.getMsg());
                } else if (TextUtils.equals(result.getIsOk(), "2")) {
                    CommonUtils.showWarningDialog(AtyEvaluateOrder.this, "评价失败", result.getMsg());
                }else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog dialog = new LogoutDialog(
                            AtyEvaluateOrder.this, result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            // Confirming closes every activity the app tracks; onCancel does
                            // nothing, so this screen stays open.
                            App.getInstance().finishAllActivities();
                        }
                    });
                    dialog.show();
                }  else {
                    ToastUtils2.showTextToast(AtyEvaluateOrder.this,
                            result.getMsg(), 0);
                }
            } else {
                // A null result, including the one returned for an empty request URL, is reported
                // as a connection problem.
                ToastUtils2.showTextToast(AtyEvaluateOrder.this, getString(R.string.network_connection_abnormal), 0);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 600000 ms is a ten-minute timeout ticking every 1000 ms. It is created here so that
            // onPostExecute and onCancelled can always cancel it.
            timeoutTimer = new TimeoutTimer(600000, 1000l);
            timeoutTimer.start();
            loadingDialog = new ProgressDialog(AtyEvaluateOrder.this, ProgressDialog.THEME_HOLO_LIGHT);
            loadingDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            // Non-cancelable, so the user cannot close the dialog while the request is pending;
            // only task completion or the timeout closes it.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class TimeoutTimer extends CountDownTimer {

            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt the background work, but AsyncTask then calls
                // onCancelled(result) instead of onPostExecute once doInBackground returns.
                SubmitEvaluateTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Logs whole seconds left, e.g. 599999 ms logs 599.
                long left_time = millisUntilFinished / 1000;
                AppLog.debugTagged(TimeoutTimer.class, "left time : " + left_time);
            }
        }
    }
}
