/*
 * Builds a verification-code prompt in code, with no layout file: a message, a numeric field and a
 * row of cancel and OK buttons. The caller constructs it with the message, attaches listeners
 * through the chained setListeners, then shows it; the views exist only once onCreate runs on
 * first show. Each button calls its listener, if one is set, and then dismisses.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for the verification code that the server's message announces. Confirm passes the typed
 * code to the confirm listener, cancel calls the cancel listener; both close the dialog.
 */
public class PhoneVerifyDialog extends Dialog {
    private final String message;
    /**
     * Both listeners are read when a button is pressed, not when the buttons are built, so
     * setListeners may come before or after show, and either may stay null.
     */
    private PhoneVerifyConfirmListener confirmListener;
    private PhoneVerifyCancelListener cancelListener;

    public PhoneVerifyDialog(Context context, String message) {
        super(context, com.zentaria.dallas_mo.R.style.Theme_CustomDialog);
        this.message = message;
    }

    public PhoneVerifyDialog setListeners(PhoneVerifyConfirmListener confirmListener, PhoneVerifyCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp converted to pixels for all four sides, e.g. 32 px at density 2.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(pad, pad, pad, pad);
        TextView messageView = new TextView(getContext());
        messageView.setText(message);
        root.addView(messageView);
        final EditText codeView = new EditText(getContext());
        // Requests the number keyboard; the value is passed on as text, so leading zeros survive.
        codeView.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(codeView);
        LinearLayout buttons = new LinearLayout(getContext());
        Button cancel = new Button(getContext());
        cancel.setText(android.R.string.cancel);
        Button confirm = new Button(getContext());
        confirm.setText(android.R.string.ok);
        // Width 0 with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    // Surrounding spaces are trimmed; an empty field yields an empty string, which
                    // is passed on as is.
                    confirmListener.onConfirm(codeView.getText().toString().trim());
                }
                // The dialog closes whether or not a listener is set, after the listener has run.
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });
    }

    public interface PhoneVerifyConfirmListener {
        void onConfirm(String code);
    }

    public interface PhoneVerifyCancelListener {
        void onCancel();
    }
}
