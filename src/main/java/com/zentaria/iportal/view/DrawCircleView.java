/*
 * Draws a circular progress gauge on an ImageView: a thick gray outer ring, a thin gray inner
 * circle, a colored arc for the progress, and three centered lines of text. Callers pass values
 * through setPercentAndColor, which turns the percent text into a sweep angle and asks for a
 * redraw.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportalandroid.R;

public class DrawCircleView extends ImageView{
	private int percent = 0;
	private String strPercent = "" ,planCourse = "" ,actualCourse = "";
	private int percentColor;
	private Context context;
	private Paint paint;
	public DrawCircleView(Context context) {
		super(context);
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
	}
	
	public DrawCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	public DrawCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		// Width is used for both center coordinates, so the drawing assumes a square view.
		int centreX = getWidth() / 2;
		int defRadius = getWidth() / 2;
		// 间隔
		int interval = 8;
		
		int width = AppUtil.dip2px(context, 8f);
		// 外层背景
		paint.setColor(getResources().getColor(R.color.work_plan_gary));
		paint.setStrokeWidth(width);
		// Shrinking the radius by half the stroke keeps the ring inside the view; for a 200px
		// width and 16px stroke the radius is 92, so the outer edge lands at 100.
		canvas.drawCircle(centreX, centreX,defRadius -width/2,  paint);
		
		// 进度弧所在矩形
		RectF rect = new RectF();
		// Inset by half the stroke so the arc lies exactly over the outer gray ring.
		rect.left = width/2;
		rect.top = width/2;
		rect.bottom = getWidth() - width/2;
		rect.right = getWidth()-width/2;
		
		// 背景
		paint.setStrokeWidth(1);
		paint.setColor(getResources().getColor(R.color.work_plan_gary));
		canvas.drawCircle(centreX, centreX, defRadius - width - interval ,paint);
		
		// 百分比
		paint.setStrokeWidth(width);
		paint.setColor(percentColor);
		// Angle 90 is the bottom of the circle on Android's clockwise canvas, so progress grows
		// clockwise from six o'clock.
		canvas.drawArc(rect, 90, percent, false, paint);
		
		// 文字
		paint.setStrokeWidth(0.5f);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(AppUtil.sp2px(context, 18));
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(strPercent, getWidth()/2,getWidth()/2 - AppUtil.dip2px(context, 8) , paint);
		paint.setTextSize(AppUtil.sp2px(context, 10));
		canvas.drawText("应修:"+planCourse, getWidth()/2, getWidth()/2 + AppUtil.sp2px(context, 10), paint);
		paint.setTextSize(AppUtil.sp2px(context, 10));
		canvas.drawText("已修:"+actualCourse, getWidth()/2, getWidth()/2+AppUtil.sp2px(context, 11) * 2, paint);
		
		
		super.onDraw(canvas);
	}
	
	public void setPercentAndColor(String strPercent, String planCourse,String actualCourse, int color){
		this.strPercent = strPercent;
		this.planCourse = planCourse;
		this.actualCourse = actualCourse;
		// 去掉末尾的"%"后换算成角度
		int percent = (int) (((Float.parseFloat(strPercent.substring(0, strPercent.length() - 1))) / 100 * 360));
		this.percent = percent;
		this.percentColor = color;
		// postInvalidate allows this setter to be called off the UI thread.
		postInvalidate();
	}
}
