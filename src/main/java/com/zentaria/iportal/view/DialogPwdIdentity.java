/*
 * Dialog that shows an employee number and name and collects a password and an ID card number for
 * a PwdListener. Callers set the title, button and employee texts before the first show, since
 * initViews copies them into the views once during onCreate. Both buttons only report to the
 * listener; the dialog never dismisses itself, so the owner decides when to close it.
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

import com.zentaria.iportalandroid.R;

public class DialogPwdIdentity extends Dialog implements View.OnClickListener {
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

    public DialogPwdIdentity(Context context) {
        this(context, R.style.dialog);
    }

    public DialogPwdIdentity(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Must run after setContentView(dialog_validate_pwd_id). The cancel button's id comes from
     * another module's R class, and onClick matches that same id.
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
        empNoView.setText(empNoText);
        empNameView.setText(empNameText);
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
     * These setters only store values; once onCreate has run, calling them does not change the
     * views on screen.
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
     * Confirm passes the raw field texts, which may be empty, straight to the listener with no
     * checks. Without a listener neither button does anything.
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
     * Sizes the window to 90% of the screen width (720 pixels gives 648) with wrapped height, on a
     * transparent background.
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

    /**
     * Must be set before any click can have an effect; onClick reads it on every click, so it can
     * be replaced at any time.
     */
    public void setBtnListener(PwdListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the two buttons; onCancel receives the clicked cancel button.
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
