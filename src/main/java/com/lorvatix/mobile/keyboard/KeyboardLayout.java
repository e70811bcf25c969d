/*
 * Every size is derived from one factor, screen width over reference keyboard width, so the
 * keyboard spans the full screen width and keeps the reference proportions. Compound keys are sums
 * and fractions of the scaled key and margin. extraMargin is the space left after fitting
 * maxColumnCount keys across and four rows down, halved for each side. Size2 is a mutable width
 * and height pair whose copy and scale return new instances.
 */
package com.lorvatix.mobile.keyboard;

import com.lorvatix.mobile.log.MLog;

/**
 * 这个类用于计算不同屏幕尺寸下的键盘布局尺寸. 定义了一些基准尺寸并且根据屏幕尺寸计算要缩放的属性.
 */
final class KeyboardLayout {

    Size2 screenSize;// 当前屏幕的尺寸,以像素为单位
    Size2 extraMargin;// 键盘两侧剩余的额外边距,用于使所有的键居中.
    Size2 keyboardSize;// 键盘的各种尺寸.
    Size2 keySize;
    Size2 marginSize;
    Size2 wideKeySize;
    Size2 actionKeySize;
    Size2 spaceKeySize;
    Size2 doubleKeySize;
    private double scale;

    /**
     * @param screen             当前的屏幕尺寸
     * @param keyboardRefSize    基准键盘尺寸
     * @param keyRefSize         基准键尺寸
     * @param marginRefSize      基准边距尺寸
     * @param maxColumnCount     每行最多的键数
     */
    public KeyboardLayout(Size2 screen, Size2 keyboardRefSize, Size2 keyRefSize, Size2 marginRefSize, int nominalColumnCount, int maxColumnCount) {
        screenSize = screen.copy();
        // Example: a 1080 pixel wide screen with a 640 by 432 reference gives 1.6875, a 1080 by
        // 729 keyboard, 91 by 131 keys and 8 by 25 margins, each truncated.
        scale = 1.0 * screen.width / ((double) keyboardRefSize.width);
        keyboardSize = new Size2(screenSize.width, (int) (scale * ((double) keyboardRefSize.height)));
        keySize = keyRefSize.scale(scale);
        marginSize = marginRefSize.scale(scale);
        // The integer division comes after the multiply, so 91 * 4 / 3 = 121, plus an 8 margin,
        // gives 129.
        wideKeySize = new Size2(keySize.width * 4 / 3 + marginSize.width, keySize.height);
        actionKeySize = new Size2(keySize.width * 25 / 12 + (marginSize.width) * 3, keySize.height);
        spaceKeySize = new Size2(keySize.width * 5 + (marginSize.width) * 8, keySize.height);
        doubleKeySize = new Size2(keySize.width * 2, keySize.height * 2);
        // Each key carries a margin on both sides; in the example (1080 - 910 - 160) / 2 = 5 and
        // (729 - 524 - 200) / 2 = 2. Nothing clamps these, so they turn negative when keys and
        // margins exceed the keyboard.
        int extraWidth = (keyboardSize.width - keySize.width * maxColumnCount - marginSize.width * maxColumnCount * 2) / 2;
        int extraHeight = (keyboardSize.height - keySize.height * 4 - marginSize.height * 4 * 2) / 2;
        extraMargin = new Size2(extraWidth, extraHeight);

        MLog.traceInfo("keyboard: " + keyboardSize.toString());
        MLog.traceInfo("normal: " + keySize.toString());
        MLog.traceInfo("margin: " + marginSize.toString());
        MLog.traceInfo("extra: " + extraMargin.toString());
    }

    static int scaleValue(double scale, int value) {
        return (int) (value * scale);
    }

    /**
     * 用于存放纵横向尺寸
     */
    static final class Size2 {
        public int width;
        public int height;

        public Size2(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * 获取指定对象的副本
         *
         * @return 指定对象的副本
         */
        public final Size2 copy() {
            return new Size2(this.width, this.height);
        }

        /**
         * 获取对指定对象各个字段根据缩放因子缩放的新对象
         *
         * @param scale 缩放因子
         * @return 新的Size2对象
         */
        public final Size2 scale(double scale) {
            // Truncates toward zero, so for positive sizes a fractional result is always rounded
            // down.
            return new Size2((int) (this.width * scale), (int) (this.height * scale));
        }

        @Override
        public final Object clone() throws CloneNotSupportedException {
            return copy();
        }

        @Override
        public final String toString() {
            return String.valueOf(this.width) + ", " + String.valueOf(this.height);
        }
    }
}
