/*
 * Builds a secure on-screen keyboard, shows it as its own window at the bottom of the screen, and
 * routes key actions into a SipCryptor handle. The Activity-taking constructor builds either a
 * single keyboard view or three overlapping views plus a key-press popup, all in one
 * RelativeLayout container, and creates the cryptor last. show and dismiss add and remove that
 * container through WindowManager. Each keyboard view gets this object as its listener and as the
 * target of a KeyTouchListener. Through the KeyboardActionHandler overrides, keys insert or delete
 * characters, switch the visible view or finish input. Cryptor results with error code 0 count as
 * success. inputLength changes only on those successes, and other codes become CodeException.
 */
package com.lorvatix.mobile.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lorvatix.mobile.keyboard.KeyTouchListener;
import com.lorvatix.mobile.keyboard.KeyboardActionHandler;
import com.lorvatix.mobile.keyboard.LetterKeyboardView;
import com.lorvatix.mobile.keyboard.QwertyKeyboardView;
import com.lorvatix.mobile.keyboard.SymbolKeyboardView;
import com.lorvatix.mobile.log.MLog;
import com.lorvatix.mobile.sipcryptor.CodeException;
import com.lorvatix.mobile.sipcryptor.JniResult;
import com.lorvatix.mobile.sipcryptor.SipCryptor;
import com.lorvatix.mobile.sipcryptor.SipCryptorJni;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 生成和管理键盘的布局、事件.
 */
@SuppressWarnings("unused")
@SuppressLint("ClickableViewAccessibility")
public class SecureKeyboard implements KeyboardActionHandler {
    
    /**
     * Source of views and system services. show, dismiss and playKeySound return early when it is
     * null.
     */
    public Activity activity;
    /**
     * Created at the end of the constructor. Every method that touches cryptor.handle requires it
     * to be set.
     */
    public SipCryptor cryptor;
    public QwertyKeyboardView letterKeyboard;
    public LetterKeyboardView symbolKeyboard;
    public SymbolKeyboardView numericKeyboard;
    public KeyboardListener listener;

    private static int defaultSize;
    private static int defaultLayout = 1;

    public RelativeLayout container;
    /**
     * Only created when all keyboards are built. showPopup and hidePopup do nothing while it is
     * null.
     */
    public KeyButton pressPopup;
    private static int activeCount;
    private static int instanceCount = 1;

    /**
     * Taken from the built keyboard view and used as the window height in show.
     */
    public int height;

    private int width;
    
    public boolean keyAnimation = false;
    private boolean blankSpaceEnabled = false;
    
    /**
     * Boxed; it is unboxed when an outside touch arrives, so it must be set before the listener
     * installed by setDismissOnTouch fires.
     */
    Boolean dismissOnTouch;
    /**
     * Set to true in the constructor before setupAllKeyboards copies it into numericKeyboard.
     */
    private boolean symbolKeyboardShown;
    public String inputRegex = null;
    /**
     * Null means isInputMatchedRegex skips the cryptor check and returns true.
     */
    private String matchRegex = null;
    /**
     * A local count of characters held by the cryptor. Callers can resync it with setInputLength.
     */
    public int inputLength = 0;
    /**
     * Guards show and dismiss, so the container is added to and removed from the window manager at
     * most once per cycle.
     */
    public boolean showing;

    public SecureKeyboard() {
        listener = null;
    }

    @SuppressWarnings("deprecation")
    private void setupSingleKeyboard() {
        // container must exist before showBackground, which adds the background view into it.
        container = new RelativeLayout(this.activity);

        numericKeyboard = new SymbolKeyboardView(this.activity);
        // Single-keyboard mode hides the toggle, since there are no other views to switch to.
        numericKeyboard.setSymbolToggleVisible(false);
        numericKeyboard.setListener(this);
        numericKeyboard.setOnTouchListener(new KeyTouchListener(this,
                numericKeyboard));
        this.width = numericKeyboard.getKeyboardWidth();
        this.height = numericKeyboard.getKeyboardHeight();

        // The background is added before the keyboard, so RelativeLayout draws it underneath.
        this.showBackground(width, height);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        container.addView(numericKeyboard, params);
    }

