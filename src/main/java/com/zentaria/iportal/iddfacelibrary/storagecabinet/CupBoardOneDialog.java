/*
 * Two-button confirmation dialog. onCreate runs on the first show: it hides the title bar, makes
 * the window transparent, binds the message, confirm and cancel views, and wires both buttons. The
 * confirm handler reads the listener field only when tapped, so setListener can be called before
 * or after show, as long as it happens before the tap.
 */
package com.zentaria.iportal.iddfacelibrary.storagecabinet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zentaria.iportalandroid.R;

/**
 * Asks before the locker is opened remotely. Confirm tells the OnConfirmListener and dismisses; cancel only dismisses.
 */
public class CupBoardOneDialog extends Dialog {

    private TextView messageView;
    private TextView confirmView;
    private TextView cancelView;
    /**
     * Null until setListener; confirm then only dismisses.
     */
    private OnConfirmListener listener;
    private Context context;

    /**
     * 消息内容
     */
    private String message;

    public CupBoardOneDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform throws when a window feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cup_board_one);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        messageView = (TextView) findViewById(R.id.tv_message);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        cancelView = (TextView) findViewById(R.id.tv_cancel);

        //如果内容有值
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it acts while the dialog is still showing.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Called when confirm is tapped, just before the dialog dismisses.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
