/*
 * Builds a numeric keypad: digits 1–9 in three rows of three, and a bottom row holding the symbol
 * toggle or done, the zero key and backspace, all placed in a RelativeLayout. buildKeys adds the
 * bottom controls first, then the 7–9, 4–6 and 1–3 rows, each anchored above a key of the row
 * below, and that order fixes the indices getKeyAt reads from keys. setSymbolToggleVisible shows
 * either the toggle or done in their shared slot. symbolKeyboardDisplay selects the toggle's icon
 * and which listener callback a click on it fires.
 */
package com.lorvatix.mobile.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvatix.mobile.widget.KeyButton;
import com.lorvatix.mobile.widget.ResourceImageLoader;

public final class SymbolKeyboardView extends BaseKeyboardView {

    /**
     * TAG_CONTROL_START is the zero key's tag, and digit d gets TAG_CONTROL_START + d, so 991–1000
     * are taken; the rows compute their anchors from it.
     */
    private static final int TAG_CONTROL_START = 991, TAG_SYMBOL_TOGGLE = 103, TAG_BACKSPACE = 105,
            TAG_DONE = 106;
    /**
     * True selects the symbol icon and onSymbolToggle, false the letter icon and onModeToggle.
     * Changing it does not redraw the toggle until updateSymbolToggleImage is called.
     */
    public boolean symbolKeyboardDisplay = true;
    private static final int rowCount = 4, columnCount = 3;
    //每行key在按键列表中的起始序号
    private static final int upperRowOffset = 1, middleRowOffset = 4, lowerRowOffset = 7;

    private static final KeyboardLayout.Size2
            //portrait表示竖屏
            //key的大小
            portraitKeySize = new KeyboardLayout.Size2(188, 86),

            //键盘的总大小
            portraitBoardSize = new KeyboardLayout.Size2(640, 432),

            //单位空格的宽和高
            portraitPadSize = new KeyboardLayout.Size2(12, 11),

            //landscape表示横屏，含义同portrait
            landscapeKeySize = new KeyboardLayout.Size2(600, 148),
            landscapeBoardSize = new KeyboardLayout.Size2(2048, 760),
            landscapePadSize = new KeyboardLayout.Size2(41, 21);

    private ImageView symbolToggleView, doneView, backspaceView;
    /**
     * Records which of toggle and done is shown, so getKeyAt returns the visible one; it is false
     * until setSymbolToggleVisible is called.
     */
    private boolean symbolToggleVisible = false;

    /**
     * Adds the four bottom-row views in the same order buildKeys uses.
     */
    private void addControlKeys() {
        addSymbolToggle();
        addDoneButton();
        addBackspaceButton();
        addZeroKey();
    }

    /**
     * The icon is scaled to 80% of a key in both directions. The toggle shares slot 9 with done,
     * and setSymbolToggleVisible decides which one shows.
     */
    private void addSymbolToggle() {
        symbolToggleView = createImageView(TAG_SYMBOL_TOGGLE);
        if (symbolKeyboardDisplay) {
            ResourceImageLoader.loadScaled("/picture/symbolletter.png", symbolToggleView, (int) (layout.keySize.width * 0.8),
                    (int) (layout.keySize.height * 0.8));
        } else {
            ResourceImageLoader.loadScaled("/picture/changeletter.png", symbolToggleView, (int) (layout.keySize.width * 0.8),
                    (int) (layout.keySize.height * 0.8));
        }
        RelativeLayout.LayoutParams symbolToggleParams = createKeyLayoutParams(9);
        addView(symbolToggleView, symbolToggleParams);
    }

    private void addDoneButton() {
        doneView = createImageView(TAG_DONE);
        ResourceImageLoader.loadScaled("/picture/done.png", doneView, (int) (layout.keySize.width),
                (int) (layout.keySize.height));
        RelativeLayout.LayoutParams doneParams = createKeyLayoutParams(9);
        addView(doneView, doneParams);
    }

