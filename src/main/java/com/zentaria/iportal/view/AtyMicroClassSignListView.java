/*
 * Wraps a ListView to carve selected corners into rounded shapes and, optionally, to measure
 * itself at full height inside a scroll view. Corners are chosen by summing the decimal flags 1,
 * 10, 100 and 1000; hasCornerFlag tests each one. In each onDraw, addCornerPaths appends a
 * square-minus-quarter-circle outline for every chosen corner to the shared path. The canvas clip
 * then excludes that path. The radius is given in dp and converted to pixels with the display
 * density.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ListView;

public class AtyMicroClassSignListView extends ListView {

  public static final int CORNER_NONE = 0;
  public static final int CORNER_TOP_LEFT = 1;
  public static final int CORNER_BOTTOM_LEFT = 100;
  public static final int CORNER_BOTTOM_RIGHT = 1000;
  public static final int CORNER_TOP_RIGHT = 10;

  private RectF rect;
  private float radius;
  private float density;
  private Paint paint;
  private Path path;
  private int strokeWidth;
  private boolean isInScrollView = false;
  /**
   * The default of 1100 rounds only the two bottom corners.
   */
  private int cornerType = CORNER_BOTTOM_LEFT + CORNER_BOTTOM_RIGHT;

  public AtyMicroClassSignListView(Context context) {
    this(context, null);
  }

  public AtyMicroClassSignListView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AtyMicroClassSignListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize();
  }

  private void initialize(){
    density = this.getResources().getDisplayMetrics().density;

    paint = new Paint();
    path = new Path();
    rect = new RectF();
    // The default radius is 7 dp, converted to pixels by density.
    radius = 7 * density;
    strokeWidth = 0;
  }

  /**
   * 根据自定义的圆角信息生成需要的圆角path
   */
  private void addCornerPaths(Path path ,int width, int height) {
    // 需要改左上角
    if (hasCornerFlag(cornerType, CORNER_TOP_LEFT)) {
      // Each corner block traces the region between the square corner and its quarter-circle arc,
      // so clipping it away leaves a rounded edge.
      path.moveTo(radius, 0);
      path.lineTo(0, 0);
      path.lineTo(0, radius);
      rect.set(0, 0, radius * 2, radius * 2);
      path.arcTo(rect, 180, 90);
    }
    // 需要改左下角
    if (hasCornerFlag(cornerType, CORNER_BOTTOM_LEFT)) {
      path.moveTo(0, height - radius);
      path.lineTo(0, height);
      rect.set(0, height - 2 * radius, 0 + 2 * radius, height);
      // Oval angles start at three o'clock and run clockwise: 90 is the bottom and 180 the left.
      // This arc therefore follows the bottom-left quarter.
      path.arcTo(rect, 90, 90);
      path.lineTo(radius, height);
    }
    // 需要改右下角
    if (hasCornerFlag(cornerType, CORNER_BOTTOM_RIGHT)) {
      path.moveTo(width, height - radius);
      path.lineTo(width, height);
      path.lineTo(width - radius, height);
      rect.set(width - 2 * radius, height - 2 * radius, width, height);
      path.arcTo(rect, 90, -90);
    }
    // 需要改右上角
    if (hasCornerFlag(cornerType, CORNER_TOP_RIGHT)) {
      path.moveTo(width - radius, 0);
      path.lineTo(width, 0);
      path.lineTo(width, radius);
      rect.set(width - 2 * radius, 0, width, 0 + 2 * radius);
      path.arcTo(rect, 0, -90);
    }
  }

  private boolean hasCornerFlag(int cornerType, int corner) {
    // Worked example with the default 1100: for 100, 1100 % 200 = 100 >= 100, so it is set. For
    // 10, 1100 % 20 = 0, so it is not set. For 1000, 1100 % 2000 = 1100, so it is set. The test
    // works because each flag is a distinct decimal digit that is 0 or 1.
    return (cornerType % (corner * 2)) >= corner;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    int width = this.getWidth();
    int height = this.getHeight();
    paint.setColor(Color.TRANSPARENT);
    paint.setAntiAlias(true);
    paint.setStrokeWidth(strokeWidth);

    // 根据使用者的使用情况添加圆角区域
    addCornerPaths(path, width, height);

    // 裁剪掉圆角区域
    canvas.clipPath(path, Region.Op.DIFFERENCE);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if(isInScrollView){
      // A measure spec keeps its size in the low 30 bits. MAX_VALUE >> 2 is the largest size that
      // fits, so AT_MOST with it makes ListView measure every row and report their full height.
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }else{
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  /**
   * 设置圆角属性 1、10、100、1000 相加组合设置圆角方式
   */
  public void setCornerType(int type) {
    cornerType = type;
  }

  /**
   * 设置listview是否在scrollview中  需要全部展开刷新
   */
  public void setIsInScrollView(boolean isInScrollView) {
    this.isInScrollView = isInScrollView;
    // invalidate only redraws. The new measuring mode takes effect on the next layout pass.
    this.invalidate();
  }

  /**
   * 设置圆角半径(dp)
   */
  public void setR(float r) {
    // r is in dp. Worked example: 5 dp on a density 2 screen gives a 10 px radius.
    radius = r * density;
  }

  /**
   * 设置圆角线的宽度
   */
  public void setStrokeWidth(int width){
    strokeWidth = width;
  }
}
