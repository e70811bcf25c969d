package com.zentaria.android.widget.sweetalert;

import android.content.Context;

/**
 * The alert dialog of the served SweetAlert library (types: 0 normal, 1 error, 2 success,
 * 3 warning, 4 custom image, 5 progress) with the two-button listeners the screens use: the left
 * (cancel) and right (confirm) buttons close the dialog and report which one was pressed. The
 * chained setters return this class, so the listeners below can follow them in a chain.
 */
public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

    public interface OnButtonClickListener {
        void onClickleft();

        void onClickRight();
    }

    /** Confirm (right) and cancel (left) of the same dialog. */
    public interface OnConfirmListener {
        void onConfirm();

        void onCancel();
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

    public SweetAlertDialog setOnConfirmListener(final OnConfirmListener listener) {
        return setButtonClickListener(new OnButtonClickListener() {
            @Override
            public void onClickleft() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onClickRight() {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    @Override
    public SweetAlertDialog setTitleText(String text) {
        super.setTitleText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setContentText(String text) {
        super.setContentText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setConfirmText(String text) {
        super.setConfirmText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setCancelText(String text) {
        super.setCancelText(text);
        return this;
    }

    @Override
    public SweetAlertDialog showCancelButton(boolean isShow) {
        super.showCancelButton(isShow);
        return this;
    }

    @Override
    public SweetAlertDialog showContentText(boolean isShow) {
        super.showContentText(isShow);
        return this;
    }

    @Override
    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        super.setConfirmClickListener(listener);
        return this;
    }

    @Override
    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        super.setCancelClickListener(listener);
        return this;
    }
}