    @SuppressWarnings("deprecation")
    private void setupAllKeyboards() {
        container = new RelativeLayout(this.activity);

        numericKeyboard = new SymbolKeyboardView(this.activity);
        numericKeyboard.setSymbolToggleVisible(true);

        // The three views share one MATCH_PARENT params object and overlap fully. Visibility
        // decides which one is seen, and letterKeyboard starts visible.
        letterKeyboard = new QwertyKeyboardView(this.activity);
        symbolKeyboard = new LetterKeyboardView(this.activity);

        numericKeyboard.symbolKeyboardDisplay = symbolKeyboardShown;
        numericKeyboard.setListener(this);
        numericKeyboard.setOnTouchListener(new KeyTouchListener(this,
                numericKeyboard));

        letterKeyboard.setListener(this);
        letterKeyboard.setOnTouchListener(new KeyTouchListener(this,
                letterKeyboard));

        symbolKeyboard.setListener(this);
        symbolKeyboard.setOnTouchListener(new KeyTouchListener(this,
                symbolKeyboard));

        // Window size follows letterKeyboard, not the other two views.
        this.width = letterKeyboard.getKeyboardWidth();
        this.height = letterKeyboard.getKeyboardHeight();

        this.showBackground(width, height);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        container.addView(numericKeyboard, params);
        container.addView(letterKeyboard, params);
        container.addView(symbolKeyboard, params);

        numericKeyboard.setVisibility(View.GONE);
        symbolKeyboard.setVisibility(View.GONE);
    }

    public static int getDisplayHeight(Context context) {
        WindowManager mWM = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int height = mWM.getDefaultDisplay().getHeight();
        return height;
    }

    public static int getDisplayWidth(Context context) {
        WindowManager mWM = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int width = mWM.getDefaultDisplay().getWidth();

        return width;
    }

    /**
     * 判断屏幕对角线是否不小于6.8英寸.
     * 
     * @param ctx 上下文
     * @return 对角线四舍五入到两位小数后不小于6.8英寸则为true
     */
    public static boolean isTabletScreen(Context ctx) {
        WindowManager wm = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // Although named dpi, this is the diagonal in inches: pixel diagonal divided by 160 times
        // density. Example: 1080x1920 at density 3 gives about 2202.9 / 480 = 4.59, so false.
        double dpi = Math.sqrt((dm.widthPixels * dm.widthPixels) + (dm.heightPixels * dm.heightPixels)) / (160.0F * dm.density);
        double screenInches = new BigDecimal(dpi).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        return screenInches >= 6.8;
    }

    private boolean getIsBlankSpace() {
        return this.blankSpaceEnabled;
    }

    /**
     * 获取容器宽度.
     * @return width
     */
    private int getWidth() {
        return this.width;
    }

    /**
     * 判断符号键盘是否展示.
     * @return 已展示则为true
     */
    private boolean isSymbolKeyboardDisplay() {
        return this.symbolKeyboardShown;
    }

    /**
     * 获取输入正则表达式.
     * @return String
     */
    private String getInputRegex() {
        return this.inputRegex;
    }

    /**
     * 获取匹配正则表达式.
     * @return String
     */
    private String getMatchRegex() {
        return matchRegex;
    }

    /**
     * 校验输入框内容是否一致.
     * @param secureKeyboard secureKeyboard
     * @return 一致则为true
     */
    public final boolean checkInputMatch(SecureKeyboard secureKeyboard) throws CodeException {
        // Both keyboards must have a cryptor. The comparison is done on their handles, not on any
        // Java-side text.
        SipCryptor anotherSipCryptor = secureKeyboard.cryptor;
        JniResult ret = SipCryptorJni.CheckInputValueMatch(this.cryptor.handle,
                anotherSipCryptor.handle);
        if (ret.getErrorCode() == 0) {
            return ret.getBoolResult();
        } else {
            throw new CodeException(ret.getErrorCode() + "",
                    "SipCryptor CheckInputValueMatch");
        }
    }

    /**
     * 清空输入.
     */
    public final void clear() throws CodeException {
        JniResult ret = SipCryptorJni.ClearAllCharacters(cryptor.handle);
        if (ret.getErrorCode() == 0) {
            // inputLength is reset only after the cryptor confirms the clear.
            inputLength = 0;
        } else {
            throw new CodeException(ret.getErrorCode() + "",
                    "SipCryptor ClearAllCharacters");
        }
    }

    /**
     * 隐藏键盘.
     */
    public final void dismiss() {
        if (container == null || activity == null || !showing) {
            return;
        } else {
            // showing is cleared before removeView, and the listener is told afterwards.
            showing = false;
            WindowManager windowManager = (WindowManager) this.activity
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(container);
            if (listener != null) {
                listener.onHideKeyboard();
            }
        }
    }

