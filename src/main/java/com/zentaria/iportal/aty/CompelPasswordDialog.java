/*
 * Shows a window that loads a web page from url, makes the user re-enter the account password, and
 * sends it encrypted to the server. The constructor only stores the texts and creates a second,
 * styled Dialog. show() inflates the layout into that inner dialog, binds the views and calls
 * initContent(), so every view field stays null until show() runs. A ten-second
 * ButtonCountDownTimer keeps the agree button disabled; after that a click builds the request URL
 * and runs PasswordSubmitTask. The task has its own ten-second timeout, and only a result whose
 * isOk is "1" notifies the listener and closes the window.
 */
package com.zentaria.iportal.aty;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

/**
 * Extends Dialog but never fills or shows itself: all content goes into the inner dialog field, so
 * calling this object's own dismiss() does not close the visible window.
 */
public class CompelPasswordDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private String title = "";
    private String userName = "";
    private String account = "";
    private String agreeButtonText = "";
    private String url = "";
    private String userToken = "";
    /**
     * Holds "0" or "1" for whether forgetPwdLayout has been made visible, toggled by clicks on the
     * check image.
     */
    private String passwordVisible = "0";

    private OnSignSubmitCompleteListener submitListener;
    private Dialog dialog;
    private FrameLayout forgetPwdLayout;
    private ImageView checkImage;
    private TextView titleView;
    private TextView accountView;
    private TextView nameView;
    private EditText passwordInput;
    private Button agreeButton;
    private WebView webView;


    /**
     * Created anew in every initContent(), so each show() restarts the ten-second lock on the
     * agree button.
     */
    private CompelPasswordDialog.ButtonCountDownTimer buttonTimer = null;


    public CompelPasswordDialog(Context context, String title, String userNames,
                                String account, String url, String agreeButtonText, String userToken) {
        super(context);
        this.context = context;
        this.title = title;
        this.userName = userNames;
        this.url = url;
        this.userToken = userToken;
        this.agreeButtonText = agreeButtonText;
        this.account = account;

        // This inner dialog is the window the user actually sees; show() puts the inflated layout
        // into it.
        dialog = new Dialog(context, R.style.compeldialog);
    }


    private void initContent() {
        // Stays disabled until ButtonCountDownTimer.onFinish, so the password cannot be submitted
        // during the first ten seconds.
        agreeButton.setEnabled(false);
        titleView.setText(title);
        accountView.setText(account);
        nameView.setText(userName);
        webView.loadUrl(url);
        // 10000 ms in total with a tick every 1000 ms, so the button label counts down the
        // remaining seconds before it is enabled.
        buttonTimer = new CompelPasswordDialog.ButtonCountDownTimer(10000, 1000);
        buttonTimer.start(); // 开启 CountDownTimer 计时器
    }

    public CompelPasswordDialog.OnSignSubmitCompleteListener getSubmitListener() {
        return submitListener;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        String userPwd = "";

        switch (viewId) {
            case R.id.btn_compel_agree:
                // Trimmed first, so input made only of spaces counts as empty and takes the toast
                // branch.
                userPwd = passwordInput.getText().toString().trim();
                if (!TextUtils.isEmpty(userPwd)) {
                    // if password length is equal to 0, then not to operation.
                    try {
                        String urlFormat = new UrlConstants().signPasswordUrl;
                        // The password and the account are AES-encrypted and then URL-encoded,
                        // while userToken and the raw timestamp go into the URL as they are.
                        userPwd = URLEncoder.encode(AesUtils.encrypt(userPwd));
                        String rawTime = CommonUtils.getRawTimestamp();
                        String deviceId = CommonUtils.getEncodedDeviceId(context);
                        String version = CommonUtils.getEncodedVersionName(context);
                        String os = CommonUtils.getEncodedOsVersion();
                        String model = CommonUtils.getEncodedDeviceModel();
                        String timezone = CommonUtils.getDefaultEncodedValue(context);
                        // The arguments must match the placeholders of signPasswordUrl in this
                        // order: account, token, password, timestamp, device id, version name, OS
                        // version, device model, then the default encoded value.
                        String requestUrl = String.format(urlFormat, URLEncoder.encode(AesUtils.encrypt(account)), userToken,
                                userPwd, rawTime, URLEncoder.encode(deviceId), URLEncoder.encode(version),
                                URLEncoder.encode(os), URLEncoder.encode(model), URLEncoder.encode(timezone));
                        new PasswordSubmitTask().execute(requestUrl);
                    } catch (Exception e) {
                        // On any exception from encryption or formatting no request is sent and no
                        // message appears; the button stays enabled, so the user can press it
                        // again.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils2.showTextToast(context, context.getResources()
                            .getString(R.string.please_enter_the_password), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.img_compel:
                // Shows or hides the forget-password area; since only "0" and "1" are ever
                // assigned, every click flips it.
                if (passwordVisible.equals("0")) {
                    // 显示
                    passwordVisible = "1";
                    forgetPwdLayout.setVisibility(View.VISIBLE);
                } else if (passwordVisible.equals("1")) {
                    // 隐藏
                    passwordVisible = "0";
                    forgetPwdLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_forget_pwd_compel:
                // Opens the forget-password screen over this window, which stays open because it
                // is not cancelable.
                Intent intent = new Intent(context, AtyForgetPwdPre.class);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void setOnSignSubmitCompleteListener(CompelPasswordDialog.OnSignSubmitCompleteListener listener) {
        this.submitListener = listener;
    }

    public interface OnSignSubmitCompleteListener {
        void onComplete(boolean isSuccess);
    }

    @Override
    public void show() {
        // Inflated on every show() call, which replaces the inner dialog's content and rebinds all
        // view fields.
        View content = LayoutInflater.from(context).inflate(R.layout.aty_compel, null);
        dialog.setContentView(content);
        titleView = (TextView) content.findViewById(R.id.tv_compel_title);
        accountView = (TextView) content.findViewById(R.id.tv_compel_account);
        checkImage = (ImageView) content.findViewById(R.id.img_compel);
        nameView = (TextView) content.findViewById(R.id.tv_compel_name);
        forgetPwdLayout = (FrameLayout) content.findViewById(R.id.tv_forget_pwd_compel);
        passwordInput = (EditText) content.findViewById(R.id.edit_compel_pwd);
        agreeButton = (Button) content.findViewById(R.id.btn_compel_agree);
        webView = (WebView) content.findViewById(R.id.tv_compel_webview);

        // 移除掉3个已知的漏洞，解决加载第三方网页时可能出现的风险
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // Only these three views are routed to onClick; any other id falls through to the empty
        // default case.
        agreeButton.setOnClickListener(this);
        forgetPwdLayout.setOnClickListener(this);
        checkImage.setOnClickListener(this);

        // Must run after the views are bound, because it writes the texts and the URL into them.
        initContent();

        // Back presses and outside touches are ignored; in this class only a successful submit
        // dismisses the window.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Counts down before the agree button is enabled.
     *
     */
    class ButtonCountDownTimer extends CountDownTimer {

        public ButtonCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            // After the full ten seconds the digits are replaced by agreeButtonText and submitting
            // becomes possible.
            agreeButton.setEnabled(true);
            agreeButton.setText(agreeButtonText);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division truncates, so 9,400 ms left shows as 9.
            int countNum = (int) (millisUntilFinished / 1000);

            agreeButton.setText(countNum + "");
            LogUtils2.debugTagged(CompelPasswordDialog.ButtonCountDownTimer.class, "left time : " + countNum);
        }
    }


    class PasswordSubmitTask extends AsyncTask<String, Void, CommonResult> {

        /**
         * Started in onPreExecute on the UI thread before doInBackground runs, so onPostExecute
         * can always cancel it.
         */
        TaskTimeoutTimer timeoutTimer;

        @Override
        protected CommonResult doInBackground(String... strings) {
            String url = strings[0];
            CommonResult result = null;

            // An empty URL returns null without a request, which onPostExecute reports as a
            // network error.
            if (TextUtils.isEmpty(url)) {
                return result;
            }

            ResponseParser parser = new ResponseParser();
            result = parser.parseSignPaScreen(url);

            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // Stopped first, so the timeout cannot cancel a task that has already delivered its
            // result.
            timeoutTimer.cancel();

            if (null != result) {
                // Only isOk "1" counts as success; any other answer shows the server's msg and
                // leaves the window open for another try.
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    if (submitListener != null) {
                        submitListener.onComplete(true);
                    }
                    dialog.dismiss();
                    return;
                }
                CommonUtils.showToast(context, result.getMsg());
            } else {
                ToastUtils2.showTextToast(context, context.getResources()
                        .getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * When the timeout cancels a task that is still running, the result comes here instead of
         * onPostExecute, so the empty body means no toast, no listener call and the window stays
         * open.
         */
        @Override
        protected void onCancelled(CommonResult commonResult) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // cancels the task if it is still pending after ten seconds
            timeoutTimer = new TaskTimeoutTimer(10000L, 1000L);
            timeoutTimer.start();
        }

        class TaskTimeoutTimer extends CountDownTimer {

            public TaskTimeoutTimer(long millisInFuture,
                                    long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                int leftTime = (int) (millisUntilFinished / 1000);
                LogUtils2.debugTagged(TaskTimeoutTimer.class,
                        "left time : " + leftTime);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt the running request; it only marks the task
                // cancelled so its result is delivered to onCancelled(CommonResult).
                PasswordSubmitTask.this.cancel(false);
            }
        }
    }
}
