/*
 * Single-button notice dialog inflated from msg_back_dialog. The back key cannot dismiss it, and
 * the OK button calls the MsgBackListener's onConfirm and then closes it. Set the listener before
 * the user can tap OK.
 */
package com.zentaria.dallas_core.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zentaria.dallas_core.R;

public class MsgBackDialog extends Dialog {
    private final Context context;
    private LinearLayout rootView;
    private TextView contentText;
    private Button okButton,cancelButton;
    private MsgBackListener listener;
    public MsgBackDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }
    /**
     * Only the OK button gets a handler; the dialog never sets text on contentText.
     */
    private void initViews() {
        rootView = findViewById(R.id.root_view);
        contentText = findViewById(R.id.tv_content);
        okButton = findViewById(R.id.btn_ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the tap is ignored and the dialog stays up, since no other
                // control closes it.
                if(getListener() != null){
                    getListener().onConfirm();
                    dismiss();
                }
            }
        });
    }

    public MsgBackListener getListener() {
        return listener;
    }

    public void setListener(MsgBackListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_back_dialog);
        setCancelable(false);
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Reports confirmation only; there is no cancel path.
     */
    public interface MsgBackListener{
        void onConfirm();


    }
}
