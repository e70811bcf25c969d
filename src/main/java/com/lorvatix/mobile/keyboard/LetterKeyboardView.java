/*
 * Builds a four-row letter keyboard as a RelativeLayout of KeyButton letter keys plus image-view
 * control keys (symbol toggle, done, shift, backspace), and maps touch coordinates back to those
 * views. initLayout picks portrait or landscape sizes and derives a starting x for each row.
 * buildKeys then adds the control views and the four letter rows, each of the upper three rows
 * anchored above the first key of the row beneath it, and it fills letterKeys bottom row first.
 * getKeyAt uses that fixed list order and keyColumnOffsets to find the touched view, and
 * handleClick routes it to the listener. setPressedImage and resetImage swap backgrounds for touch
 * feedback.
 */
package com.lorvatix.mobile.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvatix.mobile.widget.KeyButton;
import com.lorvatix.mobile.widget.KeyCharacters;
import com.lorvatix.mobile.widget.ResourceImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class LetterKeyboardView extends BaseKeyboardView {
    /**
     * The layout rules below pass these values as view ids, so they must stay distinct. Each row's
     * keys take consecutive values from its start: upper 2027–2036, middle 2037–2046, lower
     * 2047–2053 and bottom 2054–2058, which do not overlap.
     */
    private static final int
            TAG_SHIFT_KEY = 1027, TAG_BOTTOM_ROW_START = 2054, TAG_LOWER_ROW_START = 2047, TAG_MIDDLE_ROW_START =
            2037,
            TAG_UPPER_ROW_START = 2027, TAG_SYMBOL_TOGGLE_KEY = 103, TAG_BACKSPACE_KEY = 100, TAG_DONE_KEY = 101;
    /**
     * Passed to KeyboardLayout; only the two top rows use all 10 columns, since the lower row
     * holds 7 letters and the bottom row 5.
     */
    private static final int rowCount = 4, columnCount = 10;
    //每行key在按键列表中的起始序号
    private static final int upperRowOffset = 22, middleRowOffset = 12, lowerRowOffset = 5;

    /**
     * The landscape set is used when largeLayout is true, the portrait set otherwise; initLayout
     * passes one set to KeyboardLayout.
     */
    private static final KeyboardLayout.Size2
    //portrait表示竖屏
    //key的大小
    portraitKeySize = new KeyboardLayout.Size2(54, 78),
    //键盘的总大小
    portraitBoardSize = new KeyboardLayout.Size2(640, 432),
    //单位空格的宽和高
    portraitPadSize = new KeyboardLayout.Size2(5, 15),
    //landscape表示横屏，含义同portrait
    landscapeKeySize = new KeyboardLayout.Size2(176, 148),
    landscapeBoardSize = new KeyboardLayout.Size2(2048, 760),
    landscapePadSize = new KeyboardLayout.Size2(15, 21);
    /**
     * The x at which column 0 of each row begins, indexed by row with 0 the top; it is null until
     * initLayout fills it, and getKeyAt reads it.
     */
    private int keyColumnOffsets[];


    private ImageView letterToggleView, shiftView, backspaceView, doneView;

    /**
     * Letter keys in the order buildKeys adds them; getKeyAt indexes this list with the row
     * offsets, so the order must not change.
     */
    private List<KeyButton> letterKeys;

    /**
     * Each constructor creates letterKeys before calling buildKeys, because buildKeys appends
     * every letter key to it.
     */
    private LetterKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        letterKeys = new ArrayList<KeyButton>();
        buildKeys();
    }

    private LetterKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        letterKeys = new ArrayList<KeyButton>();
        buildKeys();
    }

    public LetterKeyboardView(Context context) {
        super(context);
        letterKeys = new ArrayList<KeyButton>();
        buildKeys();
    }

    /**
     * Same steps as the start of buildKeys: the icon is scaled to 80% of an action key's width,
     * with a left margin of one fifth of that width.
     */
    private void addLetterToggle() {
        letterToggleView = createImageView(TAG_SYMBOL_TOGGLE_KEY);
        ResourceImageLoader.loadScaled("/picture/changeletter.png", letterToggleView, (int) (layout.actionKeySize.width * 0.8),
                layout.actionKeySize.height);
        RelativeLayout.LayoutParams letterToggleParams = createLetterLayoutParams(9, layout.actionKeySize.width / 5);
        addView(letterToggleView, letterToggleParams);
    }

    private void addDoneButton() {
        doneView = createImageView(TAG_DONE_KEY);
        ResourceImageLoader.loadScaled("/picture/done.png", doneView, (int) (layout.actionKeySize.width * 0.8),
                layout.actionKeySize.height);
        RelativeLayout.LayoutParams doneParams = createLetterLayoutParams(10, layout.actionKeySize.width / 5);
        addView(doneView, doneParams);
    }

    private void addBackspaceButton() {
        backspaceView = createImageView(TAG_BACKSPACE_KEY);
        ResourceImageLoader.loadScaled("/picture/backspace.png", backspaceView, (int) (layout.wideKeySize.width),
                (int) (layout.wideKeySize.height));
        // Placed above the symbol toggle so it shares the lower letter row; the left margin is one
        // eighth of a wide key's width.
        RelativeLayout.LayoutParams backspaceParams = createShiftLayoutParams(2, layout.wideKeySize.width / 8);
        backspaceParams.addRule(RelativeLayout.ABOVE, TAG_SYMBOL_TOGGLE_KEY);
        addView(backspaceView, backspaceParams);
    }

    private void addShiftButton() {
        shiftView = createImageView(TAG_SHIFT_KEY);
        ResourceImageLoader.loadScaled("/picture/shift_fs.png", shiftView, layout.wideKeySize.width,
                layout.wideKeySize.height);
        RelativeLayout.LayoutParams shiftParams = createShiftLayoutParams(1, layout.wideKeySize.width / 8);
        shiftParams.addRule(RelativeLayout.ABOVE, TAG_SYMBOL_TOGGLE_KEY);
        addView(shiftView, shiftParams);
    }

    private void addBottomRowKeys() {
        for (int i = 0; i < 5; i++) {
            KeyButton v = createKey(KeyCharacters.BOTTOM_ROW[i], TAG_BOTTOM_ROW_START + i);
            RelativeLayout.LayoutParams params = createKeyLayoutParams(8, 0);
            if (i == 0) {
                params.addRule(RelativeLayout.RIGHT_OF, TAG_SYMBOL_TOGGLE_KEY);
            } else {
                params.addRule(RelativeLayout.RIGHT_OF, TAG_BOTTOM_ROW_START + i - 1);
            }
            letterKeys.add(v);
            addView(v, params);
        }
    }

    private void addLowerRowKeys() {
        for (int i = 0; i < 7; i++) {
            KeyButton v = createKey(KeyCharacters.LOWER_ROW[i], TAG_LOWER_ROW_START + i);
            RelativeLayout.LayoutParams params = createKeyLayoutParams(0, 0);
            if (i == 0) {
                params.addRule(RelativeLayout.RIGHT_OF, TAG_SHIFT_KEY);
            } else {
                params.addRule(RelativeLayout.RIGHT_OF, TAG_LOWER_ROW_START + i - 1);
            }
            params.addRule(RelativeLayout.ABOVE, TAG_BOTTOM_ROW_START);
            letterKeys.add(v);
            addView(v, params);
        }
    }

    private void addMiddleRowKeys() {
        for (int i = 0; i < 10; i++) {
            KeyButton v = createKey(KeyCharacters.MIDDLE_ROW[i], TAG_MIDDLE_ROW_START + i);
            RelativeLayout.LayoutParams params;
            if (i == 0) {
                params = createKeyLayoutParams(1, 0);
            } else {
                params = createKeyLayoutParams(0, 0);
                params.addRule(RelativeLayout.RIGHT_OF, TAG_MIDDLE_ROW_START + i - 1);
            }
            params.addRule(RelativeLayout.ABOVE, TAG_LOWER_ROW_START);
            letterKeys.add(v);
            addView(v, params);
        }
    }

    private void addUpperRowKeys() {
        for (int i = 0; i < 10; i++) {
            KeyButton v = createKey(KeyCharacters.UPPER_ROW[i], TAG_UPPER_ROW_START + i);
            RelativeLayout.LayoutParams params;
            if (i == 0) {
                params = createKeyLayoutParams(1, 0);
            } else {
                params = createKeyLayoutParams(0, 0);
                params.addRule(RelativeLayout.RIGHT_OF, TAG_UPPER_ROW_START + i - 1);
            }
            params.addRule(RelativeLayout.ABOVE, TAG_MIDDLE_ROW_START);
            letterKeys.add(v);
            addView(v, params);
        }
    }

    /**
     * Sizes a control view as an action key (toggle and done) and hands the slot and margin on to
     * createParams.
     */
    private RelativeLayout.LayoutParams createLetterLayoutParams(int pos, int marginLeft) {
        return createParams(layout.actionKeySize.width, layout.actionKeySize.height, pos, marginLeft);
    }

    private RelativeLayout.LayoutParams createShiftLayoutParams(int pos, int marginLeft) {
        return createParams(layout.wideKeySize.width, layout.wideKeySize.height, pos, marginLeft);
    }

    /**
     * Example with assumed sizes: if extraMargin.width were 10, marginSize.width 5 and
     * keySize.width 54, row 1 would start at 10 + 5 + 27 = 42, half a key right of row 0.
     */
    @Override
    protected void initLayout() {
        layout = largeLayout ? new KeyboardLayout(screenSize, landscapeBoardSize, landscapeKeySize, landscapePadSize,
                rowCount, columnCount) : new KeyboardLayout(screenSize, portraitBoardSize, portraitKeySize, portraitPadSize,
                rowCount, columnCount);
        // Row 0 starts at the outer margin and row 1 is indented by one margin and half a key. Row
        // 2 starts past a wide key (shift) and row 3 past an action key (toggle), each plus two
        // margins. getKeyAt measures the same distance in from the right edge to find backspace
        // and done.
        keyColumnOffsets = new int[]{
                layout.extraMargin.width,
                layout.extraMargin.width + layout.marginSize.width + layout.keySize.width / 2,
                layout.extraMargin.width + layout.marginSize.width * 2 + layout.wideKeySize.width,
                layout.extraMargin.width + layout.marginSize.width * 2 + layout.actionKeySize.width
        };

    }

    /**
     * The control views are added first, and the letter rows refer to their ids: the bottom row
     * starts right of the toggle and the lower row right of shift.
     */
    @Override
    protected void buildKeys() {
        letterToggleView = createImageView(TAG_SYMBOL_TOGGLE_KEY);
        ResourceImageLoader.loadScaled("/picture/changeletter.png", letterToggleView, (int) (layout.actionKeySize.width * 0.8),
                layout.actionKeySize.height);
        RelativeLayout.LayoutParams letterToggleParams = createLetterLayoutParams(9, layout.actionKeySize.width / 5);
        addView(letterToggleView, letterToggleParams);

        doneView = createImageView(TAG_DONE_KEY);
        ResourceImageLoader.loadScaled("/picture/done.png", doneView, (int) (layout.actionKeySize.width * 0.8),
                layout.actionKeySize.height);
        RelativeLayout.LayoutParams doneParams = createLetterLayoutParams(10, layout.actionKeySize.width / 5);
        addView(doneView, doneParams);

        shiftView = createImageView(TAG_SHIFT_KEY);
        ResourceImageLoader.loadScaled("/picture/shift_fs.png", shiftView, layout.wideKeySize.width,
                layout.wideKeySize.height);
        RelativeLayout.LayoutParams shiftParams = createShiftLayoutParams(1, layout.wideKeySize.width / 8);
        // Shift and backspace sit one row up, above the symbol toggle, at the two ends of the
        // lower letter row.
        shiftParams.addRule(RelativeLayout.ABOVE, TAG_SYMBOL_TOGGLE_KEY);
        addView(shiftView, shiftParams);

        backspaceView = createImageView(TAG_BACKSPACE_KEY);
        ResourceImageLoader.loadScaled("/picture/backspace.png", backspaceView, (int) (layout.wideKeySize.width),
                (int) (layout.wideKeySize.height));
        RelativeLayout.LayoutParams backspaceParams = createShiftLayoutParams(2, layout.wideKeySize.width / 8);
        backspaceParams.addRule(RelativeLayout.ABOVE, TAG_SYMBOL_TOGGLE_KEY);
        addView(backspaceView, backspaceParams);

        // Bottom row: the first key sits right of the toggle and each later key right of the
        // previous tag, all in slot 8; these become letterKeys 0–4.
        for (int i = 0; i < 5; i++) {
            KeyButton v = createKey(KeyCharacters.BOTTOM_ROW[i], TAG_BOTTOM_ROW_START + i);
            RelativeLayout.LayoutParams params = createKeyLayoutParams(8, 0);
            if (i == 0) {
                params.addRule(RelativeLayout.RIGHT_OF, TAG_SYMBOL_TOGGLE_KEY);
            } else {
                params.addRule(RelativeLayout.RIGHT_OF, TAG_BOTTOM_ROW_START + i - 1);
            }
            letterKeys.add(v);
            addView(v, params);
        }

        // Lower row: 7 keys starting right of shift, all above the first bottom key; these become
        // letterKeys 5–11.
        for (int i = 0; i < 7; i++) {
            KeyButton v = createKey(KeyCharacters.LOWER_ROW[i], TAG_LOWER_ROW_START + i);
            RelativeLayout.LayoutParams params = createKeyLayoutParams(0, 0);
            if (i == 0) {
                params.addRule(RelativeLayout.RIGHT_OF, TAG_SHIFT_KEY);
            } else {
                params.addRule(RelativeLayout.RIGHT_OF, TAG_LOWER_ROW_START + i - 1);
            }
            params.addRule(RelativeLayout.ABOVE, TAG_BOTTOM_ROW_START);
            letterKeys.add(v);
            addView(v, params);
        }

        // The middle and upper rows start their first key at slot 1 rather than with a RIGHT_OF
        // rule, and every key sits above the first key of the row beneath.
        for (int i = 0; i < 10; i++) {
            KeyButton v = createKey(KeyCharacters.MIDDLE_ROW[i], TAG_MIDDLE_ROW_START + i);
            RelativeLayout.LayoutParams params;
            if (i == 0) {
                params = createKeyLayoutParams(1, 0);
            } else {
                params = createKeyLayoutParams(0, 0);
                params.addRule(RelativeLayout.RIGHT_OF, TAG_MIDDLE_ROW_START + i - 1);
            }
            params.addRule(RelativeLayout.ABOVE, TAG_LOWER_ROW_START);
            letterKeys.add(v);
            addView(v, params);
        }

        for (int i = 0; i < 10; i++) {
            KeyButton v = createKey(KeyCharacters.UPPER_ROW[i], TAG_UPPER_ROW_START + i);
            RelativeLayout.LayoutParams params;
            if (i == 0) {
                params = createKeyLayoutParams(1, 0);
            } else {
                params = createKeyLayoutParams(0, 0);
                params.addRule(RelativeLayout.RIGHT_OF, TAG_UPPER_ROW_START + i - 1);
            }
            params.addRule(RelativeLayout.ABOVE, TAG_MIDDLE_ROW_START);
            letterKeys.add(v);
            addView(v, params);
        }
    }

    /**
     * Letter keys get bt.png in the large layout and the nine-patch button image otherwise.
     */
    @Override
    protected KeyButton createKey(char char0, int tag) {
        KeyButton view = super.createKey(char0, tag);
        ResourceImageLoader.loadBackground(largeLayout ? "/picture/bt.png" : "/picture/button.9.png", view);
        return view;
    }

    /**
     * Letter keys change background only in the large layout; the control image views all get
     * numbt.png while pressed.
     */
    @Override
    void setPressedImage(View view) {
        if (view instanceof KeyButton) {
            if (largeLayout) {
                ResourceImageLoader.loadBackground("/picture/bt_pressed.png", (ImageView)view);
            }
        } else if (view instanceof ImageView) {
            ResourceImageLoader.loadBackground("/picture/numbt.png", (ImageView)view);
        }
    }

    /**
     * y < 0 yields emptyView. Row 0 maps to the upper letter row, and the per-row column count
     * {10,10,7,5} bounds the column index. Example: row 1, column 3 returns letterKeys[12 + 3],
     * the fourth middle key.
     */
    @Override
    View getKeyAt(int x, int y) {
        if (y < 0) return emptyView;
        int row = getRowIndex(y, layout.extraMargin.height, rowCount);
        int column = getColumnIndex(x, keyColumnOffsets[row], new int[]{10,10,7,5}[row]);
        switch (row) {
            case 0:
                return letterKeys.get(upperRowOffset + column);
            case 1:
                return letterKeys.get(middleRowOffset + column);
            case 2:
                // A touch at or left of the row start lands on shift, and one within the same
                // distance of the right edge lands on backspace; only the span between maps to a
                // letter key.
                if (x <= keyColumnOffsets[row]) {
                    return shiftView;
                } else if (x >= layout.keyboardSize.width - keyColumnOffsets[row]) {
                    return backspaceView;
                } else return letterKeys.get(lowerRowOffset + column);
            case 3:
                // The same edge test on the bottom row picks the toggle on the left and done on
                // the right.
                if (x <= keyColumnOffsets[row]) {
                    return letterToggleView;
                } else if (x >= layout.keyboardSize.width - keyColumnOffsets[row]) {
                    return doneView;
                } else return letterKeys.get(column);
            default:
                throw new RuntimeException("Invalid Row");
        }
    }

    /**
     * isUpperCase selects the upper- or lower-case toggle icon, drawn at the full action-key size.
     */
    public void updateLetterToggleImage(boolean isUpperCase) {
        ResourceImageLoader.loadScaled(isUpperCase ? "/picture/changeletter.png" : "/picture/changeletter_lower.png",
                letterToggleView, layout.actionKeySize.width, layout.actionKeySize.height);
    }

    private RelativeLayout.LayoutParams createKeyLayoutParams(int pos, int marginLeft) {
        return createParams(layout.keySize.width, layout.keySize.height, pos, 0);
    }

    /**
     * Nothing happens without a listener. Any KeyButton reports onKeyClick, while backspace,
     * toggle and done each have their own callback; other views, such as shiftView, make no call
     * here.
     */
    @Override
    void handleClick(View view) {
        if (listener == null) return;
        if (view instanceof KeyButton) {
            listener.onKeyClick(view);
        } else if (view == backspaceView) {
            listener.onBackspace();
        } else if (view == letterToggleView) {
            listener.onModeToggle();
        } else if (view == doneView) {
            listener.done();
        }
    }

    /**
     * Restores bt.png on letter keys in the large layout, and letter.png on the control image
     * views.
     */
    @Override
    void resetImage(View view) {
        if (view instanceof KeyButton) {
            if (largeLayout) {
                ResourceImageLoader.loadBackground("/picture/bt.png", (ImageView)view);
            }
        } else if (view instanceof ImageView) {
            ResourceImageLoader.loadBackground("/picture/letter.png", (ImageView)view);
        }
    }
}