    @Override
    public final void done() {
        // Requires a non-null listener.
        listener.onClickDown();
    }

    /**
     * 释放 Cryptor.
     */
    public final void releaseCryptor() throws Throwable {
        cryptor.release();
    }

    public final String getEncryptData() throws CodeException {
        JniResult ret = SipCryptorJni.GetEncryptedValue(cryptor.handle);
        if (ret.getErrorCode() == 0) {
            return ret.getStringResult();
        } else {
            throw new CodeException(ret.getErrorCode() + "",
                    "SipCryptor getEncryptedValue");
        }
    }

    /**
     * return keyboard's height.
     */
    public final int getHeight() {
        return height;
    }

    /**
     * 获取输入框长度.
     */
    public final int getInputLength() {
        return inputLength;
    }

    /**
     * 获取按键动画标示.
     * @return 是否显示
     */
    public final boolean getKeyAnimation() {
        return keyAnimation;
    }

    /**
     * 获取密码强度.
     */
    public final int[] getPassLevel() throws CodeException {
        // Passes the local inputLength, so the result depends on that count staying in step with
        // the cryptor.
        JniResult ret = SipCryptorJni.GetPasswordLevel(cryptor.handle,
                inputLength);
        if (ret.getErrorCode() == 0) {
            return ret.getIntArrayResult();
        } else {
            throw new CodeException(ret.getErrorCode() + "",
                    "SipCryptor GetPassLevel");
        }
    }

    /**
     * 输入字符是匹配正则表达式.
     */
    public final boolean isInputMatchedRegex() throws CodeException {
        if (matchRegex == null) return true;
        JniResult ret = SipCryptorJni.CheckCharactersMatchReg(cryptor.handle,
                matchRegex);
        if (ret.getErrorCode() == 0) {
            return ret.getBoolResult();
        } else {
            throw new CodeException(ret.getErrorCode() + "",
                    "SipCryptor CheckCharactersMatchReg");
        }
    }

    /**
     * return keyboard's state.
     */
    public final boolean isShowing() {
        // A keyboard without a container reports not showing, whatever the flag holds.
        if (container != null) {
            return showing;
        }
        return false;
    }

    public final Serializable getCryptor() {
        return cryptor;
    }

    /**
     * 设置输入表达式.
     * @param regex null indicates allow any character
     */
    public final void setInputRegex(String regex) {
        this.inputRegex = regex;
    }

    public final void setIsBlankSpace(boolean showBlankSpace) {
        // Forwarded to letterKeyboard only when it exists, but always stored.
        if (letterKeyboard != null) {
            letterKeyboard.setIsBlankSpace(showBlankSpace);
        }
        this.blankSpaceEnabled = showBlankSpace;
    }

    public final void setKeyAnimation(boolean animation) {
        this.keyAnimation = animation;
    }

    /**
     * 设置正则表达式.
     */
    public final void setMatchRegex(String regexStr) throws CodeException {
        // The field is updated before the cryptor call, so it holds the new value even when
        // SetMatchReg fails and this throws. Null clears it without contacting the cryptor.
        this.matchRegex = regexStr;
        // 同步到底层
        if (regexStr != null) {
            JniResult ret = SipCryptorJni.SetMatchReg(cryptor.handle, regexStr);
            if (ret.getErrorCode() != 0)
                throw new CodeException(ret.getErrorCode() + "",
                        "SipCryptor SetMatchReg");
        }
    }

    public final void setPublicKeyAndSignature(int signType, String publicKey,
            String signature) throws CodeException {
        JniResult ret = SipCryptorJni.SetPublicKey(cryptor.handle, signType,
                publicKey, signature);
        if (ret.getErrorCode() != 0)
            throw new CodeException(ret.getErrorCode() + "",
                    "SipCryptor setPublicKey");
    }

    public final void setServerRandom(String random) throws CodeException {
        JniResult ret = SipCryptorJni.SetServerRandom(cryptor.handle, random);
        if (ret.getErrorCode() != 0)
            throw new CodeException(ret.getErrorCode() + "",
                    "SipCryptor SetServerRandom");
    }

    public final void setSymbolKeyboardDisplay(boolean display) {
        // Stored as well, so setupAllKeyboards can apply it if it runs later.
        if (numericKeyboard != null) {
            numericKeyboard.symbolKeyboardDisplay = display;
        }
        this.symbolKeyboardShown = display;
    }

