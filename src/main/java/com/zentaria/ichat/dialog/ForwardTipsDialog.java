/*
 * Shows a modal dialog with a given message and one OK button that cannot be cancelled with back
 * or an outside tap; pressing OK closes it and then calls the optional ConfirmCallback. The
 * message is put into the view only in onCreate, so setListener can be called any time before the
 * button is pressed.
 */
package com.zentaria.ichat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

public class ForwardTipsDialog extends Dialog {
    private Button confirmButton;
    private TextView contentView;
    private String message;
    private ConfirmCallback listener;
    private Context context;

    public ForwardTipsDialog(Context context, String message) {
        super(context, R.style.dialog);
        this.context = context;
        this.message = message;
    }


    private void initViews() {
        confirmButton = findViewById(R.id.btn_ok);
        contentView = findViewById(R.id.tv_content);
        contentView.setText(message);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog closes even when no callback is set or the
                // callback throws.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }


    public ConfirmCallback getListener() {
        return listener;
    }

    public void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.forward_tips_dialog);
        setCancelable(false);
        initViews();
    }


    @Override
    public void show() {
        super.show();
    }

    public interface ConfirmCallback {
        void onConfirm();
    }
}
