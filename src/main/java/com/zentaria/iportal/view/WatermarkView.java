/*
 * Draws an oval stamp: an outlined oval crossed by two horizontal lines, with a caption above the
 * upper line, the main text between the lines and a caption below the lower line. Captions, their
 * sizes and the date come from the WaterMark style attributes, falling back to string resources
 * and today's date as yyyy.MM.dd. setInfo, called from the constructor, scales all three text
 * sizes by screen width. The main text is the date alone for STYLE_DATE, or the user token plus
 * the date for STYLE_NAME_DATE. clearCanvas hides the stamp until setContent, setDate or setStyle
 * clears the flag and redraws.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportalandroid.R;

import java.util.Date;

/**
 * 椭圆印章样式的水印
 */
@SuppressLint("DrawAllocation")
public class WatermarkView extends View {
    public static int STYLE_DATE = 1;
    public static int STYLE_NAME_DATE = 2;
    private static float DEFAULT_SIZE = 25; // 默认文字大小
    private float scale; // 比例
    private float viewWidth; // View的宽度
    private float viewHeight; // View的高度

    private float halfWidth;
    private float halfHeight;
    private float mainTextSize; // 中间主文字大小（默认25）
    private float topTextSize; // 顶部文字大小
    private float bottomTextSize; // 底部文字大小

    private float padding; // 内边距，同时作为描边宽度
    private String topText;
    private String bottomText;
    private Paint fillPaint;
    private Paint strokePaint;
    private RectF ovalRect;
    private Context context;

    private String dateText;

    private Display display;

    private float screenWidth = 720;

    /**
     * When non-zero, these replace the view's own size in onDraw; setWidthHeight does not redraw,
     * so they take effect on the next draw.
     */
    private int widthOverride;
    private int heightOverride;

    private int style;

    /**
     * While true, onDraw returns before drawing anything.
     */
    private boolean cleared;

    public WatermarkView(Context context, AttributeSet attrs) {
        super(context, attrs);

        style = STYLE_DATE;

        this.context = context;
        // 初始化参数
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WaterMark);
        topText = TextUtils.isEmpty(ta.getString(R.styleable.WaterMark_topText)) ? context.getResources().getString(R.string.internal_information3) : ta.getString(R.styleable.WaterMark_topText);
        bottomText = TextUtils.isEmpty(ta.getString(R.styleable.WaterMark_bottomText)) ? context.getResources().getString(R.string.internal_information2) : ta.getString(R.styleable.WaterMark_bottomText);

        dateText = TextUtils.isEmpty(ta.getString(R.styleable.WaterMark_content)) ? DateUtils3.formatDate(new Date(), "yyyy.MM.dd") : ta.getString(R.styleable.WaterMark_content);

        // The sizes read here are unscaled; setInfo multiplies them at the end of the constructor.
        topTextSize = ta.getFloat(R.styleable.WaterMark_topTextSize, DEFAULT_SIZE);
        bottomTextSize = ta.getFloat(R.styleable.WaterMark_bottomTextSize, DEFAULT_SIZE);
        mainTextSize = DEFAULT_SIZE;
        // A padding of 1 is both the oval's inset and its stroke width, which keeps the outline
        // inside the view.
        padding = 1;
        ta.recycle();