    private void addBackspaceButton() {
        backspaceView = createImageView(TAG_BACKSPACE);
        ResourceImageLoader.loadScaled("/picture/backspace.png", backspaceView, (int) (layout.keySize.width),
                (int) (layout.keySize.height));
        RelativeLayout.LayoutParams backspaceParams = createKeyLayoutParams(10);
        addView(backspaceView, backspaceParams);
    }

    /**
     * The zero key sits left of backspace and is the first digit added to keys, which getKeyAt
     * reads as index 0.
     */
    private void addZeroKey() {
        KeyButton zK = createKey('0', TAG_CONTROL_START);
        RelativeLayout.LayoutParams params = createKeyLayoutParams(8);
        params.addRule(RelativeLayout.LEFT_OF, TAG_BACKSPACE);
        addView(zK, params);
        keys.add(zK);
    }

    /**
     * Digits 1–3, placed above the key for digit 5, so they form the top row.
     */
    private void addFirstKeyRow() {
        addKeyRow(upperRowOffset, upperRowOffset + columnCount - 1, TAG_CONTROL_START + 5);
    }

    /**
     * Digits 4–6, placed above the key for digit 8.
     */
    private void addSecondKeyRow() {
        addKeyRow(middleRowOffset, middleRowOffset + columnCount - 1, TAG_CONTROL_START + 8);
    }

    /**
     * Digits 7–9, placed above the zero key, so they form the lowest digit row.
     */
    private void addThirdKeyRow() {
        addKeyRow(lowerRowOffset, lowerRowOffset + columnCount - 1, TAG_CONTROL_START);
    }

    private boolean isSymbolKeyboardDisplay() {
        return symbolKeyboardDisplay;
    }

    private RelativeLayout.LayoutParams createKeyLayoutParams(int pos) {
        return createParams(layout.keySize.width, layout.keySize.height, pos, 0);
    }

    /**
     * largeLayout picks the landscape sizes; every row here is three equal columns, so no per-row
     * offsets are derived.
     */
    @Override
    protected void initLayout() {
        layout = largeLayout ? new KeyboardLayout(screenSize, landscapeBoardSize, landscapeKeySize, landscapePadSize,
                rowCount, columnCount) : new KeyboardLayout(screenSize, portraitBoardSize, portraitKeySize, portraitPadSize,
                rowCount, columnCount);
    }

    /**
     * The call order sets the keys indices: zero first, then 7–9, 4–6 and 1–3.
     */
    @Override
    protected void buildKeys() {
        addSymbolToggle();
        addDoneButton();
        addBackspaceButton();
        addZeroKey();
        addThirdKeyRow();
        addSecondKeyRow();
        addFirstKeyRow();
    }

    @Override
    protected KeyButton createKey(char ch, int tag) {
        KeyButton view = super.createKey(ch, tag);
        ResourceImageLoader.loadBackground(largeLayout ? "/picture/numbt.png" : "/picture/button.png", view);
        return view;
    }

    /**
     * Digit keys switch to a pressed background in both layouts, other image views get numbt.png,
     * and resetImage puts the normal images back.
     */
    @Override
    void setPressedImage(View view) {
        if (view instanceof KeyButton) {
            if (largeLayout) {
                ResourceImageLoader.loadBackground("/picture/numbt_pressed.png", view);
            } else {
                ResourceImageLoader.loadBackground("/picture/button_press.png", view);
            }
        } else if (view instanceof ImageView) {
            ResourceImageLoader.loadBackground("/picture/numbt.png", view);
        }
    }

