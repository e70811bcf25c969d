package com.zentaria.android.widget.sweetalert;

import android.content.Context;

/**
 * The alert dialog of the served SweetAlert library (types: 0 normal, 1 error, 2 success,
 * 3 warning, 4 custom image, 5 progress) with the two-button listener the screens use: the left
 * (cancel) and right (confirm) buttons close the dialog and report which one was pressed.
 */
public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

    public interface OnButtonClickListener {
        void onClickleft();

        void onClickRight();
    }

    public SweetAlertDialog(Context context) {
        super(context);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, alertType);
    }

    public SweetAlertDialog setButtonClickListener(final OnButtonClickListener listener) {
        setCancelClickListener(new OnSweetClickListener() {
            @Override
            public void onClick(cn.pedant.SweetAlert.SweetAlertDialog dialog) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClickleft();
                }
            }
        });
        setConfirmClickListener(new OnSweetClickListener() {
            @Override
            public void onClick(cn.pedant.SweetAlert.SweetAlertDialog dialog) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClickRight();
                }
            }
        });
        return this;
    }
}
