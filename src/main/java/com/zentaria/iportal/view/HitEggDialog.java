/*
 * Fetches and shows the outcome of a golden-egg hit in a dialog that cannot be cancelled by back
 * or outside taps. onCreate inflates the layout and immediately calls requestResult, which builds
 * the query URL and runs HitEggTask. The task parses the response off the main thread under a
 * ten-minute countdown, then fills the result views and swaps the progress bar for the result
 * layout. A successful hit also writes the remaining-times count into the HitEggResult object
 * passed to the constructor, which the caller still references. The exit button closes the dialog
 * through cancel(), which stops the countdown and notifies the CancelDialogListener.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.HitEggResult;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;

public class HitEggDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private HitEggResult result;
    private String userAccount, sign;

    private TextView resultText;
    private ImageView resultImage;
    private LinearLayout resultLayout;
    private ImageView eggTitleView;
    private Button exitButton;
    private ProgressBar progressBar;

    private CancelDialogListener cancelListener;

    private DisplayImageOptions imageOptions;

    private KeyUrl keyUrl;

    private HitEggTask hitEggTask;

    public HitEggDialog(Context context, HitEggResult result, String userAccount, String sign, DisplayImageOptions imageOptions, KeyUrl keyUrl) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        this.result = result;
        this.userAccount = userAccount;
        this.sign = sign;
        this.imageOptions = imageOptions;
        this.keyUrl = keyUrl;
    }

    /**
     * The account goes through CommonUtils.encodeText and then URL encoding, the device id is
     * URL-encoded, and sign is inserted as given.
     */
    private void requestResult() {
        String url;

        // Without a KeyUrl, the full query format from UrlConstants is used. Otherwise the
        // KeyUrl's get URL is prefixed to the suffix format, with the same three arguments.
        if (null == keyUrl) {
            url = String.format(
                    new UrlConstants().hitEggQueryFormat,
                    URLEncoder.encode(CommonUtils.encodeText(userAccount)),
                    sign,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)));
        } else {
            url = keyUrl.getGetUrl() + String.format(new UrlConstants().hitEggQueryFormatSuffix, URLEncoder.encode(CommonUtils.encodeText(userAccount)),
                    sign, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)));
        }

        hitEggTask = new HitEggTask();
        hitEggTask.execute(url);
    }

    private void initViews() {
        resultText = findViewById(com.zentaria.iportalandroid.R.id.tv_hit_egg_result);
        resultImage = findViewById(com.zentaria.iportalandroid.R.id.iv_hit_egg_result);
        eggTitleView = findViewById(com.zentaria.iportalandroid.R.id.iv_egg_title);
        progressBar = findViewById(com.zentaria.iportalandroid.R.id.refresh_overtime_working_progressbar);
        exitButton = findViewById(com.zentaria.iportalandroid.R.id.btn_exit);
        resultLayout = findViewById(com.zentaria.iportalandroid.R.id.ll_hit_egg_result);

        exitButton.setOnClickListener(this);
        // With cancelable off, back presses and outside taps do not close the dialog, so the exit
        // button is the only way out.
        setCancelable(false);
    }

    @Override
    public void cancel() {
        super.cancel();
        // The countdown is stopped so its onFinish cannot fire after the dialog has closed. The
        // listener is notified after the dialog itself has closed.
        if (hitEggTask != null && hitEggTask.countDownTimer != null) {
            hitEggTask.countDownTimer.cancel();
        }
        if (cancelListener != null) {
            cancelListener.cancel();
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == com.zentaria.iportalandroid.R.id.btn_exit) {
            cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_hit_golden_egg_result);
        // An empty BitmapDrawable draws nothing, so only the layout's own background is visible.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        initViews();
        // The views must exist before the request starts, because onPostExecute writes into them.
        requestResult();
    }

    public void setCancelDialogListener(CancelDialogListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void show() {
        super.show();
    }

    public interface CancelDialogListener {
        void cancel();
    }

    public class HitEggTask extends AsyncTask<String, Integer, HitEggResult> {

        /**
         * Created in onPreExecute; read by onPostExecute and by the dialog's cancel().
         */
        ResultCountdown countDownTimer;

        @Override
        protected HitEggResult doInBackground(String... params) {
            // Receives the single URL built by requestResult.
            return new ResponseParser().parseHitEggResult(params[0]);
        }

        @SuppressLint("NewApi")
        @Override
        protected void onCancelled(HitEggResult result) {
            super.onCancelled(result);
            // cancel(false) from the countdown does not interrupt the background work. Once that
            // work returns, the framework calls this method instead of onPostExecute. Forwarding
            // the result here makes a late result render the same way as a normal one.
            onPostExecute(result);
        }

        @Override
        protected void onPostExecute(HitEggResult result) {
            super.onPostExecute(result);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The spinner is hidden and the result layout shown in every outcome. A null isOk then
            // returns with the result views left unfilled.
            progressBar.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            if (result != null) {
                if (result.getIsOk() == null) {
                    return;
                }
                String isOk = result.getIsOk();
                // "1" is a hit: image, win text and updated remaining count. "0" shows the server
                // message. "5" opens a LogoutDialog whose confirm finishes all activities. Any
                // other value leaves the views unchanged.
                if (isOk.equals("1")) {
                    ImageLoader.getInstance().displayImage(result.getPicUrl(), resultImage, imageOptions);
                    resultText.setText(result.getWinresult());
                    // Writes into the dialog's own result, not the parsed one, so the caller's
                    // object carries the new count.
                    HitEggDialog.this.result.setResttimes(result.getResttimes());
                } else if (isOk.equals("0")) {
                    resultText.setText(result.getMsg());
                } else if (isOk.equals("5")) {
                    LogoutDialog dialog2 = new LogoutDialog(context, result.getMsg());
                    dialog2.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }
                    });
                    dialog2.show();
                }
            } else {
                // A null parse result is shown as a network connection error.
                resultText.setText(context.getResources().getString(
                        com.zentaria.iportalandroid.R.string.network_connection_abnormal));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 请求超时10分钟后取消任务
            countDownTimer = new ResultCountdown(10 * 60 * 1000, 1000);
            countDownTimer.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class ResultCountdown extends CountDownTimer {

            public ResultCountdown(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Passing false lets the running request finish; its result then arrives through
                // onCancelled(HitEggResult).
                HitEggTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59999 ms left is logged as 59.
                long timeLeft = millisUntilFinished / 1000;
                AppLog.debugTagged(getClass(), "left time : " + timeLeft);
            }

        }
    }
}