        setInfo();
    }

    /**
     * @return 将x/y换算为截断保留两位小数的数值
     */
    private double fractionToDouble(int x, int y) {
        int quotient = x / y;
        int remainder = x % y * 10;
        return Float.parseFloat(quotient + "." + remainder / y + remainder % y * 10 / y);
    }

    /**
     * @return 椭圆在中间文字上下横线高度处的横向半宽
     */
    private float getXPoint() {
        // Solves the ellipse equation x²/a² + y²/b² = 1 for x at y = mainTextSize/2 + 4 from the
        // centre. Example: halfWidth 100, halfHeight 50 and mainTextSize 25 give y = 16.5 and 1 -
        // 272.25/2500 = 0.8911, for a half-width of about 94.4, so each line ends on the oval.
        return (float) Math.sqrt(halfWidth * halfWidth * (1 - (mainTextSize / 2 + 4) * (mainTextSize / 2 + 4) / (halfHeight * halfHeight)));
    }

    /**
     * 清空画布
     */
    public void clearCanvas() {
        // The next onDraw clears the view instead of drawing the stamp, until new content is set.
        cleared = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cleared) {
            return;
        }
        // A zero override falls back to the view's current size.
        viewWidth = widthOverride == 0 ? getWidth() : widthOverride;
        viewHeight = heightOverride == 0 ? getHeight() : heightOverride;
        halfWidth = (viewWidth - padding) / 2;
        halfHeight = (viewHeight - padding) / 2;
        canvas.drawColor(Color.TRANSPARENT);

        // Both paints are recreated, and the water_mark colour re-read, on each draw.
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.water_mark));
        fillPaint.setTextSize(DEFAULT_SIZE);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.water_mark));
        strokePaint.setStrokeWidth(padding);


        fillPaint.setTextAlign(Paint.Align.CENTER);
        //左，上，右，下
        ovalRect = new RectF(padding, padding, viewWidth - padding, viewHeight - padding);
        canvas.drawOval(ovalRect, strokePaint);

        // The two lines sit 4 pixels beyond half the main text size, above and below the centre;
        // with halfHeight 50 and mainTextSize 25 they fall at y 33.5 and 66.5.
        canvas.drawLine(halfWidth - getXPoint(), (halfHeight - mainTextSize / 2 - 4), halfWidth + getXPoint(), (halfHeight - mainTextSize / 2 - 4), strokePaint);
        canvas.drawLine(halfWidth - getXPoint(), (halfHeight + mainTextSize / 2 + 4), halfWidth + getXPoint(), (halfHeight + mainTextSize / 2 + 4), strokePaint);
        // 顶部文字
        fillPaint.setTextSize(topTextSize);
        // The top caption's baseline is the midpoint between topTextSize and the upper line; with
        // the numbers above and topTextSize 25 it is (33.5 + 25) / 2 = 29.25.
        canvas.drawText(topText, halfWidth, ((halfHeight - mainTextSize / 2 - 4) + topTextSize) / 2, fillPaint);

        // 中间主要显示的文字
        fillPaint.setTextSize(mainTextSize);
        // Any style other than these two constants draws no middle text.
        if (style == STYLE_DATE) {
            // The baseline is at halfHeight + mainTextSize/2 - 4, which is 58.5 in the example,
            // inside the band between the lines.
            canvas.drawText(dateText, halfWidth, (halfHeight + mainTextSize / 2 - 4), fillPaint);
        } else if (style == STYLE_NAME_DATE) {
            String name = App.getInstance().getUserToken() + " " + dateText;
            canvas.drawText(name, halfWidth, (halfHeight + mainTextSize / 2 - 4), fillPaint);
        }
        // 底部文字
        fillPaint.setTextSize(bottomTextSize);
        // The bottom baseline is halfHeight, plus half of (mainTextSize/2 + halfHeight + 4), plus
        // bottomTextSize/2, minus 10. With the example numbers and bottomTextSize 25 that is 50 +
        // 33.25 + 12.5 - 10 = 85.75.
        canvas.drawText(bottomText, halfWidth, halfHeight + (mainTextSize / 2 + halfHeight + 4) / 2 + bottomTextSize / 2 - 10, fillPaint);
    }

    public void setContent(String content) {
        this.dateText = content;
        cleared = false;
        postInvalidate();
    }

    public void setDate(String date) {
        // Slashes become dots, matching the separator of the default yyyy.MM.dd format.
        dateText = date.replace("/", ".");
        cleared = false;
        postInvalidate();
    }

    /**
     * 由于屏幕宽度不一致，故这里设置缩放比例，在不同的手机上，展示的效果是一样的
     */
    public void setInfo() {
        try {
            if (CommonUtils.getScreenSizeList(CommonUtils.getCurrentActivity()) != null) {
                // The width is the first entry of getScreenSizeList. A null list falls back to
                // 720, and an exception keeps the previous value, which is 720 on the first call.
                screenWidth = ((Integer) CommonUtils.getScreenSizeList(CommonUtils.getCurrentActivity()).get(0)).intValue();
            } else screenWidth = 720;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dividing by 721 keeps the factor just under 1 on a 720-pixel screen; on a 1080-pixel
        // screen it is about 1.498, turning a size of 25 into about 37.45.
        scale = ratio(screenWidth, 720 + 1);
        // Each call multiplies the current sizes again, so the factor compounds if setInfo runs
        // more than once.
        topTextSize = scale * topTextSize;
        bottomTextSize = scale * bottomTextSize;
        mainTextSize = scale * mainTextSize;
    }

    public void setStyle(int style) {
        this.style = style;
        cleared = false;
        postInvalidate();
    }

    public void setWidthHeight(int width, int height) {
        widthOverride = width;
        heightOverride = height;
    }

    /**
     * @return 计算x,y的比例
     */
    private float ratio(float x, float y) {
        return (float) x / y;

    }
}