    public final void show() {
        if (container == null || activity == null || showing) {
            return;
        }

        // The listener is told before the window is added.
        if (listener != null) {
            listener.onShowKeyboard();
        }

        if (letterKeyboard != null) {
            letterKeyboard.setVisibility(View.VISIBLE);
            // Each show starts on the letter view, calling toggleShift when the view reports
            // uppercase, with the other two views hidden.
            if(letterKeyboard.uppercase) {
            	letterKeyboard.toggleShift();
            }
            if(numericKeyboard != null) {
                numericKeyboard.setVisibility(View.GONE);
            }
            if(symbolKeyboard != null) {
                symbolKeyboard.setVisibility(View.GONE);
            }
        }
        showing = true;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = height;
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        // NOT_TOUCH_MODAL lets touches outside the keyboard reach the windows behind, and
        // NOT_FOCUSABLE keeps input focus with the activity. WATCH_OUTSIDE_TOUCH delivers the
        // ACTION_OUTSIDE events that setDismissOnTouch relies on.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        lp.format = PixelFormat.RGBA_8888;
        ((WindowManager) this.activity.getSystemService(
                Context.WINDOW_SERVICE)).addView(container, lp);
    }

    /**
     * play a sound effect.
     */
    public final void playKeySound() {
        if (this.activity == null) return;

        AudioManager am = (AudioManager) this.activity.getSystemService(
                Context.AUDIO_SERVICE);
        // Plays the standard key-press effect at half volume.
        am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, 0.5F);
    }

    public final void hidePopup() {
        // isShown is false when the popup is not attached, so removal is attempted only while it
        // is in the window manager.
        if (pressPopup != null && pressPopup.isShown()) {
            WindowManager windowManager = (WindowManager) this.activity
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeViewImmediate(pressPopup);
        }
    }

    @Override
    public final void deleteCharacter() {
        // The listener can veto the deletion by returning false. A cryptor failure is logged, not
        // propagated, and inputLength drops only on success.
        if (listener.onDeleteCharacters()) {
            try {
                JniResult ret = SipCryptorJni.DeleteCharacter(cryptor.handle);
                if (ret.getErrorCode() == 0) {
                    inputLength--;
                } else {
                    throw new CodeException(ret.getErrorCode() + "",
                            "SipCryptor DeleteCharacter");
                }
            } catch (CodeException e) {
                MLog.traceError("DeleteCharacter Exception: " + e);
            }
        }
    }

    @Override
    public final void showNumericKeyboard() {
        if (letterKeyboard != null) {
            letterKeyboard.setVisibility(View.GONE);
        }
        if (symbolKeyboard != null) {
            symbolKeyboard.setVisibility(View.GONE);
        }
        if (numericKeyboard != null) {
            numericKeyboard.setVisibility(View.VISIBLE);
            if (letterKeyboard != null) {
                // Passes the letter keyboard's case so the toggle image matches it.
                numericKeyboard.updateSymbolToggleImage(letterKeyboard.uppercase);
            }
        }

    }

    @Override
    public final void showLetterKeyboard() {
        if (symbolKeyboard != null) {
            symbolKeyboard.setVisibility(View.GONE);
        }
        if (numericKeyboard != null) {
            numericKeyboard.setVisibility(View.GONE);
        }
        if (letterKeyboard != null) {
            letterKeyboard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showSymbolKeyboard() {
        if (numericKeyboard != null) {
            numericKeyboard.setVisibility(View.GONE);
        }
        if (letterKeyboard != null) {
            letterKeyboard.setVisibility(View.GONE);
        }
        if (symbolKeyboard != null) {
            symbolKeyboard.setVisibility(View.VISIBLE);
            if (letterKeyboard != null) {
                symbolKeyboard.updateLetterToggleImage(letterKeyboard.uppercase);
            }
        }
    }

    /**
     * 构造方法.
     * @param theActivity base activity
     * @param keyboardListener click listener
     * @param keyboardLayout 0 创建全部键盘, 其他值只创建单个键盘
     * @throws CodeException exception
     */
    public SecureKeyboard(Activity theActivity,
            KeyboardListener keyboardListener, int keyboardLayout)
            throws CodeException {
        // Set before the keyboards are built, so numericKeyboard's symbolKeyboardDisplay starts
        // true in the all-keyboards layout.
        symbolKeyboardShown = true;

        this.activity = theActivity;
        this.listener = keyboardListener;

        // Any layout value other than 0 builds only numericKeyboard. letterKeyboard,
        // symbolKeyboard and pressPopup then stay null, which the show and switch methods check
        // for.
        if (keyboardLayout != 0) {
            setupSingleKeyboard();
        } else {
            setupAllKeyboards();

            // The popup is sized from the letter keyboard's double-key dimensions.
            int popupWidth = letterKeyboard.getDoubleKeyWidth();
            int popupHeight = letterKeyboard.getDoubleKeyHeight();
            createPressPopup(popupWidth, popupHeight);
        }
        // Created last, so a failure here leaves views built but throws out of the constructor.
        cryptor = SipCryptor.create(this.activity);
    }

    /**
     * when press a key outside, dismiss.
     */
    public final void setDismissOnTouch(Boolean dismiss) {
        this.dismissOnTouch = dismiss;
        // Requires a container, so the no-arg constructor cannot be followed directly by this
        // call. Returning false leaves the event unconsumed.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (isShowing() && dismissOnTouch) {
                        dismiss();
                    }
                }
                return false;
            }
        });
    }

    private KeyButton createPressPopup(int width, int height) {
        // Creates the popup only once. Its key size is set explicitly because showPopup uses it as
        // the window size.
        if (pressPopup == null) {
            pressPopup = new KeyButton(this.activity);
            pressPopup.setKeyWidth(width);
            pressPopup.setKeyHeight(height);

            ResourceImageLoader.loadBackground(
                    "/picture/button_press.9.png", pressPopup);
        }
        return pressPopup;
    }

    public final void setCryptor(Serializable serializable) {
        // Counterpart to getCryptor. Anything that is not a SipCryptor throws ClassCastException.
        cryptor = (SipCryptor) serializable;
    }

    /**
     * 展示按下提示按钮.
     * @param x 键盘x坐标
     * @param y 键盘y坐标
     * @param keyText 键盘文字
     */
    public final void showPopup(int x, int y, String keyText) {
        if (pressPopup == null) {
            return;
        }
        // The label is updated before the window is placed.
        pressPopup.updateText(keyText);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // BOTTOM|LEFT gravity makes x and y offsets from the screen's bottom-left corner.
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        lp.x = x;
        lp.y = y;
        lp.width = pressPopup.getKeyWidth();
        lp.height = pressPopup.getKeyHeight();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        // NOT_TOUCHABLE lets touches pass through to the keyboard underneath, and LAYOUT_NO_LIMITS
        // lets the popup extend past screen edges.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                       | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                       | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        lp.format = PixelFormat.RGBA_8888;
        // A popup already in the window manager is moved; otherwise it is added, so repeated
        // presses never add it twice.
        if (pressPopup.isShown()) {
            ((WindowManager) this.activity.getSystemService(
                    Context.WINDOW_SERVICE)).updateViewLayout(pressPopup, lp);
        } else {
            ((WindowManager) this.activity.getSystemService(
                    Context.WINDOW_SERVICE)).addView(pressPopup, lp);
        }
    }

    public final void setInputLength(int inputLength) {
        this.inputLength = inputLength;
    }

    @Override
    public final void insertCharacter(View view) {
        // Only KeyButton views carry text. Any other view is ignored.
        if (view instanceof KeyButton) {
            KeyButton keyButton = (KeyButton) view;
            // The listener can veto the key. A cryptor failure is caught and logged, and
            // inputLength rises only on success.
            if (listener.onInsertCharacters(keyButton.text)) {
                try {
                    JniResult ret = SipCryptorJni.InsertCharacter(cryptor.handle,
                            keyButton.text);
                    if (ret.getErrorCode() == 0) {
                        inputLength++;
                    } else {
                        throw new CodeException(ret.getErrorCode() + "",
                                "SipCryptor InsertCharacter");
                    }
                } catch (CodeException e) {
                    MLog.traceError("InsertCharacter Exception: " + e);
                }
            }
        }
    }

    /**
     * 背景图.
     * @param width width
     * @param height height
     */
    private void showBackground(int width, int height) {
        View view = new View(this.activity);
        // Sized to the keyboard and pinned bottom-left, so it fills the keyboard area of the
        // full-width window.
        RelativeLayout.LayoutParams backgroundParams =
                new RelativeLayout.LayoutParams(width, height);
        backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ResourceImageLoader.loadBackground("/picture/background.png", view);
        container.addView(view, backgroundParams);
    }
}
