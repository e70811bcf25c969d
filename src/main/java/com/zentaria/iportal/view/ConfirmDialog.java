/*
 * Builds its whole layout in code in onCreate: a centred message above a row of two equal buttons,
 * on white with 16 dp padding. The texts are fixed at construction; the listener is read at click
 * time, so it may be set any time before a click, and with none set the buttons only close the
 * dialog.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Message with two buttons whose texts the caller gives (confirm first, then cancel). Either
 * button closes the dialog after telling the listener.
 */
public class ConfirmDialog extends Dialog {
    private final String confirmText;
    private final String cancelText;
    private final String message;
    private ConfirmDialogListener listener;

    public ConfirmDialog(Context context, String confirmText, String cancelText, String message) {
        super(context, com.zentaria.dallas_mo.R.style.Theme_CustomDialog);
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.message = message;
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp in pixels, e.g. 32 at density 2, used for the outer padding and for the gap above
        // the buttons.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(pad, pad, pad, pad);
        TextView messageView = new TextView(getContext());
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(message);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setPadding(0, pad, 0, 0);
        Button confirm = new Button(getContext());
        confirm.setText(confirmText);
        Button cancel = new Button(getContext());
        cancel.setText(cancelText);
        // Width 0 with weight 1 on each button splits the row evenly between them.
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
    }

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }
}
