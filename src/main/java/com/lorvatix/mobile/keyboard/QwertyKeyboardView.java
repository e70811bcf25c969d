/*
 * A ten-column QWERTY keyboard. initLayout picks phone or pad reference sizes from largeLayout and
 * works out where each row starts. buildKeys adds views bottom-up: change-number, space and done;
 * shift, seven letters and backspace; then nine and ten letters, each placed by RelativeLayout
 * rules on view ids. getKeyAt maps a point to one of these views with the base row and column
 * bands, and setPressedImage, resetImage and handleClick act on that view. Shift state lives in
 * uppercase and toggleShift pushes it into every key.
 */
package com.lorvatix.mobile.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvatix.mobile.keyboard.KeyboardLayout.Size2;
import com.lorvatix.mobile.widget.KeyButton;
import com.lorvatix.mobile.widget.KeyCharacters;

public final class QwertyKeyboardView extends BaseKeyboardView {
    private static final int ROW_COUNT = 4;
    private static final int KEYS_PER_ROW = 10;
    /**
     * buildKeys adds rows in order, so keys holds the bottom row at 0 to 6, the middle row at 7 to
     * 15 and the top row from 16 on. These offsets map rows 1 and 0 of getKeyAt into the list.
     */
    private static final int ROW_ONE_OFFSET = 7;
    private static final int ROW_ZERO_OFFSET = 16;
    private static final Size2 PHONE_KEY_SIZE = new Size2(54, 78);
    private static final Size2 PHONE_KEYBOARD_SIZE = new Size2(640, 432);
    private static final Size2 PHONE_MARGIN_SIZE = new Size2(5, 15);
    private static final Size2 PAD_KEY_SIZE = new Size2(176, 148);
    private static final Size2 PAD_KEYBOARD_SIZE = new Size2(2048, 760);
    private static final Size2 PAD_MARGIN_SIZE = new Size2(15, 21);

    private ImageView spaceButton;
    private ImageView shiftButton;
    private ImageView doneButton;
    private ImageView backspaceButton;
    public boolean uppercase;
    /**
     * Hit-test start of each row, top to bottom. The top row starts at extraMargin, the middle row
     * half a key further in, and the shift and action rows start past a wide key and an action
     * key. On a 1080 wide phone these are 5, 58, 150 and 234.
     */
    private int[] columnOffsets;
    private ImageView changeNumberButton;

    /**
     * super runs initialize and therefore initLayout, so layout and columnOffsets exist before
     * buildKeys reads them. Because initLayout assigns fields during the superclass constructor,
     * an initializer on columnOffsets would overwrite that value once super returns.
     */
    public QwertyKeyboardView(Context context) {
        super(context);
        buildKeys();
    }

