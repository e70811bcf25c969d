/*
 * Wraps a PopupWindow around one inflated layout. Some chained setters change the window or the
 * shared rounded background right away; others only store offsets and gravity for show(). On its
 * first call only, show() binds the content. It gives the content the rounded background unless
 * the layout has its own, then places the window below the anchor, or above it when the tip
 * gravity has the TOP bits.
 */
package com.zentaria.iportal.view.transformerstip;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Tip popup anchored to a view: inflates the given layout, lets the subclass bind it in
 * initView, and shows it below the anchor (offsets in px) on a rounded background. Settings are
 * chained and take effect at show().
 */
public abstract class MoreFuncPopup {
    private final View anchorView;
    private final View contentView;
    private final PopupWindow popupWindow;
    private final GradientDrawable background = new GradientDrawable();
    private int offsetX;
    private int offsetY;
    private int tipGravity = Gravity.BOTTOM;
    private int arrowGravity;
    private int arrowHeight;
    private int arrowRadius;
    private int shadowColor;
    private int shadowDx;
    private int shadowDy;
    private boolean contentBound;

    public MoreFuncPopup(View anchorView, int layoutRes) {
        this.anchorView = anchorView;
        // Inflated without a parent, so the size attributes of the layout's root do not apply; the
        // window wraps the content instead.
        this.contentView = LayoutInflater.from(anchorView.getContext()).inflate(layoutRes, null);
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        background.setColor(0xFFFFFFFF);
        // A transparent window background, so only the content's own background, normally the
        // rounded drawable, is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    /** Binds the inflated content; called once, before the popup is first shown. */
    protected abstract void initView(View contentView);

    /**
     * Usable before show(), but initView has not yet run on it at that point.
     */
    public View getContentView() {
        return contentView;
    }

    public MoreFuncPopup setArrowGravity(int arrowGravity) {
        this.arrowGravity = arrowGravity;
        return this;
    }

    public MoreFuncPopup setTipGravity(int tipGravity) {
        this.tipGravity = tipGravity;
        return this;
    }

    public MoreFuncPopup setBackgroundColor(int color) {
        background.setColor(color);
        return this;
    }

    public MoreFuncPopup setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public MoreFuncPopup setShadowDx(int shadowDx) {
        this.shadowDx = shadowDx;
        return this;
    }

    public MoreFuncPopup setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
        return this;
    }

    public MoreFuncPopup setArrowHeight(int arrowHeight) {
        this.arrowHeight = arrowHeight;
        return this;
    }

    public MoreFuncPopup setArrowRadius(int arrowRadius) {
        this.arrowRadius = arrowRadius;
        return this;
    }

    public MoreFuncPopup setRadius(int radius) {
        // The radius is in dp: 8 at density 3 becomes a 24 px corner.
        background.setCornerRadius(radius * anchorView.getResources().getDisplayMetrics().density);
        return this;
    }

    public MoreFuncPopup setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public MoreFuncPopup setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public MoreFuncPopup setTipWidth(int width) {
        popupWindow.setWidth(width);
        return this;
    }

    public MoreFuncPopup setDismissOnTouchOutside(boolean dismiss) {
        popupWindow.setOutsideTouchable(dismiss);
        return this;
    }

    public MoreFuncPopup setFocusable(boolean focusable) {
        popupWindow.setFocusable(focusable);
        return this;
    }

    public MoreFuncPopup setAnimStyle(int animStyle) {
        popupWindow.setAnimationStyle(animStyle);
        return this;
    }

    public MoreFuncPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
        return this;
    }

    public MoreFuncPopup show() {
        // contentBound makes initView run once, however often the popup is shown again.
        if (!contentBound) {
            contentBound = true;
            initView(contentView);
        }
        // A background set in the layout wins, and then setBackgroundColor and setRadius have no
        // visible effect.
        if (contentView.getBackground() == null) {
            contentView.setBackground(background);
        }
        // A bit test on the vertical gravity: TOP (0x30) matches, while BOTTOM gives 0x50 & 0x30 =
        // 0x10 and does not.
        if ((tipGravity & Gravity.TOP) == Gravity.TOP) {
            // The content is measured here to learn its height before it is on screen.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // showAsDropDown puts the popup under the anchor's bottom edge. Moving it up by the
            // anchor height plus the content height puts its bottom edge on the anchor's top. An
            // anchor of 100 px, content of 60 px and offsetY 0 give a y offset of -160.
            popupWindow.showAsDropDown(anchorView, offsetX, offsetY - anchorView.getHeight() - contentView.getMeasuredHeight());
        } else {
            popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
        }
        return this;
    }

    public void showTip() {
        show();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void dismissTip() {
        dismiss();
    }
}
