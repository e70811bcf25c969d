/*
 * Non-cancelable yes/no dialog. OK reports confirmation through KeepGroupListener and then closes;
 * cancel closes without any callback.
 */
package com.zentaria.ichat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zentaria.iportalandroid.R;

public class KeepGroupDialog extends Dialog {
    private Button okButton, cancelButton;
    private TextView contentText;
    private Context context;
    private KeepGroupListener listener;

    public KeepGroupDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    private void initViews(){
        okButton = findViewById(R.id.btn_ok);
        cancelButton = findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);
        contentText = findViewById(R.id.tv_content);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel sends no callback, yet it still closes the dialog only when a listener is
                // set. Back presses and outside taps are disabled, so without a listener the
                // dialog cannot be closed.
                if(listener != null){
                    dismiss();
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    // onConfirm runs before dismiss, so the callback runs while the dialog is
                    // still showing.
                    listener.onConfirm();
                    dismiss();
                }
            }
        });

    }

    public void setListener(KeepGroupListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keep_group_dialog);
        setCancelable(false);
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }

    public interface KeepGroupListener {
        void onConfirm();
    }
}
