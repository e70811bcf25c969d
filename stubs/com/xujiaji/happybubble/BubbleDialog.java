// Stand-in for HappyBubble (com.xujiaji.happybubble), which no registry serves.
// A dialog that shows its content in a BubbleLayout beside the clicked view: below it for Position.BOTTOM,
// above it for TOP, left/right likewise; the pointer faces the view.
package com.xujiaji.happybubble;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

@SuppressWarnings("unchecked")
public class BubbleDialog<C extends BubbleDialog> extends Dialog {
    public enum Position { LEFT, TOP, RIGHT, BOTTOM }

    private BubbleLayout bubbleLayout;
    private View contentView;
    private View clickedView;
    private Position position = Position.BOTTOM;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int margin;
    private int offsetX;
    private int offsetY;
    private boolean transparentBackground;
    private boolean built;

    public BubbleDialog(Context context) {
        super(context);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    public C addContentView(View view) {
        contentView = view;
        return (C) this;
    }

    public C setClickedView(View view) {
        clickedView = view;
        return (C) this;
    }

    public C setPosition(Position position) {
        this.position = position;
        return (C) this;
    }

    public C setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return (C) this;
    }

    public C setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return (C) this;
    }

    public C setBubbleLayout(BubbleLayout layout) {
        bubbleLayout = layout;
        return (C) this;
    }

    public C setLayout(int width, int height, int margin) {
        this.width = width;
        this.height = height;
        this.margin = margin;
        return (C) this;
    }

    public C setTransParentBackground() {
        transparentBackground = true;
        return (C) this;
    }

    /**
     * Returns without any effect here; in HappyBubble this lets the bubble move up when the soft
     * keyboard opens.
     */
    public C softShowUp() {
        return (C) this;
    }

    @Override
    public void show() {
        if (bubbleLayout == null) {
            bubbleLayout = new BubbleLayout(getContext());
        }
        if (contentView != null && contentView.getParent() == null) {
            bubbleLayout.addView(contentView);
        }
        bubbleLayout.setLook(look(position));
        if (!built) {
            built = true;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(bubbleLayout);
        }
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (transparentBackground) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = height;
            lp.gravity = Gravity.TOP | Gravity.START;
            if (clickedView != null) {
                int[] loc = new int[2];
                clickedView.getLocationOnScreen(loc);
                // Placement is plain offsets from the clicked view: TOP moves up by the clicked
                // view's height plus margin and LEFT by the margin alone, since the bubble's own
                // size is never measured, and nothing keeps it on screen; HappyBubble measures the
                // bubble to set it beside the view.
                switch (position) {
                    case TOP:
                        lp.x = loc[0] + offsetX;
                        lp.y = loc[1] - clickedView.getHeight() - margin + offsetY;
                        break;
                    case LEFT:
                        lp.x = loc[0] - margin + offsetX;
                        lp.y = loc[1] + offsetY;
                        break;
                    case RIGHT:
                        lp.x = loc[0] + clickedView.getWidth() + margin + offsetX;
                        lp.y = loc[1] + offsetY;
                        break;
                    default:
                        lp.x = loc[0] + offsetX;
                        lp.y = loc[1] + clickedView.getHeight() + margin + offsetY;
                        break;
                }
            }
            window.setAttributes(lp);
        }
        super.show();
    }

    private static BubbleLayout.Look look(Position p) {
        switch (p) {
            case TOP: return BubbleLayout.Look.BOTTOM;
            case LEFT: return BubbleLayout.Look.RIGHT;
            case RIGHT: return BubbleLayout.Look.LEFT;
            default: return BubbleLayout.Look.TOP;
        }
    }
}
