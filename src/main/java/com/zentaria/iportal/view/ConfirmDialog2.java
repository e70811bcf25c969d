/*
 * A confirm/cancel dialog built on DialDialog. onCreate sets the layout first and then wires the
 * two buttons, because findViewById needs the content view in place.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.zentaria.iportalandroid.R;

/**
 * class function: 消息已读/未读清除dialog
 */
public class ConfirmDialog2 extends DialDialog {


    public interface ConfirmListener {
        void confirm();
    }

    private ConfirmListener confirmListener;

    public ConfirmDialog2(@NonNull Context context, ConfirmListener confirmListener) {
        super(context);
        this.confirmListener = confirmListener;
    }

    private void initViews() {

        // Cancel only dismisses and never notifies the listener.
        findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConfirmDialog2.this.dismiss();
            }
        });


        // Confirm runs the callback and dismisses only when a listener was passed; with a null
        // listener, tapping it does nothing.
        findViewById(R.id.tv_do).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.confirm();
                    ConfirmDialog2.this.dismiss();
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_clear_un_read_dialog);
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }
}
