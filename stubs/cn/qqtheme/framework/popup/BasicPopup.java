// Stand-in for AndroidPicker (cn.qqtheme.framework), which no registry serves. The wheels are replaced by list dialogs.
package cn.qqtheme.framework.popup;

import android.app.Activity;
import android.app.Dialog;

public abstract class BasicPopup {
    protected final Activity activity;
    protected Dialog dialog;
    protected boolean canceledOnTouchOutside = true;
    protected CharSequence titleText;

    protected BasicPopup(Activity activity) {
        this.activity = activity;
    }

    protected abstract Dialog makeDialog();

    public void show() {
        dialog = makeDialog();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void setTitleText(CharSequence text) {
        titleText = text;
        if (dialog != null) {
            dialog.setTitle(text);
        }
    }

    public Activity getActivity() {
        return activity;
    }
}
