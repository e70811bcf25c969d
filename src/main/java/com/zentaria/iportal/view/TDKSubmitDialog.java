/*
 * A modal confirm/cancel dialog that passes the user's choice to one optional listener and then
 * closes itself. onCreate() sets the layout before initViews() runs, so the button lookups find
 * real views before click handlers are attached. setCancelable(false) stops the back key and
 * outside taps from closing it, which leaves the two buttons as the only way out. Each click calls
 * the matching listener method first, if one is set, and then dismisses.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;

public class TDKSubmitDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private TextView confirmButton;
    private TextView cancelButton;
    private TextView nameText;

    private AgreementListener agreementListener;

    public TDKSubmitDialog(Context context) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
    }

    public AgreementListener getAgreementListener() {
        return agreementListener;
    }

    /**
     * The field is read when a button is clicked, so it may be set before or after show(). If it
     * is null, a click only closes the dialog.
     */
    public void setOnAgreementListener(AgreementListener agreementListener) {
        this.agreementListener = agreementListener;
    }

    public interface AgreementListener {
        void onConfirm();

        void onCancel();
    }

    private void initViews() {
        setCancelable(false);

        confirmButton = (TextView) findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        nameText = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (agreementListener != null) {
                    agreementListener.onCancel();
                }
                dismiss();
                break;
            case com.zentaria.iportalandroid.R.id.btn_confirm:
                if (agreementListener != null) {
                    agreementListener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews(), because findViewById only returns views once
        // the content exists.
        setContentView(com.zentaria.iportalandroid.R.layout.tdk_submit_dialog);
        initViews();
    }
}
