/*
 * Shows a dialog that cannot be cancelled, with a message, a text field for a phone verification
 * code, and confirm and cancel buttons. The constructor stores the message. onCreate inflates the
 * layout and fills in the message. onClick routes button clicks to confirm or cancelDialog.
 * Callers register both callbacks with setOnClickListener. The fields are read at click time, so
 * they may be set before or after show.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportalandroid.R;

/**
 * 校验用户手机验证码对话框
 *
 */
public class CheckUserPhoneDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView userinfo_textview;
    private EditText userinfo_modify_edit;
    private String msg;
    private Button userinfo_modify_affirm, userinfo_modify_cancel;
    private onConfirmClickListener oClickListener;
    private onCancelClickListener oCancelClickListener;


    public CheckUserPhoneDialog(Context context, String msg) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfo_modify_check);
        initView();
        // Disables the back key and outside taps, so the dialog closes only through its two
        // buttons.
        setCancelable(false);
    }

    private void initView() {
        userinfo_textview = (TextView) findViewById(R.id.userinfo_textview);
        userinfo_modify_edit = (EditText) findViewById(R.id.userinfo_modify_edit);
        userinfo_modify_affirm = (Button) findViewById(R.id.userinfo_modify_affirm);
        userinfo_modify_cancel = (Button) findViewById(R.id.userinfo_modify_cancel);
        userinfo_textview.setText(msg);
        userinfo_modify_affirm.setOnClickListener(this);
        userinfo_modify_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userinfo_modify_cancel:
                cancelDialog();
                break;
            case R.id.userinfo_modify_affirm:
                confirm();
                break;

        }
    }

    private void confirm() {
        // The emptiness check runs on the untrimmed text, so input of only spaces passes and
        // reaches the listener as an empty string.
        if (TextUtils.isEmpty(userinfo_modify_edit.getText())) {
            AppUtil.makeToast(context, "请填写手机验证码");
        } else {
            if (oClickListener != null) {
                oClickListener.ConfirmClick(userinfo_modify_edit.getText().toString().trim());
            }
            // Dismisses whether or not a listener is set and after it returns; an empty field
            // instead keeps the dialog open and shows a toast.
            dismiss();
        }
    }

    private void cancelDialog() {
        if (oCancelClickListener != null) {
            oCancelClickListener.CancelClick();
        }
        dismiss();
    }

    /**
     * Either argument may be null; a null listener is skipped and the button still dismisses the
     * dialog.
     */
    public void setOnClickListener(onConfirmClickListener pListener, onCancelClickListener pcListener) {
        this.oClickListener = pListener;
        this.oCancelClickListener = pcListener;
    }

    //提交
    public interface onConfirmClickListener {
        void ConfirmClick(String object);
    }

    //取消
    public interface onCancelClickListener {
        void CancelClick();
    }

}
