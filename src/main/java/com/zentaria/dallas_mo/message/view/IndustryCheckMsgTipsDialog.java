package com.zentaria.dallas_mo.message.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.zentaria.dallas_mo.R;

/**
 * A full-screen dialog with a single OK button. Tapping OK calls the callback's cancel(), if one
 * is set, and closes the dialog. onConfirm() is not called anywhere in this class.
 */
public class IndustryCheckMsgTipsDialog extends Dialog {
    private ConfirmCallback callback;
    private final Context context;
    private Button btnOk;

    public IndustryCheckMsgTipsDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    private void bindOkButton() {
        btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional; the dialog closes either way.
                if (callback != null) {
                    callback.cancel();
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.industry_check_msg_tips_dialog);
        // The size is set after setContentView, so the window fills the screen whatever size the
        // style gives.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bindOkButton();
    }

    @Override
    public void show() {
        super.show();
    }

    public interface ConfirmCallback {
        public void onConfirm();

        public void cancel();
    }
}
