/*
 * Dialog that collects a password and an ID card number for a PwdListener while showing a company
 * name and a user name fetched from the server. Title and button texts are set before the first
 * show and copied into the views by initViews. The two info views are filled only by
 * loadCompanyName, which each show call starts once the dialog is up. Both buttons just report to
 * the listener, which decides whether to dismiss.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.safe.bean.NDAMenufacturerResult;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportalandroid.R;

public class DialogPwdIdentityManufacturer extends Dialog implements View.OnClickListener {
    private EditText pwdEdit;
    private EditText idCardEdit;
    private String titleText;
    private String cancelText;
    private String empNoText;
    private String empNameText;
    private String confirmText;
    private TextView dialogTitleView;
    private TextView empNoView;
    private TextView empNameView;
    private Button confirmButton;
    private Button cancelButton;
    private Context context;
    private PwdListener listener;

    public DialogPwdIdentityManufacturer(Context context) {
        this(context, R.style.dialog);
    }

    public DialogPwdIdentityManufacturer(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Only the title and button texts are copied here; empNoView and empNameView are left for
     * loadCompanyName to fill.
     */
    private void initViews() {
        dialogTitleView = ((TextView) findViewById(R.id.dialog_title));
        empNoView = ((TextView) findViewById(R.id.emp_no));
        empNameView = ((TextView) findViewById(R.id.emp_name));
        confirmButton = ((Button) findViewById(R.id.btn_confirm));
        cancelButton = ((Button) findViewById(com.zentaria.dallas_mo.R.id.btn_cancel));
        pwdEdit = ((EditText) findViewById(R.id.et_pwd));
        idCardEdit = ((EditText) findViewById(R.id.et_idcard));

        dialogTitleView.setText(titleText);
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getEmpNameText() {
        return empNameText;
    }

    public String getEmpNoText() {
        return empNoText;
    }

    public String getTitleText() {
        return titleText;
    }

    /**
     * Setters only store values; set them before the first show, because the views read them once
     * in onCreate.
     */
    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setEmpNameText(String empNameText) {
        this.empNameText = empNameText;
    }

    public void setEmpNoText(String empNoText) {
        this.empNoText = empNoText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /**
     * Reports the raw field texts, which may be empty, to the listener; without a listener neither
     * button does anything.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_confirm) {
            if (listener != null) {
                listener.onConfirm(pwdEdit.getText().toString(), idCardEdit.getText().toString());
            }
        } else if (i == com.zentaria.dallas_mo.R.id.btn_cancel) {
            if (listener != null) {
                listener.onCancel(view);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_validate_pwd_id);
        initViews();
    }

    /**
     * Sizes the window to 90% of the screen width with wrapped height, on a transparent
     * background.
     */
    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        //设置背景
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        int dialogWidth = (int) (dm.widthPixels * 0.9);

        //设置view的宽和高
        getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setBtnListener(PwdListener listener) {
        this.listener = listener;
    }

    /**
     * super.show() runs onCreate on the first show, so the views exist before the request is sent
     * and before its callback writes to them. Each call to show starts a new request.
     */
    @Override
    public void show() {
        super.show();
        loadCompanyName();
    }

    /**
     * Sends Func=Safty-NDAGetCompanyName through RestCall. On success the response goes through
     * AppUtils.parseResultText and is parsed with fastjson into NDAMenufacturerResult. Only when
     * the result is non-null and IsOK is "1" are the company name written to empNoView and the
     * user name to empNameView. Error and failure both show the network_connection_abnormal toast
     * and leave the views as they were.
     */
    private void loadCompanyName() {
        RestCall.builder().addParam("Func", "Safty-NDAGetCompanyName")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        String json = AppUtils.parseResultText(s);
                        NDAMenufacturerResult result = JSON.parseObject(json, NDAMenufacturerResult.class);
                        if (result != null && result.getIsOK().equals("1")) {
                            empNoView.setText(result.getCompanyName());
                            empNameView.setText(result.getUserName());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s) {
                        Toast.makeText(context, context.getResources().getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        Toast.makeText(context, context.getResources().getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
                    }
                }).build().execute();
    }

    /**
     * Callback for the two buttons; onCancel receives the clicked cancel button view.
     */
    public interface PwdListener {
        /**
         * 点击按钮后触发
         *
         * @param password
         * @param idCard
         */
        void onConfirm(String password, String idCard);

        /**
         * 取消按钮点击后触发
         *
         * @param view
         */
        void onCancel(View view);
    }
}
