package com.zentaria.iportal.secondhandmarket.message.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Frame of the market chat keyboard: a tool bar with the text field above a panel area. A click on
 * a tool-bar option that the subclass routes here (the voice toggle) comes back through
 * onOptionChecked with id 0; hideKeyboard closes the panel area and the soft keyboard,
 * showKeyboard opens the soft keyboard on the text field.
 */
public abstract class BaseKeyboardLayout extends LinearLayout implements View.OnClickListener {

    public BaseKeyboardLayout(Context context) {
        this(context, null);
    }

    public BaseKeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initView(context);
    }

    /** The view that opens the soft keyboard when touched, or null. */
    protected abstract View getEvokeKeyBoardView();

    /** Inflates the keyboard's views. */
    protected abstract void initView(Context context);

    /** The area the panels are shown in. */
    protected abstract View getKeyboradContentContainer();

    /** The text field of the tool bar. */
    public abstract EditText getInputEditText();

    @Override
    public void onClick(View v) {
        onOptionChecked(v, 0);
    }

    /** A tool-bar option changed; subclasses react after calling super. */
    public void onOptionChecked(View optionView, int viewId) {
    }

    /** True while the panel area or the soft keyboard is open. */
    public boolean isKeyboardShowing() {
        View content = getKeyboradContentContainer();
        if (content != null && content.getVisibility() == VISIBLE) {
            return true;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        EditText input = getInputEditText();
        return imm != null && input != null && imm.isActive(input) && input.hasFocus();
    }

    /** Opens the soft keyboard on the text field (the panel area closes). */
    public void showKeyboard() {
        View content = getKeyboradContentContainer();
        if (content != null) {
            content.setVisibility(GONE);
        }
        final EditText input = getInputEditText();
        if (input == null) {
            return;
        }
        input.requestFocus();
        input.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /** Closes the panel area and the soft keyboard. */
    public void hideKeyboard() {
        View content = getKeyboradContentContainer();
        if (content != null) {
            content.setVisibility(GONE);
        }
        EditText input = getInputEditText();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && input != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }
}
