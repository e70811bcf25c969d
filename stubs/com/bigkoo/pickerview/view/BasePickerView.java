// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves. The wheels are replaced by
// the platform pickers in a dialog: a DatePicker (and a TimePicker when hours/minutes are on) for time, a list for options.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;

public abstract class BasePickerView {
    protected final Context context;
    protected Dialog dialog;
    protected int submitColor;
    protected int cancelColor;
    protected String titleText;
    protected boolean keyBackCancelable = true;
    protected boolean outSideCancelable = true;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    protected abstract Dialog createDialog();

    public void show() {
        dialog = createDialog();
        dialog.setCancelable(keyBackCancelable);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public BasePickerView setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
        return this;
    }

    public void setTitleText(String text) {
        titleText = text;
    }
}
