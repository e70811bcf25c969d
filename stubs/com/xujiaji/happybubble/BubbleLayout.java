// Stand-in for HappyBubble (com.xujiaji.happybubble), which no registry serves.
// A frame that holds the bubble's content; the pointer and border settings are kept (drawn as padding only).
package com.xujiaji.happybubble;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    public enum Look { LEFT, TOP, RIGHT, BOTTOM }

    private Look look = Look.BOTTOM;
    private int lookPosition;
    private int lookWidth;
    private int lookLength;
    private int bubbleRadius;
    private int bubblePadding;
    /**
     * Colour, radius and pointer width and position are only stored and nothing paints a bubble,
     * so the frame shows its own background; HappyBubble draws the rounded bubble and its pointer
     * with these settings.
     */
    private int bubbleColor = 0xFFFFFFFF;
    private int borderColor;
    private int borderSize;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Look getLook() { return look; }
    public void setLook(Look look) { this.look = look; applyPadding(); }
    public int getLookPosition() { return lookPosition; }
    public void setLookPosition(int p) { lookPosition = p; }
    public int getLookWidth() { return lookWidth; }
    public void setLookWidth(int w) { lookWidth = w; }
    public int getLookLength() { return lookLength; }
    public void setLookLength(int l) { lookLength = l; applyPadding(); }
    public int getBubbleRadius() { return bubbleRadius; }
    public void setBubbleRadius(int r) { bubbleRadius = r; }
    public int getBubblePadding() { return bubblePadding; }
    public void setBubblePadding(int p) { bubblePadding = p; applyPadding(); }
    public int getBubbleColor() { return bubbleColor; }
    public void setBubbleColor(int c) { bubbleColor = c; }
    public int getBubbleBorderColor() { return borderColor; }
    public void setBubbleBorderColor(int c) { borderColor = c; }
    public int getBubbleBorderSize() { return borderSize; }
    public void setBubbleBorderSize(int s) { borderSize = s; applyPadding(); }

    private void applyPadding() {
        int p = bubblePadding + borderSize;
        setPadding(p + (look == Look.LEFT ? lookLength : 0), p + (look == Look.TOP ? lookLength : 0),
                p + (look == Look.RIGHT ? lookLength : 0), p + (look == Look.BOTTOM ? lookLength : 0));
    }
}
