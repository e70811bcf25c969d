/*
 * A RelativeLayout that draws a drop shadow behind its children. The shadow's color, radius,
 * offsets, shadowed sides and corner shape are read from XML attributes at construction. Each
 * measure pass computes the shadow rectangle and pads the layout so the children sit inside it.
 * Each draw rebuilds the paint from the current fields and then draws that rectangle. The top
 * padding from the most recent measure of any instance is also kept in a static field.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zentaria.iportalandroid.R;

public class ShadowLayout extends RelativeLayout {

    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF shadowRect = new RectF();

    private int shadowColor = 0; // 阴影颜色
    private float shadowRadius = 0; // 阴影半径
    private float shadowDx = 0;   // 阴影在x方向的偏移量
    private float shadowDy = 0;   // 阴影在y方向的偏移量
    private int shadowSides = SHADOW_SIDE_ALL;    // 阴影应用到哪些边
    private int shadowShape = SHAPE_DEFAULT;    // 控件是不是圆角
    /**
     * Because this field is static, every ShadowLayout shares it; it holds the top padding from
     * whichever instance measured last.
     */
    public static int topPadding;

    /**
     * Each side is one bit in its own hex digit, so sides combine with OR; SHADOW_SIDE_ALL is all
     * four together.
     */
    public static final int SHADOW_SIDE_LEFT = 0x0001;
    public static final int SHADOW_SIDE_TOP = 0x0010;
    public static final int SHADOW_SIDE_RIGHT = 0x0100;
    public static final int SHADOW_SIDE_BOTTOM = 0x1000;
    public static final int SHADOW_SIDE_ALL = 0x1111;
    public static final int SHAPE_DEFAULT = 0x0010;
    public static final int SHAPE_ROUND = 0x0001;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * dp转px
     */
    private float dpToPx(float dp) {
        // Adds 0.5 after scaling: at density 2, dpToPx(5) is 10.5, and dpToPx(0) is 0.5 rather
        // than 0.
        return (dp * getContext().getResources().getDisplayMetrics().density) + 0.5f;
    }

    private void initAttributes(AttributeSet attrs) {
        // Shadow layers on drawn shapes need software rendering. A ViewGroup also skips onDraw
        // unless setWillNotDraw(false) is set.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);

        TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        if (attr != null) {
            // Styleable entries are read by index: 0 is the color, 1 and 2 are the x and y
            // offsets, 3 is the radius, 4 is the shape and 5 is the sides.
            shadowColor = attr.getColor(0,
                    getContext().getResources().getColor(android.R.color.black));
            shadowRadius = attr.getDimension(3, dpToPx(0));
            shadowDx = attr.getDimension(1, dpToPx(0));
            shadowDy = attr.getDimension(2, dpToPx(0));
            shadowSides = attr.getInt(5, SHADOW_SIDE_ALL);
            shadowShape = attr.getInt(4,SHAPE_DEFAULT);
            attr.recycle();
        }

        updatePaint();
    }

    private void updatePaint() {
        shadowPaint.reset();
        shadowPaint.setAntiAlias(true);
        // The paint's own color is fully transparent, so what appears on screen is only the shadow
        // layer around shadowRect.
        shadowPaint.setColor(0);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rebuilding the paint on every draw lets new values from setShadowColor and
        // setShadowRadius take effect at the next redraw.
        updatePaint();
        if (shadowShape == SHAPE_ROUND) {
            canvas.drawRoundRect(shadowRect, dpToPx(8), dpToPx(8), shadowPaint);
        }else {
            // Any shape other than SHAPE_ROUND is drawn with corner radii equal to the rect's
            // center coordinates plus 1500 px.
            canvas.drawRoundRect(shadowRect, shadowRect.centerX() + 1500, shadowRect.centerY() + 1500, shadowPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass gives the measured size that the shadow rectangle is computed from.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 默认为阴影都应用到四条边，那么原子布局的宽高要做相应的缩减
        float shadowSize = dpToPx(5) + shadowRadius;

        // 原始宽高
        float left = shadowSize;
        float top = shadowSize;
        float right = getMeasuredWidth();
        float bottom = getMeasuredHeight();
        float bgWidth = getWidth();

        // Worked example: at density 2 with shadowRadius 10, shadowSize is 20.5. Each shadowed
        // side gets 20 px of padding, and a shadowed right or bottom side pulls the rect in by
        // 20.5.
        int paddingLeft = 0;
        int paddingRight = 0;
        int paddingTop = 0;
        int paddingBottom = 0;

        // A side without its flag gets no padding, and the rect reaches that edge. For example,
        // shadowSides 0x0101 pads only the left and right sides.
        if ((shadowSides & SHADOW_SIDE_LEFT) == 0x0001) {
            paddingLeft = (int) shadowSize;
        } else {
            left = 0;
        }

        if ((shadowSides & SHADOW_SIDE_TOP) == 0x0010) {
            paddingTop = (int) shadowSize;
        } else {
            top = 0;
        }

        if ((shadowSides & SHADOW_SIDE_RIGHT) == 0x0100) {
            paddingRight = (int) shadowSize;
            right = getMeasuredWidth() - shadowSize;
        }

        if ((shadowSides & SHADOW_SIDE_BOTTOM) == 0x1000) {
            paddingBottom = (int) shadowSize;
            bottom = getMeasuredHeight() - shadowSize;
        }

        // The offset moves the bottom edge of the rect in by shadowDy and adds the same amount to
        // the bottom padding; for example, dy 4 adds 4 px.
        if (shadowDy != 0) {  // 向下偏移，底部区域多出来
            bottom -= shadowDy;
            paddingBottom += (int) shadowDy;
        }

        if (shadowDx != 0) { // 向右偏移，右边区域多出来
            right -= shadowDx;
            paddingRight += (int) shadowDx;
        }

        shadowRect.left = left;
        shadowRect.top = top;
        shadowRect.right = right;
        shadowRect.bottom = bottom;
        topPadding = paddingTop;
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Measuring again makes the children use the padding that was just set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        requestLayout();
        postInvalidate();
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        // requestLayout recomputes the rect and padding, which both depend on the radius, and
        // postInvalidate redraws with the rebuilt paint.
        requestLayout();
        postInvalidate();
    }
}
