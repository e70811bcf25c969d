/*
 * Draws a fixed twelve-month line chart of up to two series of amounts and lets the user tap a
 * month column to show that month's amount. setData must run first: it stores both series, takes
 * the display size, converts the dp and sp defaults to pixels, and derives the column width and
 * value scale that onDraw and cashToY share. Each onDraw records a hit rectangle and an amount for
 * every plotted point in pointBeans. onTouchEvent searches those rectangles, stores the selection
 * and requests a redraw, which paints the highlight column and the amount label.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.zentaria.iportal.bean.LineChartNode;
import com.zentaria.iportal.bean.PointBean;
import com.zentaria.iportal.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DrawAllocation")
public class ChartView extends View {
    private Context context;
    private Paint axisPaint;
    private Paint gridPaint;
    private Paint primaryPaint, secondaryPaint, whitePaint;
    private Paint highlightPaint; //高亮
    private Paint tooltipPaint;

    public float originX = 30, originY = 220;       //原点坐标
    public float chartWidth;                        //图表宽度
    public float axisHeight = 200;                  //纵轴高度
    private float topPadding = 20;
    public float monthWidth;
    public float labelOffset;                             //标签偏移量

    private float gap = 5;                          //间隙
    private float textSize = 12;                    //文字大小
    private float pointRadius = 5;                  //点半径

    /**
     * Pixel height between adjacent horizontal grid lines; the five lines split the axis height
     * minus the top padding.
     */
    public float valueStep; //每5分代表的高度
    /**
     * Amount that one valueStep stands for: a fifth of the rounded axis maximum, truncated to int.
     * A maximum of 1500 gives 300 per grid line.
     */
    public int valueUnit;//单位价格,根据数据最大值设置基准最大值

    /**
     * An empty string means nothing is selected; onDraw draws the highlight and tooltip only when
     * it is non-empty.
     */
    private String selectedCash = "";   //选中的金额
    private int viewWidth, viewHeight;

    private float selectedX;            //选中x坐标
    /**
     * Hit rectangle of the selected column, set together with selectedCash, so onDraw can read it
     * whenever selectedCash is non-empty.
     */
    private RectF selectedRect;
    /**
     * Filled by onDraw with one entry per plotted point of either series, primary entries first,
     * and scanned by onTouchEvent.
     */
    private List<PointBean> pointBeans = new ArrayList<>();
    public String[] monthLabels;

    public List<LineChartNode> primarySeries;
    public List<LineChartNode> secondarySeries;

    public ChartView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Maps an amount string to a y pixel: originY minus the amount scaled by valueStep per
     * valueUnit. With valueUnit 300, an amount of 600 lands two grid lines above the origin. A
     * string that does not parse as a float returns -999, which is above the top of the view.
     */
    private float cashToY(String cash) {
        float newCash;
        try {
            newCash = Float.parseFloat(cash);
        } catch (Exception e) {
            return -999;
        }
        try {
            return originY - newCash * valueStep / valueUnit;
        } catch (Exception e) {
            return newCash;
        }
    }

    //根据数据获取纵轴最大值,取500的倍数

    public static float maxCash(List<LineChartNode> primarySeries, List<LineChartNode> secondarySeries) {
        // Both maxima start at 0, so negative amounts never raise them, and null or empty lists
        // leave the result at the 500 floor. Unlike cashToY, an unparsable amount here throws
        // NumberFormatException out of the method.
        float primary = 0, secondary = 0;
        if (primarySeries != null) {
            for (int i = 0; i < primarySeries.size(); i++) {
                float newPrimaryCash = Float.parseFloat(primarySeries.get(i).getCash());
                if (newPrimaryCash - primary > 0) {
                    primary = newPrimaryCash;
                }
            }
        }
        if (secondarySeries != null) {
            for (int i = 0; i < secondarySeries.size(); i++) {
                float newSecondaryCash = Float.parseFloat(secondarySeries.get(i).getCash());
                if (newSecondaryCash - secondary > 0) {
                    secondary = newSecondaryCash;
                }
            }
        }
        float base = 500;
        float max = primary > secondary ? primary : secondary;
        if (max <= base) {
            return base;
        }
        // Rounds up to the next multiple of 500. 1200 gives ceil(2.4) = 3, so 1500,
        // and 1300 also gives 1500.
        return base * (float) Math.ceil(max / base);
    }

    /**
     * Must run before the view is measured and drawn, because onMeasure and onDraw read the sizes
     * it derives; the Display supplies the full screen size used as the view size.
     */
    public void setData(List<LineChartNode> primary, List<LineChartNode> secondary, Display display) {
        monthLabels = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        this.primarySeries = primary;
        this.secondarySeries = secondary;
        this.viewWidth = display.getWidth();
        this.viewHeight = display.getHeight();
        this.originX = CommonUtils.dpToPx(context, originX);
        this.chartWidth = viewWidth - 2 * originX;
        this.topPadding = CommonUtils.dpToPx(context, topPadding);
        // Twelve equal month columns share the chart width minus the top padding.
        this.monthWidth = (chartWidth - topPadding) / monthLabels.length;
        // Points and labels sit a third of the way into their column: for month m the x is originX
        // + m*monthWidth - labelOffset, which equals originX + (m-1)*monthWidth + monthWidth/3.
        this.labelOffset = 2 * monthWidth / 3;
        this.originY = CommonUtils.dpToPx(context, originY);
        this.axisHeight = CommonUtils.dpToPx(context, axisHeight);
        this.gap = CommonUtils.dpToPx(context, gap);
        this.valueStep = (axisHeight - topPadding) / 5;
        // The maximum goes through maxCash so that each grid label is a round number: 1200 rounds
        // to 1500, valueUnit becomes 300, and the labels read 300 to 1500.
        valueUnit = (int) (maxCash(this.primarySeries, this.secondarySeries) / 5);
        this.textSize = CommonUtils.spToPx(context, textSize);
        this.pointRadius = CommonUtils.dpToPx(context, pointRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //设置画笔
        axisPaint = new Paint();
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(Color.BLACK);
        axisPaint.setTextSize(textSize);

        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.parseColor("#808b98"));

        primaryPaint = new Paint();
        primaryPaint.setStyle(Paint.Style.FILL);
        primaryPaint.setAntiAlias(true);
        primaryPaint.setColor(Color.parseColor("#50C027"));
        primaryPaint.setTextSize(textSize);
        primaryPaint.setStrokeWidth(4);

        secondaryPaint = new Paint();
        secondaryPaint.setStyle(Paint.Style.FILL);
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setColor(Color.parseColor("#EF4356"));
        secondaryPaint.setTextSize(textSize);
        secondaryPaint.setStrokeWidth(4);

        whitePaint = new Paint();
        whitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setTextSize(textSize);

        highlightPaint = new Paint();
        highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(Color.parseColor("#F6F6F6"));
        highlightPaint.setTextSize(textSize);

        tooltipPaint = new Paint();
        tooltipPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        tooltipPaint.setAntiAlias(true);
        tooltipPaint.setColor(Color.BLACK);
        tooltipPaint.setTextSize(textSize);

        // Vertical axis from originY up by axisHeight, followed by two short strokes that form an
        // arrowhead at its top.
        canvas.drawLine(originX, originY - axisHeight, originX, originY, axisPaint);
        canvas.drawLine(originX, originY - axisHeight, originX - 3, originY - axisHeight + 6, axisPaint);
        canvas.drawLine(originX, originY - axisHeight, originX + 3, originY - axisHeight + 6, axisPaint);
        canvas.drawLine(originX, originY, originX + chartWidth, originY, gridPaint);

        canvas.drawLine(originX + chartWidth, originY, originX + chartWidth - 6, originY - 3, axisPaint);
        canvas.drawLine(originX + chartWidth, originY, originX + chartWidth - 6, originY + 3, axisPaint);

        canvas.drawText("月份", originX + chartWidth, originY + gap * 3, axisPaint);
        canvas.drawText("金额", originX + gap, originY - axisHeight, axisPaint);

        //画选中的高亮
        if (!selectedCash.equals("")) {
            canvas.drawRect(selectedRect.left, originY - axisHeight + topPadding, selectedRect.right, originY, highlightPaint);
        }

        // Five grid lines, one valueStep apart, each labelled at the left edge with valueUnit
        // times its index.
        for (int i = 0; i < 5; i++) {
            canvas.drawLine(originX, originY - (i + 1) * valueStep, originX + chartWidth, originY - (i + 1) * valueStep, gridPaint);
            try {
                canvas.drawText(String.valueOf(valueUnit * (i + 1)), 5, originY - (i + 1) * valueStep + 5, axisPaint);
            } catch (Exception e) {

            }
        }
        canvas.drawText("0", 10, originY + gap * 3, axisPaint);

        // A short tick at the right edge of each month column, with the month number under the
        // column.
        for (int i = 0; i < 12; i++) {
            canvas.drawLine(originX + (i + 1) * monthWidth, originY, originX + (i + 1) * monthWidth, originY - gap, gridPaint);
            canvas.drawText(monthLabels[i], originX + (i + 1) * monthWidth - labelOffset, originY + gap * 3, axisPaint);
        }

        if (primarySeries != null) {
            for (int i = 0; i < primarySeries.size(); i++) {
                // The month field is read as a 1-based month number that picks the column, so a
                // value outside 1 to 12 places the point outside the labelled columns.
                int m = Integer.parseInt(primarySeries.get(i).getMouth());
                PointBean pointBean = new PointBean();
                // The hit rectangle covers the whole column from the top of the view to the
                // baseline, so a tap anywhere in that column selects this point.
                pointBean.rectF = new RectF(originX + (m - 1) * monthWidth, 0, originX + m * monthWidth, originY);
                pointBean.dushu = primarySeries.get(i).getCash();
                pointBean.x = originX + m * monthWidth - labelOffset;
                pointBeans.add(pointBean);
                // The first point has no predecessor; each later point is joined to the previous
                // list entry, whose column is held in lastIndex, so the line follows list order,
                // not month order.
                if (i == 0) {
                    canvas.drawCircle(originX + m * monthWidth - labelOffset, cashToY(primarySeries.get(i).getCash()), pointRadius, primaryPaint);
                    lastIndex = m;
                } else {
                    canvas.drawCircle(originX + m * monthWidth - labelOffset, cashToY(primarySeries.get(i).getCash()), pointRadius, primaryPaint);
                    canvas.drawLine(originX + lastIndex * monthWidth - labelOffset, cashToY(primarySeries.get(i - 1).getCash()),
                            originX + m * monthWidth - labelOffset, cashToY(primarySeries.get(i).getCash()), primaryPaint);
                    lastIndex = m;
                }
            }
        }
        if (secondarySeries != null) {
            for (int i = 0; i < secondarySeries.size(); i++) {
                // Plotted the same way as the primary series but in the secondary colour; its
                // entries are added to pointBeans after the primary ones.
                int m = Integer.parseInt(secondarySeries.get(i).getMouth());
                PointBean pointBean = new PointBean();
                pointBean.rectF = new RectF(originX + (m - 1) * monthWidth, 0, originX + m * monthWidth, originY);
                pointBean.dushu = secondarySeries.get(i).getCash();
                pointBean.x = originX + m * monthWidth - labelOffset;
                pointBeans.add(pointBean);
                if (i == 0) {
                    canvas.drawCircle(originX + m * monthWidth - labelOffset, cashToY(secondarySeries.get(i).getCash()), pointRadius, secondaryPaint);
                    lastIndex = m;
                } else {
                    canvas.drawCircle(originX + m * monthWidth - labelOffset, cashToY(secondarySeries.get(i).getCash()), pointRadius, secondaryPaint);
                    canvas.drawLine(originX + lastIndex * monthWidth - labelOffset, cashToY(secondarySeries.get(i - 1).getCash()),
                            originX + m * monthWidth - labelOffset, cashToY(secondarySeries.get(i).getCash()), secondaryPaint);
                    lastIndex = m;
                }
            }
        }
        // Marks the selected amount with a dot at its point and a ￥-prefixed label offset up and
        // to the right by gap.
        if (!selectedCash.equals("")) {
            canvas.drawCircle(selectedX, cashToY(selectedCash), pointRadius, tooltipPaint);
            canvas.drawText("￥" + selectedCash, selectedX + gap, cashToY(selectedCash) - gap, tooltipPaint);
        }
    }

    /**
     * Column of the previous point in the series being drawn, shared by both plotting loops in
     * onDraw.
     */
    private int lastIndex;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (chartWidth > viewWidth) {
            //说明当前控件不足以容纳该图表，需要拓展控件宽度，使其可左右滑动
            setMeasuredDimension((int) (monthWidth * monthLabels.length + originX + 50), viewHeight);
        } else {
            // Otherwise the view takes the full display size stored by setData and ignores the
            // measure specs passed in.
            setMeasuredDimension(viewWidth, viewHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each matching rectangle overwrites the selection, so the last match wins: when both
            // series have a point in the tapped month, the secondary series' amount is shown.
            for (int i = 0; i < pointBeans.size(); i++) {
                if (pointBeans.get(i).rectF.contains(event.getX(), event.getY())) {
                    PointBean pointBean = pointBeans.get(i);
                    selectedX = pointBean.x;
                    selectedCash = pointBean.dushu;
                    selectedRect = pointBean.rectF;
                    // Schedules onDraw, which reads the new selection.
                    postInvalidate();
                }
            }
        }
        // Returning true consumes every touch event, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }
}