    private QwertyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildKeys();
    }

    private QwertyKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        buildKeys();
    }

    @Override
    protected final void initLayout() {
        // The last argument, 10, is the column count that extraMargin centers.
        this.layout = new KeyboardLayout(this.screenSize, largeLayout ? PAD_KEYBOARD_SIZE : PHONE_KEYBOARD_SIZE, largeLayout ? PAD_KEY_SIZE : PHONE_KEY_SIZE, largeLayout ? PAD_MARGIN_SIZE : PHONE_MARGIN_SIZE, 4, 10);
        columnOffsets = new int[]{layout.extraMargin.width, layout.marginSize.width + layout.extraMargin.width + layout.keySize.width / 2, 2 * layout.marginSize.width + layout.extraMargin.width + layout.wideKeySize.width, 2 * layout.marginSize.width + layout.extraMargin.width + layout.actionKeySize.width};
    }

    // Alignment flags: 1 left, 2 right, 4 top, 8 bottom.
    @Override
    protected final void buildKeys() {
        // Add buttons.
        changeNumberButton = createImageView(102);
        setImageSized(changeNumberButton, "/picture/changenumber.png", (int) (layout.actionKeySize.width * 0.8), layout.actionKeySize.height);
        // Flags 9 pin the key bottom-left and put the fifth-of-width offset on its right margin;
        // its image is scaled to 80 percent of the action width.
        RelativeLayout.LayoutParams changeNumberParams = createActionParams(9, layout.actionKeySize.width / 5);
        addView(changeNumberButton, changeNumberParams);
        doneButton = createImageView(101);
        setImageSized(doneButton, "/picture/done.png", (int) (layout.actionKeySize.width * 0.8), layout.actionKeySize.height);
        RelativeLayout.LayoutParams doneParams = createActionParams(10, layout.actionKeySize.width / 5);
        addView(doneButton, doneParams);
        spaceButton = createImageView(104);
        setImage(spaceButton, getSpaceImage());
        RelativeLayout.LayoutParams spaceParams = createParams(layout.spaceKeySize.width, layout.spaceKeySize.height, 8, 0);
        // Space has only the bottom flag, so its horizontal place comes entirely from being right
        // of id 102.
        spaceParams.addRule(RelativeLayout.RIGHT_OF, 102);
        addView(spaceButton, spaceParams);
        shiftButton = createImageView(1027);
        setImageSized(shiftButton, "/picture/shift.png", layout.wideKeySize.width, layout.wideKeySize.height);
        // Shift, the seven bottom letters and backspace are all placed above id 102, so they share
        // one row. Shift is pinned left and the letters chain from it by id.
        RelativeLayout.LayoutParams shiftParams = createWideParams(1, layout.wideKeySize.width / 8);
        shiftParams.addRule(RelativeLayout.ABOVE, 102);
        addView(shiftButton, shiftParams);
        for (int i = 0; i < 7; i++) {
            KeyButton button = createKey(KeyCharacters.BOTTOM_ROW[i], 1020 + i);
            RelativeLayout.LayoutParams buttonParams = createKeyParams(0, 0);
            buttonParams.addRule(RelativeLayout.ABOVE, 102);
            if (i == 0) {
                buttonParams.addRule(RelativeLayout.RIGHT_OF, 1027);
            } else {
                buttonParams.addRule(RelativeLayout.RIGHT_OF, 1020 + i - 1);
            }
            addView(button, buttonParams);
            keys.add(button);
        }
        backspaceButton = createImageView(100);
        setImageSized(backspaceButton, "/picture/backspace.png", layout.wideKeySize.width, layout.wideKeySize.height);
        RelativeLayout.LayoutParams backspaceParams = createWideParams(2, layout.wideKeySize.width / 8);
        backspaceParams.addRule(RelativeLayout.ABOVE, 102);
        addView(backspaceButton, backspaceParams);
        for (int i = 0; i < 9; ++i) {
            KeyButton button = createKey(KeyCharacters.MIDDLE_ROW[i], 1011 + i);
            RelativeLayout.LayoutParams buttonParams;
            if (i == 0) {
                buttonParams = createKeyParams(1, 0);
                // The first middle key replaces the margins from createKeyParams. Its left margin
                // becomes half a key plus two margins plus extraMargin, e.g. 45 + 16 + 5 = 66,
                // which indents the nine-key row by half a key.
                buttonParams.setMargins(layout.keySize.width / 2 + layout.marginSize.width * 2 + layout.extraMargin.width, layout.marginSize.height, layout.marginSize.width, layout.marginSize.height);
            } else {
                buttonParams = createKeyParams(0, 0);
                buttonParams.addRule(RelativeLayout.RIGHT_OF, 1011 + i - 1);
            }
            buttonParams.addRule(RelativeLayout.ABOVE, 1027);
            addView(button, buttonParams);
            keys.add(button);
        }
        for (int i = 0; i < 10; i++) {
            KeyButton button = createKey(KeyCharacters.TOP_ROW[i], 1001 + i);
            RelativeLayout.LayoutParams buttonParams;
            if (i == 0) {
                buttonParams = createKeyParams(1, 0);
            } else {
                buttonParams = createKeyParams(0, 0);
                buttonParams.addRule(RelativeLayout.RIGHT_OF, 1001 + i - 1);
            }
            // The top row sits above the first middle key, id 1011; its keys take indices 16 to
            // 25.
            buttonParams.addRule(RelativeLayout.ABOVE, 1011);
            addView(button, buttonParams);
            keys.add(button);
        }
    }

    /**
     * Repeats the top-row loop of buildKeys; it needs id 1011 present and appends after whatever
     * keys already holds.
     */
    private void addTopRowKeys() {
        for (int i = 0; i < 10; i++) {
            KeyButton button = createKey(KeyCharacters.TOP_ROW[i], 1001 + i);
            RelativeLayout.LayoutParams buttonParams;
            if (i == 0) {
                buttonParams = createKeyParams(1, 0);
            } else {
                buttonParams = createKeyParams(0, 0);
                buttonParams.addRule(RelativeLayout.RIGHT_OF, 1001 + i - 1);
            }
            buttonParams.addRule(RelativeLayout.ABOVE, 1011);
            addView(button, buttonParams);
            keys.add(button);
        }
    }

    /**
     * Repeats the middle-row loop of buildKeys and needs the shift view, id 1027, for its ABOVE
     * rule.
     */
    private void addMiddleRowKeys() {
        for (int i = 0; i < 9; ++i) {
            KeyButton button = createKey(KeyCharacters.MIDDLE_ROW[i], 1011 + i);
            RelativeLayout.LayoutParams buttonParams;
            if (i == 0) {
                buttonParams = createKeyParams(1, 0);
                buttonParams.setMargins(layout.keySize.width / 2 + layout.marginSize.width * 2 + layout.extraMargin.width, layout.marginSize.height, layout.marginSize.width, layout.marginSize.height);
            } else {
                buttonParams = createKeyParams(0, 0);
                buttonParams.addRule(RelativeLayout.RIGHT_OF, 1011 + i - 1);
            }
            buttonParams.addRule(RelativeLayout.ABOVE, 1027);
            addView(button, buttonParams);
            keys.add(button);
        }
    }

    private void addBottomRowKeys() {
        shiftButton = createImageView(1027);
        setImageSized(shiftButton, "/picture/shift.png", layout.wideKeySize.width, layout.wideKeySize.height);
        RelativeLayout.LayoutParams shiftParams = createWideParams(1, layout.wideKeySize.width / 8);
        shiftParams.addRule(RelativeLayout.ABOVE, 102);
        addView(shiftButton, shiftParams);
        for (int i = 0; i < 7; i++) {
            KeyButton button = createKey(KeyCharacters.BOTTOM_ROW[i], 1020 + i);
            RelativeLayout.LayoutParams buttonParams = createKeyParams(0, 0);
            buttonParams.addRule(RelativeLayout.ABOVE, 102);
            if (i == 0) {
                buttonParams.addRule(RelativeLayout.RIGHT_OF, 1027);
            } else {
                buttonParams.addRule(RelativeLayout.RIGHT_OF, 1020 + i - 1);
            }
            addView(button, buttonParams);
            keys.add(button);
        }
        backspaceButton = createImageView(100);
        setImageSized(backspaceButton, "/picture/backspace.png", layout.wideKeySize.width, layout.wideKeySize.height);
        RelativeLayout.LayoutParams backspaceParams = createWideParams(2, layout.wideKeySize.width / 8);
        backspaceParams.addRule(RelativeLayout.ABOVE, 102);
        addView(backspaceButton, backspaceParams);
    }

    private void addActionRow() {
        changeNumberButton = createImageView(102);
        setImageSized(changeNumberButton, "/picture/changenumber.png", (int) (layout.actionKeySize.width * 0.8), layout.actionKeySize.height);
        RelativeLayout.LayoutParams changeNumberParams = createActionParams(9, layout.actionKeySize.width / 5);
        addView(changeNumberButton, changeNumberParams);
        doneButton = createImageView(101);
        setImageSized(doneButton, "/picture/done.png", (int) (layout.actionKeySize.width * 0.8), layout.actionKeySize.height);
        RelativeLayout.LayoutParams doneParams = createActionParams(10, layout.actionKeySize.width / 5);
        addView(doneButton, doneParams);
        spaceButton = createImageView(104);
        setImage(spaceButton, getSpaceImage());
        RelativeLayout.LayoutParams spaceParams = createParams(layout.spaceKeySize.width, layout.spaceKeySize.height, 8, 0);
        spaceParams.addRule(RelativeLayout.RIGHT_OF, 102);
        addView(spaceButton, spaceParams);
    }

    @Override
    protected final KeyButton createKey(char text, int id) {
        KeyButton button = super.createKey(text, id);
        // Large layouts use bt.png, which setPressedImage and resetImage swap; small layouts use
        // button.9.png, which those methods leave unchanged.
        setImage(button, largeLayout ? "/picture/bt.png" : "/picture/button.9.png");
        return button;
    }

    private RelativeLayout.LayoutParams createActionParams(int flags, int offset) {
        return createParams(this.layout.actionKeySize.width, this.layout.actionKeySize.height, flags, offset);
    }

    /**
     * Three cases: neither tablet nor landscape gives the phone image, a tablet in portrait the
     * pad vertical image, and any landscape screen the pad image. blankSpace selects the blank_
     * set.
     */
    private String getSpaceImage() {
        if (!isBlankSpace()) {
            return tablet || landscape ? (tablet && !landscape ? "/picture/space_pad_ver.png" : "/picture/space_pad.png") : "/picture/space.png";
        } else {
            return tablet || landscape ? (tablet && !landscape ? "/picture/blank_space_pad_ver.png" : "/picture/blank_space_pad.png") : "/picture/blank_space.png";
        }
    }

    private String getSpacePressedImage() {
        if (!isBlankSpace()) {
            return tablet || landscape ? (tablet && !landscape ? "/picture/space_pad_ver_pressed.png" : "/picture/space_pad_pressed.png") : "/picture/space_press.png";
        } else {
            return tablet || landscape ? (tablet && !landscape ? "/picture/blank_space_pad_ver_pressed.png" : "/picture/blank_space_pad_pressed.png") : "/picture/blank_space_press.png";
        }
    }

    private RelativeLayout.LayoutParams createKeyParams(int flags, int offset) {
        return createParams(this.layout.keySize.width, this.layout.keySize.height, flags, 0);
    }

    private RelativeLayout.LayoutParams createWideParams(int flags, int offset) {
        return createParams(this.layout.wideKeySize.width, this.layout.wideKeySize.height, flags, offset);
    }

    @Override
    final View getKeyAt(int x, int y) {
        int rowIndex;
        int columnIndex;
        while (true) {
            if (y < 0) {
                return this.emptyView;
            }

            rowIndex = getRowIndex(y, this.layout.extraMargin.height, 4);
            int[] keysPerRow = {KEYS_PER_ROW, 9, 7, 1};
            // Row 3 has one column, so its index is always 0 and x alone decides below.
            columnIndex = getColumnIndex(x, this.columnOffsets[rowIndex], keysPerRow[rowIndex]);
            if (rowIndex != 0) {
                if (rowIndex == 1) {
                    // On a 1080 phone the middle row has offset 58 and step 964 / 9 = 107, so x =
                    // 300 gives column 2 and keys index 9.
                    return this.keys.get(ROW_ONE_OFFSET + columnIndex);
                } else {
                    break;
                }
            }

            return this.keys.get(ROW_ZERO_OFFSET + columnIndex);
        }

        // x up to the row offset hits shift, x within that distance of the right edge hits
        // backspace, and otherwise the column picks indices 0 to 6. On a 1080 phone that is x <=
        // 150, x >= 930, and x = 500 gives (500 - 150) / 111 = 3.
        if (rowIndex == 2) {
            if (x <= this.columnOffsets[rowIndex]) {
                return this.shiftButton;
            } else if (x >= this.layout.keyboardSize.width - this.columnOffsets[rowIndex]) {
                return this.backspaceButton;
            } else {
                return this.keys.get(columnIndex);
            }
        } else if (rowIndex == 3) {
            // On a 1080 phone change-number takes x <= 234, done takes x >= 846, and everything
            // between is space.
            if (x <= this.columnOffsets[rowIndex]) {
                return this.changeNumberButton;
            } else {
                return x >= this.layout.keyboardSize.width - this.columnOffsets[rowIndex] ? this.doneButton : this.spaceButton;
            }
        } else {
            // getRowIndex clamps its result to 0 to 3 for this call, so this is reached only if
            // that range changes.
            throw new RuntimeException("Invalid Row");
        }
    }

    public final int getDoubleKeyWidth() {
        return layout.doubleKeySize.width;
    }

    public final int getDoubleKeyHeight() {
        return layout.doubleKeySize.height;
    }

    @Override
    final void setPressedImage(View view) {
        // Letter keys change image only in large layouts. Space gets the pressed image for its
        // current blank and orientation case, and every other image view gets numbt.png.
        if (view instanceof KeyButton) {
            if (!largeLayout) {
                return;
            }
            setImage((KeyButton) view, "/picture/bt_pressed.png");
        } else if (view instanceof ImageView) {
            if (view == spaceButton) {
                String spacePath;
                if (isBlankSpace()) {
                    if (!tablet && !landscape) {
                        spacePath = "/picture/blank_space_press.png";
                    } else {
                        spacePath = tablet && !landscape ? "/picture/blank_space_pad_ver_pressed.png" : "/picture/blank_space_pad_pressed.png";
                    }
                } else if (!tablet && !landscape) {
                    spacePath = "/picture/space_press.png";
                } else {
                    spacePath = tablet && !landscape ? "/picture/space_pad_ver_pressed.png" : "/picture/space_pad_pressed.png";
                }
                setImage(spaceButton, spacePath);
            } else {
                setImage((ImageView) view, "/picture/numbt.png");
            }
        }
    }

    /**
     * Flips uppercase, then sets each key's flag and label to button.text in the matching case;
     * the shift image is swapped afterwards.
     */
    public void toggleShift() {
        uppercase = !uppercase;
        for (int i = 0; i < keys.size(); i++) {
            KeyButton button = keys.get(i);
            button.isUppercase = uppercase;
            button.updateText(button.isUppercase ? button.text.toUpperCase() : button.text.toLowerCase());
        }
        if (this.uppercase) {
            setImageSized(this.shiftButton, "/picture/shift_on.png", layout.wideKeySize.width, layout.wideKeySize.height);
        } else {
            setImageSized(this.shiftButton, "/picture/shift.png", layout.wideKeySize.width, layout.wideKeySize.height);
        }
    }

    @Override
    final void resetImage(View view) {
        // Reverses setPressedImage: large-layout letter keys return to bt.png, space to its
        // current unpressed image, and other image views to letter.png, the background
        // createImageView gave them.
        if (view instanceof KeyButton) {
            if (!largeLayout) {
                return;
            }
            setImage((KeyButton) view, "/picture/bt.png");
        } else if (view instanceof ImageView) {
            if (view == spaceButton) {
                setImage(spaceButton, getSpaceImage());
            } else {
                setImage((ImageView) view, "/picture/letter.png");
            }
        }
    }

    public final boolean isUppercase() {
        return uppercase;
    }

    public final void resetShift() {
        // Toggles only when uppercase is set, so afterwards uppercase is false.
        if (uppercase) {
            toggleShift();
        }
    }

    @Override
    public final boolean isBlankSpace() {
        return blankSpace;
    }

    public final void setIsBlankSpace(boolean isBlankSpace) {
        // The flag is set first because getSpaceImage reads it.
        this.blankSpace = isBlankSpace;
        setImage(this.spaceButton, getSpaceImage());
    }

    @Override
    final void handleClick(View view) {
        // With no listener set nothing reacts, shift included. Letter keys pass their view to
        // onKeyClick, while shift is handled here.
        if (this.listener != null) {
            if (view instanceof KeyButton) {
                this.listener.onKeyClick(view);
            } else if (view == this.shiftButton) {
                toggleShift();
            } else if (view == this.backspaceButton) {
                this.listener.onBackspace();
            } else if (view == this.changeNumberButton) {
                this.listener.onChangeNumber();
            } else if (view == this.doneButton) {
                this.listener.done();
            }
        }
    }

}
