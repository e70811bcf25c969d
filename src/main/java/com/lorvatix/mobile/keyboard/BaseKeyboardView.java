/*
 * Abstract RelativeLayout base for an on-screen keyboard. On construction it reads the display
 * size, classes the device as tablet or not and as landscape or not, then calls initLayout, where
 * the subclass sets layout. Subclasses place views with createKey, createImageView and
 * createParams, whose margins all come from that layout. They hit-test points with getRowIndex and
 * getColumnIndex, which cut the keyboard into equal row and column bands. The keys list, emptyView
 * and listener are shared with subclasses.
 */
package com.lorvatix.mobile.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvatix.mobile.keyboard.KeyboardLayout.Size2;
import com.lorvatix.mobile.widget.KeyButton;
import com.lorvatix.mobile.widget.ResourceImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseKeyboardView extends RelativeLayout {
    /**
     * Bit flags for createParams that can be OR'ed together, so 9 means left and bottom.
     */
    private static int NONE = 0;
    private static int FLAG_LEFT = 1;
    private static int FLAG_RIGHT = 2;
    private static int FLAG_TOP = 4;
    private static int FLAG_BOTTOM = 8;

    /**
     * Set by the subclass in initLayout; the size getters and createParams all dereference it, so
     * they need initLayout to have run.
     */
    protected KeyboardLayout layout;
    protected View emptyView;
    protected List<KeyButton> keys;
    protected Size2 screenSize;
    protected boolean tablet;
    protected boolean landscape;
    protected boolean largeLayout;
    protected boolean blankSpace;
    protected KeyboardListener listener;
    private Context mContext;

    public BaseKeyboardView(Context context) {
        super(context);
        initialize(context);
    }

    private int getScreenWidth() {
        return this.layout.screenSize.width;
    }

    private void setBlankSpaceFlag(boolean blankFlag) {
        this.blankSpace = blankFlag;
    }

    @SuppressWarnings("deprecation")
    private void initialize(Context context) {
        mContext = context;
        emptyView = new View(context);
        keys = new ArrayList<KeyButton>();

        int ww = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int wh = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        this.screenSize = new Size2(ww, wh);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        // Screen diagonal in inches: the pixel diagonal divided by 160 times density, which is the
        // dpi. For 1080 by 1920 pixels at density 3.0 this is about 2202.9 / 480, roughly 4.59.
        double tabletSize = Math.sqrt(Math.pow(displayMetrics.widthPixels, 2) + Math.pow(displayMetrics.heightPixels, 2)) / (160 * displayMetrics.density);
        BigDecimal bdd = new BigDecimal(tabletSize).setScale(2, BigDecimal.ROUND_HALF_UP);
        tabletSize = bdd.doubleValue();
        // The diagonal is rounded to two places first, so 6.796 becomes 6.80 and counts as a
        // tablet, while 4.59 does not.
        this.tablet = !(tabletSize < 6.8D);
        this.landscape = this.screenSize.width > this.screenSize.height;
        // Subclasses read largeLayout to choose reference sizes and images.
        this.largeLayout = this.tablet || this.landscape;

        // initLayout is called last because the subclass reads screenSize and largeLayout set
        // above. It runs inside the superclass constructor, before any subclass constructor body.
        initLayout();
    }

    public boolean isBlankSpace() {
        return this.blankSpace;
    }

    public final int getKeyboardHeight() {
        return this.layout.keyboardSize.height;
    }

    public final int getKeyboardWidth() {
        return this.layout.keyboardSize.width;
    }

    public final int getScreenHeight() {
        return this.layout.screenSize.height;
    }

    public final boolean isLargeLayout() {
        return this.largeLayout;
    }

    protected abstract void initLayout();

    protected abstract void buildKeys();

    abstract void setPressedImage(View view);

    public final void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Cuts the keyboard height, minus offset at top and bottom, into four equal bands, returning 0
     * for the top band through 3 for the bottom. A y above offset or a zero step gives 0, and a y
     * past the last band is clamped to 3.
     */
    protected final int getRowIndex(int y, int offset, int maxValue) {
        int verticalStep = (this.layout.keyboardSize.height - offset * 2) / 4;
        if (verticalStep == 0 || y < offset) {
            return 0;
        }

        // With a keyboard 729 high and offset and extraMargin.height both 2, the step is 181, so y
        // = 400 gives (400 - 2) / 181 = 2.
        int keysPerRow = (y - this.layout.extraMargin.height) / verticalStep;
        if (keysPerRow >= 4) {
            return 3;
        }
        return keysPerRow;
    }

    public BaseKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public BaseKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    protected static void setImage(View view, String path) {
        ResourceImageLoader.loadBackground(path, view);
    }

    /**
     * Builds an unpositioned key with its character as text and the given view id, which is what
     * sibling layout rules refer to. Fake bold is turned off only when the key has a paint object.
     */
    protected KeyButton createKey(char text, int id) {
        KeyButton keyButton = new KeyButton(mContext);
        keyButton.updateText(String.valueOf(text));
        keyButton.setId(id);
        if (keyButton.paint != null) {
            keyButton.paint.setFakeBoldText(false);
        }
        keyButton.setPadding(0, 0, 0, 0);
        return keyButton;
    }

    /**
     * Every image view starts with the letter.png background; callers may add their own image
     * afterwards.
     */
    protected final ImageView createImageView(int id) {
        ImageView imageView = new ImageView(mContext);
        imageView.setId(id);
        setImage(imageView, "/picture/letter.png");
        imageView.setPadding(0, 0, 0, 0);
        return imageView;
    }

    abstract View getKeyAt(int x, int y);

    /**
     * Bands across the width the same way: width minus offset on both sides is split into maxValue
     * columns, x left of offset gives 0, and x past the end gives maxValue - 1. For width 1080,
     * offset 5 and 10 columns the step is 107, so x = 500 gives 495 / 107 = 4.
     */
    protected final int getColumnIndex(int x, int offset, int maxValue) {
        int horizontalStep = (this.layout.keyboardSize.width - offset * 2) / maxValue;
        if (horizontalStep == 0 || x < offset) {
            return 0;
        }

        int keysPerColumn = (x - offset) / horizontalStep;
        if (keysPerColumn >= maxValue) {
            return maxValue - 1;
        }
        return keysPerColumn;
    }

    abstract void resetImage(View view);

    abstract void handleClick(View view);

    protected static void setImageSized(ImageView imageView, String path, int width, int height) {
        ResourceImageLoader.loadScaled(path, imageView, width, height);
    }

    /**
     * Every side gets the scaled key margin. A side facing an aligned parent edge also gets
     * extraMargin, and the margin argument goes on the opposite horizontal side. For flags 9,
     * argument 42, margins 8 by 25 and extra 5 by 2, this gives left 13, right 50, top 25 and
     * bottom 27.
     */
    protected final RelativeLayout.LayoutParams createParams(int width, int height, int flags, int margin) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(this.layout.marginSize.width + (isAlignedLeft(flags) ? this.layout.extraMargin.width : 0) + (isAlignedRight(flags) ? margin : 0), this.layout.marginSize.height + (isAlignedTop(flags) ? this.layout.extraMargin.height : 0), this.layout.marginSize.width + (isAlignedRight(flags) ? this.layout.extraMargin.width : 0) + (isAlignedLeft(flags) ? margin : 0), this.layout.marginSize.height + (isAlignedBottom(flags) ? this.layout.extraMargin.height : 0));
        // Verbs 9, 11, 12 and 10 are RelativeLayout's ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT,
        // ALIGN_PARENT_BOTTOM and ALIGN_PARENT_TOP.
        if (isAlignedLeft(flags)) {
            layoutParams.addRule(9);
        }
        if (isAlignedRight(flags)) {
            layoutParams.addRule(11);
        }
        if (isAlignedBottom(flags)) {
            layoutParams.addRule(12);
        }
        if (isAlignedTop(flags)) {
            layoutParams.addRule(10);
        }

        return layoutParams;
    }

    private static boolean isAlignedLeft(int flags) {
        return (flags & FLAG_LEFT) != 0;
    }

    private static boolean isAlignedRight(int flags) {
        return (flags & FLAG_RIGHT) != 0;
    }


    private static boolean isAlignedTop(int flags) {
        return (flags & FLAG_TOP) != 0;
    }

    private static boolean isAlignedBottom(int flags) {
        return (flags & FLAG_BOTTOM) != 0;
    }

}
