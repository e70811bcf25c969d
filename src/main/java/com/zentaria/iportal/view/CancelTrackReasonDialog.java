/*
 * Shows a themed dialog asking for a cancellation reason, with cancel and confirm buttons routed
 * through onClick. Callers register callbacks with setCallbacks. Confirm passes the trimmed reason
 * to ReasonCallback and closes the dialog, but an empty field only shows a toast and leaves it
 * open; cancel calls CancelCallback and closes. The views are looked up in onCreate, so they exist
 * only once the dialog has been shown.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.utils.CommonUtils;

/**
 * 填写取消原因的对话框
 */
public class CancelTrackReasonDialog  extends Dialog implements View.OnClickListener {

    private Button cancelButton;
    private Button confirmButton;
    private EditText reasonInput;
    private Context context;
    private ReasonCallback reasonCallback;
    private CancelCallback cancelCallback;

    public CancelTrackReasonDialog(@NonNull Context context) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
    }

    public interface CancelCallback{
        void onCancel();
    }

    public interface ReasonCallback{
        void onReasonSubmitted(String reason);
    }

    /**
     * Dismisses even when no cancel callback was registered.
     */
    private void notifyCancel(){
        if (cancelCallback != null){
            cancelCallback.onCancel();
        }
        dismiss();
    }

    /**
     * 提交取消原因
     */
    private void submitReason(){
        // The emptiness check uses the text as typed; the callback receives it trimmed.
        if (TextUtils.isEmpty(reasonInput.getText())){
            CommonUtils.showToast(context, "请填取消原因");
            return;
        }
        if (reasonCallback != null){
            reasonCallback.onReasonSubmitted(reasonInput.getText().toString().trim());
        }
        dismiss();
    }

    /**
     * 初始化界面
     */
    private void initViews(){
        reasonInput = findViewById(com.zentaria.iportalandroid.R.id.et_reason);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Either callback may be null; the buttons then still close the dialog.
     */
    public void setCallbacks(ReasonCallback reasonCallback, CancelCallback cancelCallback){
        this.reasonCallback = reasonCallback;
        this.cancelCallback = cancelCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.cancel_track_reason_dialog);
        // initViews must follow setContentView, since it looks up the input and buttons in the
        // inflated layout.
        initViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel){
            notifyCancel();
        }else if (id == com.zentaria.iportalandroid.R.id.btn_confirm){
            submitReason();
        }
    }
}
