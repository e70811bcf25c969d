package com.zentaria.dallas_core.ui.view.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat keyboard frame: a tool bar with toggle buttons above a content area of the height of the
 * soft keyboard. Each bound toggle (bindKeyboardTrigger) shows its panel in the content area in
 * place of the soft keyboard; unchecking it, or a click on an unbound button (type 0, the voice
 * button), closes the panels. Subclasses inflate their views in initView and react to the
 * toggles in onKeyboardTypeChanged after calling super.
 */
public abstract class BaseKeyboardLayout extends LinearLayout implements View.OnClickListener {
    /** Height used until the soft keyboard has been measured once. */
    private static final int DEFAULT_KEYBOARD_DP = 260;

    /** The quick-reply list is open (ChatKeyboard). */
    protected boolean quickReplyShown;

    private final List<View> contentViews = new ArrayList<>();
    private final Map<View, Integer> triggerTypes = new HashMap<>();
    private final Map<View, View> triggerContents = new HashMap<>();
    private View parentView;
    private int softKeyboardHeight;

    public BaseKeyboardLayout(Context context) {
        this(context, null);
    }

    public BaseKeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        softKeyboardHeight = (int) (DEFAULT_KEYBOARD_DP * context.getResources().getDisplayMetrics().density);
        initView(context);
    }

    /** The view that opens the soft keyboard when touched, or null. */
    protected abstract View getEvokeKeyBoardView();

    /** Inflates the keyboard's views. */
    protected abstract void initView(Context context);

    /** The area the panels (emoji, more functions) are shown in. */
    protected abstract View getKeyboradContentContainer();

    /** The text field of the tool bar. */
    public abstract EditText getInputEditText();

    /**
     * Lays the keyboard out again after its text or visibility was changed from outside.
     */
    public void updateLayout() {
        requestLayout();
        invalidate();
    }

    /**
     * Called by the screen once the keyboard is in its layout: the parent view is watched to learn
     * the height of the soft keyboard.
     */
    public void initKeyboard(Context context, View parentView) {
        this.parentView = parentView;
        if (parentView == null) {
            return;
        }
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                BaseKeyboardLayout.this.parentView.getWindowVisibleDisplayFrame(visible);
                int hidden = BaseKeyboardLayout.this.parentView.getRootView().getHeight() - visible.bottom;
                // Less than a fifth of the screen is the navigation bar, not a keyboard.
                if (hidden > BaseKeyboardLayout.this.parentView.getRootView().getHeight() / 5) {
                    softKeyboardHeight = hidden;
                }
            }
        });
    }

    /** Adds a panel of the content area; it starts hidden. */
    public void addKeyboardContentView(View view) {
        if (view != null && !contentViews.contains(view)) {
            contentViews.add(view);
            view.setVisibility(GONE);
        }
    }

    /** Binds a toggle button to a type and the panel it shows. */
    public void bindKeyboardTrigger(View trigger, int type, View content) {
        triggerTypes.put(trigger, type);
        triggerContents.put(trigger, content);
    }

    @Override
    public void onClick(View v) {
        Integer type = triggerTypes.get(v);
        onKeyboardTypeChanged(v, type == null ? 0 : type);
    }

    /**
     * A toggle changed: a checked bound toggle unchecks the others, hides the soft keyboard and
     * shows its panel; anything else closes the panels.
     */
    public void onKeyboardTypeChanged(View v, int type) {
        boolean checked = v instanceof CompoundButton && ((CompoundButton) v).isChecked();
        View content = triggerContents.get(v);
        if (checked && content != null) {
            for (View trigger : triggerTypes.keySet()) {
                if (trigger != v && trigger instanceof CompoundButton) {
                    ((CompoundButton) trigger).setChecked(false);
                }
            }
            hideSoftKeyboard();
            View container = getKeyboradContentContainer();
            if (container != null) {
                container.setVisibility(VISIBLE);
            }
            for (View panel : contentViews) {
                panel.setVisibility(panel == content ? VISIBLE : GONE);
            }
        } else {
            hidePanels();
        }
    }

    /** Closes the panels and unchecks every toggle. */
    public void hideKeyboard() {
        for (View trigger : triggerTypes.keySet()) {
            if (trigger instanceof CompoundButton) {
                ((CompoundButton) trigger).setChecked(false);
            }
        }
        hidePanels();
    }

    private void hidePanels() {
        for (View panel : contentViews) {
            panel.setVisibility(GONE);
        }
        View container = getKeyboradContentContainer();
        if (container != null) {
            container.setVisibility(GONE);
        }
    }

    /** A panel is shown in the content area. */
    public boolean isContentShowing() {
        View container = getKeyboradContentContainer();
        return container != null && container.getVisibility() == VISIBLE;
    }

    /** The soft keyboard covers part of the window now. */
    public boolean isKeyboardShowing() {
        if (parentView == null) {
            return false;
        }
        Rect visible = new Rect();
        parentView.getWindowVisibleDisplayFrame(visible);
        return parentView.getRootView().getHeight() - visible.bottom > parentView.getRootView().getHeight() / 5;
    }

    /** Height of the soft keyboard (measured, else 260 dp), used for the content area. */
    public int getSoftKeyboardHeight() {
        return softKeyboardHeight;
    }

    /** Opens the soft keyboard for the focused input field of this keyboard. */
    public void showSoftKeyboard() {
        View focus = findFocus();
        final View target = focus instanceof EditText ? focus : findEditText(this);
        if (target == null) {
            return;
        }
        target.requestFocus();
        target.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
