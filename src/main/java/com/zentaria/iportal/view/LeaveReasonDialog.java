/*
 * A dialog that collects a typed reason either for a leave (type 0) or for cancelling one (type
 * 1). On confirm it encrypts and URL-encodes the user token, employee id and reason, adds the
 * encoded device id, and formats them into the matching URL from UrlConstants. SubmitTask passes
 * that URL to ResponseParser on a background thread while a progress layout is shown. A ten-minute
 * CountDownTimer cancels the task if no result comes back. The result code then decides between a
 * message, a success callback with dismissal, or a logout dialog. dismiss hides the keyboard and
 * cancels any running task.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

public class LeaveReasonDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private App app;
    private TextView titleView;
    private EditText reasonEdit;
    private Button cancelButton;
    private Button confirmButton;
    private LinearLayout progressLayout;
    /**
     * The keyboard service is fetched lazily in editFocus and set back to null by hideKeyboard.
     * Its null state therefore marks whether the keyboard was requested.
     */
    private InputMethodManager inputMethodManager;
    private LeaveReasonResultListener resultListener;
    private String employeeId;
    private String reasonPrefix;
    private int type; // 0 代表请假；1 代表销假
    /**
     * This holds the latest submission only. dismiss cancels it so no result is handled after the
     * dialog closes.
     */
    private SubmitTask submitTask;

    public interface LeaveReasonResultListener {
        public void onSuccess();

        public void onCancel();
    }

    /**
     * type selects both the title and the endpoint. If a value is neither 0 nor 1, the title reads
     * 销假原因 and the URL stays null. SubmitTask then returns null, which shows the network-abnormal
     * toast.
     */
    public LeaveReasonDialog(Context context, int type, final String employeeId, String reasonPrefix) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        this.app = App.getInstance();
        this.type = type;
        this.employeeId = employeeId;
        this.reasonPrefix = reasonPrefix;

        // 点击对话框以外的区域不会被关闭
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Nulling the manager after hiding turns later calls into no-ops until editFocus fetches the
     * service again.
     */
    private void hideKeyboard() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    reasonEdit.getWindowToken(), 0); // 隐藏键盘
            inputMethodManager = null;
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        reasonEdit = (EditText) findViewById(com.zentaria.iportalandroid.R.id.et_reason);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        confirmButton = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);
        progressLayout = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ll_pb);

        // The title is reasonPrefix followed by a label. For type 0 the label is the
        // reason_for_leave string; for any other type it is the fixed text.
        titleView.setText(reasonPrefix + (type == 0 ? context.getResources().getString(com.example.iddfacelibrary.R.string.reason_for_leave) : "销假原因"));

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        editFocus();
    }

    /**
     * 延后250ms弹出键盘
     */
    private void editFocus() {
        // The task runs once on a java.util.Timer thread 250 ms after initViews. It fetches the
        // InputMethodManager only if hideKeyboard has not left one in place.
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) reasonEdit
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                }
                inputMethodManager.showSoftInput(reasonEdit, 0); // 打开键盘

            }
        }, 250);
    }

    /**
     * Messages are shown only while the dialog is visible. A result or timeout that arrives after
     * closing stays silent.
     */
    private void showToast(String text) {
        if (this.isShowing()) {
            ToastUtils2.showShortTextToast(context, text);
        }
    }

    /**
     * hideKeyboard already nulls the manager, so the check below finds it null. cancel(true) makes
     * AsyncTask call onCancelled instead of onPostExecute, so the listener is not notified after
     * the dialog closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        hideKeyboard();
        if (inputMethodManager != null) {
            inputMethodManager = null;
        }

        if (submitTask != null) {
            submitTask.cancel(true);
        }
    }

    class SubmitTask extends
            AsyncTask<String, Void, CommonResult> {

        private TimeoutTimer timer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The timer runs 600000 ms, which is ten minutes, ticking every 1000 ms. onTick is
            // empty, so only onFinish has an effect.
            timer = new TimeoutTimer(600000, 1000);
            timer.start();
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected CommonResult doInBackground(
                String... params) {
            // params[0] is the URL built in onClick. If it is null or empty, nothing is parsed and
            // null is returned, which onPostExecute reports as a network error.
            if (!TextUtils.isEmpty(params[0])) {
                ResponseParser parser = new ResponseParser();
                if (type == 0) {
                    return parser.parseTrainingLeaveResult(params[0]);
                } else {
                    return parser.parseCancelTrainingLeave(params[0]);
                }
            }

            return null;
        }

        @Override
        protected void onCancelled() {
            // This runs on the UI thread after cancel(true), whether that call came from dismiss
            // or from the timer. It hides the progress layout and stops the countdown.
            super.onCancelled();

            progressLayout.setVisibility(View.GONE);
            timer.cancel();
        }

        @Override
        protected void onPostExecute(
                CommonResult result) {
            super.onPostExecute(result);

            progressLayout.setVisibility(View.GONE);
            timer.cancel();

            // The codes are handled as follows: "0" shows the server message, "1" shows any
            // message, notifies the listener and dismisses, "2" leaves the dialog open silently,
            // and "5" asks the user to log out. Any other code does nothing.
            if (result != null) {
                if ("0".equals(result.getIsOk())) {
                    showToast(result.getMsg());
                } else if ("1".equals(result.getIsOk())) {
                    if (!TextUtils.isEmpty(result.getMsg())) {
                        showToast(result.getMsg());
                    }

                    if (resultListener != null) {
                        resultListener.onSuccess();
                    }

                    dismiss();
                } else if ("2".equals(result.getIsOk())) {

                } else if ("5".equals(result.getIsOk())) {
                    // On confirm, the logout dialog finishes every activity through App. Its
                    // cancel leaves everything as it is, including this dialog.
                    LogoutDialog logoutDialog = new LogoutDialog(context, result
                            .getMsg());
                    logoutDialog
                            .setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                                @Override
                                public void onConfirm() {
                                    app.finishAllActivities();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                    logoutDialog.show();
                }
            } else {
                // A null result, whether from an empty URL or from the parser, is reported with
                // the same message as the timeout.
                showToast(context
                        .getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
            }
        }

        class TimeoutTimer extends
                CountDownTimer {

            public TimeoutTimer(long millisInFuture,
                                long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // After ten minutes without a result, this shows the error, hides the progress
                // layout and cancels the outer task. The task's onCancelled then stops this timer.
                showToast(context
                        .getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                progressLayout.setVisibility(View.GONE);
                SubmitTask.this.cancel(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }

    }

    public void setResultListener(LeaveReasonResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel: {
                // dismiss also calls hideKeyboard, so that second call finds the manager null and
                // does nothing.
                hideKeyboard();
                dismiss();
                break;
            }
            case com.zentaria.iportalandroid.R.id.btn_confirm: {
                // The text is trimmed, so whitespace alone counts as empty. The toast joins the
                // type's label with the cannot_be_empty1 string.
                String reason = reasonEdit.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils2.showShortTextToast(context,
                            (type == 0 ? context.getResources().getString(com.example.iddfacelibrary.R.string.reason_for_leave) : "销假原因")
                                    + context.getResources().getString(com.zentaria.iportalandroid.R.string.cannot_be_empty1));
                } else {
                    hideKeyboard();

                    // The field is made unfocusable while the request is pending. A click on
                    // et_reason, handled below, makes it focusable again.
                    reasonEdit.clearFocus();
                    reasonEdit.setFocusable(false);

                    String url = null;

                    try {
                        // The token, employee id and reason are each AES-encrypted and then
                        // URL-encoded, in that order in the format string. The device id comes
                        // from CommonUtils already encoded and is only URL-encoded here.
                        if (type == 0) {
                            url = String.format(new UrlConstants().leaveReasonUrl, URLEncoder
                                            .encode(AesUtils.encrypt(app.getUserToken())),
                                    URLEncoder.encode(AesUtils.encrypt(employeeId)),
                                    URLEncoder.encode(AesUtils.encrypt(reason)),
                                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)));
                        } else if (type == 1) {
                            url = String.format(new UrlConstants().cancelLeaveReasonUrl, URLEncoder
                                            .encode(AesUtils.encrypt(app.getUserToken())),
                                    URLEncoder.encode(AesUtils.encrypt(employeeId)),
                                    URLEncoder.encode(AesUtils.encrypt(reason)),
                                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)));
                        }

                        // A new task is created on every confirm. Only the latest one is kept in
                        // submitTask, so dismiss cancels just that one.
                        submitTask = new SubmitTask();
                        submitTask.execute(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case com.zentaria.iportalandroid.R.id.et_reason: {
                reasonEdit.setFocusable(true);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews looks up views in this layout, so it must run after setContentView.
        setContentView(com.zentaria.iportalandroid.R.layout.dialog_vacate);

        initViews();
    }
}
