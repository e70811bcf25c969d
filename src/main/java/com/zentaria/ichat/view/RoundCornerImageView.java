/*
 * Clips an image view's drawing to a rounded rectangle with a separate radius for each corner,
 * read from layout attributes. init resolves the radii at construction, onLayout records the
 * view's size, and onDraw builds the clip path from both before the image draws. A corner left at
 * 0 takes the shared cornerRadius.
 */
package com.zentaria.ichat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zentaria.dallas_core.R;

public class RoundCornerImageView extends AppCompatImageView {
    /**
     * 四个角的弧度
     */
    private int cornerRadius;     //统一角的弧度
    private int topLeftRadius;     //左上角的弧度
    private int topRightRadius;     //右上角的弧度
    private int bottomRightRadius; //右下角的弧度
    private int bottomLeftRadius; //左下角的弧度

    /**
     * 默认弧度
     */
    private int defaultValue = 0;
    /**
     * Set in onLayout; before the first layout both are 0, so no clip is applied until then.
     */
    private float width;
    private float height;

    public RoundCornerImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Below API 18, clipPath is not supported on hardware-accelerated canvases, so the view
        // draws in software there.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        //获取自定义属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        // Values are read by index into R.styleable.RoundCornerImageView, so these numbers must
        // match that array's attribute order.
        cornerRadius = typedArray.getDimensionPixelOffset(2, defaultValue);
        topLeftRadius = typedArray.getDimensionPixelOffset(1, defaultValue);
        topRightRadius = typedArray.getDimensionPixelOffset(5, defaultValue);
        bottomRightRadius = typedArray.getDimensionPixelOffset(4, defaultValue);
        bottomLeftRadius = typedArray.getDimensionPixelOffset(0, defaultValue);

        //统一角的弧度优先级最低
        if (defaultValue == topLeftRadius) {
            topLeftRadius = cornerRadius;
        }
        if (defaultValue == topRightRadius) {
            topRightRadius = cornerRadius;
        }
        if (defaultValue == bottomRightRadius) {
            bottomRightRadius = cornerRadius;
        }
        if (defaultValue == bottomLeftRadius) {
            bottomLeftRadius = cornerRadius;
        }

        typedArray.recycle();//释放资源
    }


    @Override
    protected void onDraw(Canvas canvas) {
        //判断控件的宽高是否满足已经设置了的圆角大小,保证图片比圆角大的时候才绘制,贴合用户定位的四个圆角
        int leftWidth = Math.max(topLeftRadius, bottomLeftRadius) + Math.max(topRightRadius, bottomRightRadius);
        int rightHeight = Math.max(topLeftRadius, topRightRadius) + Math.max(bottomLeftRadius, bottomRightRadius);
        if (width >= leftWidth && height > rightHeight) {
            // Each corner is a quadratic curve whose control point is the rectangle's corner, so
            // the rounding approximates a circular arc rather than following one.
            Path path = new Path();

            //从左上角开始顺时针绘制

            //左上角
            path.moveTo(topLeftRadius, 0);
            //上边线
            path.lineTo(width - topRightRadius, 0);
            //右上角
            path.quadTo(width, 0, width, topRightRadius);
            //右边线
            path.lineTo(width, height - bottomRightRadius);
            //右下角
            path.quadTo(width, height, width - bottomRightRadius, height);
            //下边线
            path.lineTo(bottomLeftRadius, height);
            //左下角
            path.quadTo(0, height, 0, height - bottomLeftRadius);
            //左边线
            path.lineTo(0, topLeftRadius);
            //闭合区间
            path.quadTo(0, 0, topLeftRadius, 0);

            canvas.clipPath(path);
        }

        // Runs after clipPath, so the image is drawn inside the rounded shape.
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //在布局的时候拿到控件的宽高
        width = getWidth();
        height = getHeight();
    }

}
