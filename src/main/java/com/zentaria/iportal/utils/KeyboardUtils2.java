/*
 * Gets the InputMethodManager from the context to hide or show the soft keyboard for a view, and
 * can turn a field's keyboard off. The extra names forward to the same two methods.
 */
package com.zentaria.iportal.utils;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard show/hide.
 */
public class KeyboardUtils2 {

    private KeyboardUtils2() {
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Hiding goes through the view's window token, so any attached view of that window
            // will do.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // The keyboard attaches to the focused view, so focus is requested first.
            // SHOW_IMPLICIT marks the request as not coming explicitly from the user.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        hideKeyboard(context, view);
    }

    public static void showSoftInput(Context context, View view) {
        showKeyboard(context, view);
    }

    public static void showSoftKeyboard(Context context, View view) {
        showKeyboard(context, view);
    }

    /** The field keeps focus and cursor but never opens the soft keyboard. */
    public static void disableSoftInput(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
        editText.setInputType(InputType.TYPE_NULL);
    }
}