    /**
     * Row 0 is the top row of digits 1–3, so it reads from lowerRowOffset (7), while row 2 reads
     * from upperRowOffset (1). Example: row 0, column 2 gives keys[9], the key for 3; row 3,
     * column 1 gives the zero key at keys[0].
     */
    @Override
    View getKeyAt(int x, int y) {
        if (y < 0) return emptyView;
        int row = getRowIndex(y, layout.extraMargin.height, rowCount);
        int col = getColumnIndex(x, layout.extraMargin.width, columnCount);
        switch (row) {
            case 0:
                return keys.get(lowerRowOffset + col);
            case 1:
                return keys.get(middleRowOffset + col);
            case 2:
                return keys.get(upperRowOffset + col);
            case 3:
                if (col == 0) {
                    return symbolToggleVisible ? symbolToggleView : doneView;
                } else if (col == 1) {
                    return keys.get(0);
                } else return backspaceView;
            default:
                throw new RuntimeException("Invalid Row");
        }
    }

    /**
     * Sets the other view GONE because both occupy slot 9, and the flag keeps getKeyAt in step
     * with what is visible.
     */
    public void setSymbolToggleVisible(boolean b) {
        symbolToggleVisible = b;
        if (symbolToggleVisible) {
            symbolToggleView.setVisibility(View.VISIBLE);
            doneView.setVisibility(View.GONE);
        } else {
            symbolToggleView.setVisibility(View.GONE);
            doneView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isUpperCase is read only when symbolKeyboardDisplay is false.
     */
    public void updateSymbolToggleImage(boolean isUpperCase) {
        if (symbolKeyboardDisplay) {
            ResourceImageLoader.loadScaled("/picture/symbolletter.png", symbolToggleView, (int) (layout.keySize.width * 0.8),
                    (int) (layout.keySize.height * 0.8));
        } else {
            ResourceImageLoader.loadScaled(isUpperCase ? "/picture/changeletter.png" : "/picture/changeletter_lower.png", symbolToggleView, (int) (layout.keySize.width * 0.8),
                    (int) (layout.keySize.height * 0.8));
        }
    }

    public void setSymbolKeyboardDisplay(boolean symbolKeyboardDisplay) {
        this.symbolKeyboardDisplay = symbolKeyboardDisplay;
    }

    private SymbolKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        buildKeys();
    }

    private SymbolKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildKeys();
    }

    public SymbolKeyboardView(Context context) {
        super(context);
        buildKeys();
    }

    @Override
    void handleClick(View view) {
        if (listener == null) return;
        if (view instanceof KeyButton) {
            listener.onKeyClick(view);
        } else if (view == backspaceView) {
            listener.onBackspace();
        } else if (view == symbolToggleView) {
            if (symbolKeyboardDisplay) {
                listener.onSymbolToggle();
            } else {
                listener.onModeToggle();
            }
        } else if (view == doneView) {
            listener.done();
        }
    }

    @Override
    void resetImage(View view) {
        if (view instanceof KeyButton) {
            if (largeLayout) {
                ResourceImageLoader.loadBackground("/picture/numbt.png", view);
            } else {
                ResourceImageLoader.loadBackground("/picture/button.png", view);
            }
        } else if (view instanceof ImageView) {
            ResourceImageLoader.loadBackground("/picture/letter.png", view);
        }
    }

    /**
     * Adds the digits from row through length, each tagged TAG_CONTROL_START + digit. The digit
     * mod 3 picks its placement: 1 takes slot 1, 2 goes right of the previous digit, and 0 takes
     * slot 2. For example 7, 8 and 9 give 1, 2 and 0. Every key in the row is placed above depend.
     */
    private void addKeyRow(int row, int length, int depend) {
        for (int i = row; i <= length; i++) {
            KeyButton v = createKey((char) ('0' + i), TAG_CONTROL_START + i);
            RelativeLayout.LayoutParams params;
            if (i % 3 == 1) {
                params = createKeyLayoutParams(1);
            } else if (i % 3 == 2) {
                params = createKeyLayoutParams(0);
                params.addRule(RIGHT_OF, TAG_CONTROL_START + i - 1);
            } else {
                params = createKeyLayoutParams(2);
            }
            params.addRule(RelativeLayout.ABOVE, depend);
            addView(v, params);
            keys.add(v);
        }
    }
}
