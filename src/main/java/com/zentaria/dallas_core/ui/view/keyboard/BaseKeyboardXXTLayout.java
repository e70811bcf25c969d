package com.zentaria.dallas_core.ui.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The keyboard frame of the XXT chat screens: BaseKeyboardLayout under the names the XXT keyboard
 * uses (onAttach, registerContentView, bindToggleButton, onCheckedChange, onHide).
 */
public abstract class BaseKeyboardXXTLayout extends BaseKeyboardLayout {

    /** The quick-reply popup is open. */
    protected boolean fastReplyShown;

    public BaseKeyboardXXTLayout(Context context) {
        super(context);
    }

    public BaseKeyboardXXTLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseKeyboardXXTLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onAttach(Context context, View rootView) {
        initKeyboard(context, rootView);
    }

    public void registerContentView(View view) {
        addKeyboardContentView(view);
    }

    public void bindToggleButton(View trigger, int type, View content) {
        bindKeyboardTrigger(trigger, type, content);
    }

    @Override
    public final void onKeyboardTypeChanged(View v, int type) {
        onCheckedChange(v, type);
    }

    /** A toggle changed; subclasses call super first. */
    public void onCheckedChange(View v, int type) {
        super.onKeyboardTypeChanged(v, type);
    }

    public void onHide() {
        hideKeyboard();
    }
}
