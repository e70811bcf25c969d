/*
 * A yes/no confirmation dialog that shows an optional message; either button reports to whichever
 * listeners are set and then closes the dialog. Two listener interfaces exist side by side, each
 * with its own field and setter overload, and both fire when both are set.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;

public class ExitDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView exitText;
    private Button confirmButton;
    private Button cancelButton;

    /**
     * When null, the text from the gate_dialog layout is left as it is.
     */
    private String message;

    private ConfirmCancelListener listener;

    private OnConfirmCancelDialogListener dialogListener;

    public ExitDialog(Context context, String message) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        this.message = message;
    }

    private void initViews() {
        exitText = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_exit);
        confirmButton = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);
        cancelButton = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_no);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        if (message != null) {
            exitText.setText(message);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.zentaria.iportalandroid.R.id.btn_confirm) {
            // ConfirmCancelListener is told first, then OnConfirmCancelDialogListener, and the
            // dialog is dismissed after both, whether or not any listener is set.
            if (listener != null)
                listener.onConfirm();
            if (dialogListener != null)
                dialogListener.dialog_Confirm();
            dismiss();
        } else if (id == com.zentaria.iportalandroid.R.id.btn_no) {
            if (listener != null)
                listener.onCancel();
            if (dialogListener != null)
                dialogListener.cancel_Confirm();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.gate_dialog);
        initViews();
    }

    /**
     * This overload and the one below differ only by parameter type, so a bare null argument needs
     * a cast to pick one; setting one kind of listener does not clear the other.
     */
    public void setConfirmCancelDialogListener(ConfirmCancelListener listener) {
        this.listener = listener;
    }

    public void setConfirmCancelDialogListener(OnConfirmCancelDialogListener listener) {
        this.dialogListener = listener;
    }

    public interface OnConfirmCancelDialogListener {
        void dialog_Confirm();

        void cancel_Confirm();
    }

    public interface ConfirmCancelListener {
        void onConfirm();

        void onCancel();
    }
}
