/*
 * Wraps a PopupWindow in a button. The click listener set in the constructor toggles the window,
 * and showPopup marks the button selected and notifies. Every close, whether from hidePopup,
 * dismissPopup, an outside tap or back, ends in onDismiss, which clears the selection and
 * notifies. Taps do nothing until setPopupView has been called.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Filter button that opens a drop-down (the view given by setPopupView) under itself on tap and
 * closes it on the next tap. Opening and closing are reported to the listener (DialogListener
 * or PopupButtonListener).
 */
public class PopupButton extends AppCompatButton implements PopupWindow.OnDismissListener {
    private PopupWindow popupWindow;
    private DialogListener dialogListener;
    private PopupButtonListener buttonListener;

    public PopupButton(Context context) {
        this(context, null);
    }

    public PopupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setPopupView has created the window.
                if (popupWindow == null) {
                    return;
                }
                if (popupWindow.isShowing()) {
                    hidePopup();
                } else {
                    showPopup();
                }
            }
        });
    }

    public void setPopupView(View view) {
        // Full width and content height, placed below the button by showAsDropDown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        // Being outside-touchable and focusable lets a tap elsewhere or the back key close the
        // window, which then reaches onDismiss just like a close from code.
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(this);
    }

    public void setListener(DialogListener listener) {
        this.dialogListener = listener;
    }

    public void setListener(PopupButtonListener listener) {
        this.buttonListener = listener;
    }

    private void showPopup() {
        setSelected(true);
        popupWindow.showAsDropDown(this);
        // Both listener kinds may be set at once; each is told, the dialog listener first.
        if (dialogListener != null) {
            dialogListener.onShow();
        }
        if (buttonListener != null) {
            buttonListener.onShow();
        }
    }

    public void hidePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void dismissPopup() {
        hidePopup();
    }

    @Override
    public void onDismiss() {
        setSelected(false);
        if (dialogListener != null) {
            dialogListener.onDismiss();
        }
        if (buttonListener != null) {
            buttonListener.onHide();
        }
    }
}
