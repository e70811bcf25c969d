/*
 * Draws a square prize wheel split into mItemCount equal slices. Each slice gets a color, a label
 * written along its arc and an icon. The setters only store arrays, URLs and colors without
 * invalidating, so new values appear at the next draw. onMeasure forces a square and records the
 * diameter, padding and center that onDraw relies on. Every onDraw fetches all slice icons and the
 * background image through HttpHelper, then paints the background color, the background image and
 * the slices clockwise, starting from the top.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zentaria.iportal.utils.HttpHelper;

@SuppressLint("DrawAllocation")
public class AtyLuckyTurntableView extends View {

	//  能成功解析的图标URL数组，对应mItemCount
	private String[] mImgs = new String[]{};
	//文字数组 mStrs  对应mItemCount
	private String[] mStrs = new String[]{};
	//饼状图的填充颜色 mIntColors   对应mItemCount
	private String[] mIntColors = new String[]{};
	//饼状图的个数  注意一定要与mIntColors，mStrs，mImgs一致
	private int mItemCount = 0;
	//背景色  默认白色
	private int mbg = Color.WHITE;
	//背景图URL
	private String backgUrl = null;
	//饼状图区域
	private RectF mRange = new RectF();
	//控件内部的宽度（去除Padding）
	private int mRadius;
	//画笔
	private Paint mArcPaint;
	private Paint mTextPaint;
	//旋转的角度
	private volatile float mStartAngle = 270;
	//半径的中点
	private int cx;
	//图片数组
	private Bitmap[] mImgsBitmap;
	//背景图的图片
	private Bitmap mbgBitmap;
	//文字大小
	private float mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, getResources()
			.getDisplayMetrics());

	/**
	 * 设置饼状图颜色列表
	 *
	 * @param mtura
	 */
	public    void setIntColors(String[]  mtura){

		mIntColors=mtura;
	}
	/**
	 * 设置文字列表
	 * @param mtura
	 */
	public     void  setStrs( String[]  mtura){
		mStrs=mtura;

	}
	/**
	 * 设置背景图URL 地址
	 * @param mtura
	 */
	public     void  setbgSurround( String    mtura){
		backgUrl=mtura;
	}
	/**
	 * 设置背景色
	 */
	public     void  setbgcolor( int    mtura){
		mbg=mtura;

	}

	public AtyLuckyTurntableView(Context context) {
		super(context);
	}

	public AtyLuckyTurntableView(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
	}

	/**
	 * 设置内环图标列表
	 * @param mtura
	 */
	public    void  setmImgs(String[]  mtura){
		mImgs= mtura;
	}
	/**
	 * 设置mItemCount
	 */
	public    void  setmItemCount(int  mtura){
		// Every array must hold at least this many entries, because onDraw indexes each of them
		// from 0 to mItemCount - 1.
		mItemCount= mtura;
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		mArcPaint = new Paint();
		mArcPaint.setAntiAlias(true);
		mArcPaint.setDither(true);
		mTextPaint = new Paint();
		mTextPaint.setColor(0xFF000000);

		mTextPaint.setTextSize(mTextSize);
		// 圆弧

		mRange = new RectF(getPaddingLeft(), getPaddingLeft(), mRadius + getPaddingLeft(), mRadius + getPaddingLeft());

		//初始化圆饼图片
		mImgsBitmap=new Bitmap[mItemCount];
		for (int i = 0; i < mItemCount; i++) {
			//逐个加载图片

			Bitmap       xxmyT= new HttpHelper().fetchBitmap(mImgs[i]);
			mImgsBitmap[i]=xxmyT;
		}

		mbgBitmap= new HttpHelper().fetchBitmap(backgUrl);

		canvas.drawColor(mbg);
		int paddingLeftTOP= left;
		if (mbgBitmap != null)
			canvas.drawBitmap(mbgBitmap, null, new Rect(paddingLeftTOP/2, paddingLeftTOP/2, getMeasuredWidth()-left/2,getMeasuredWidth()-left/2), null);



		float tmpAngle = mStartAngle;
		// Worked example: 6 items give 60° per slice. With 0 items the division yields infinity,
		// but the loop then never runs.
		float sweepAngle = 360.0f / mItemCount;
		//遍历
		for (int i = 0; i < mItemCount; i++) {
			// Color.parseColor accepts strings such as "#RRGGBB" and throws
			// IllegalArgumentException for any other format.
			mArcPaint.setColor(Color.parseColor(mIntColors[i]));
			//绘制扇形
			canvas.drawArc(mRange, tmpAngle, sweepAngle, true, mArcPaint);
			//绘制文本
			Path path = new Path();
			path.addArc(mRange, tmpAngle, sweepAngle);
			float textWidth = mTextPaint.measureText(mStrs[i]);
			// The circle's circumference is π·mRadius, so each slice's arc is π·mRadius/n long.
			// Half of that, minus half the text width, centers the label. Worked example: mRadius
			// 600, n 6 and a 40 px label give about 157 - 20 = 137.
			float hOffset = (float) (mRadius * Math.PI / mItemCount / 2 - textWidth / 2);
			// A positive vOffset puts the text on the inner side of this clockwise arc: 600/2/6 =
			// 50 px in from the rim.
			float vOffset = mRadius / 2f / 6;


			canvas.drawTextOnPath(mStrs[i], path, hOffset, vOffset, mTextPaint);
			//绘制圆图标
			int imgWidth = mRadius / 4;
			// This is the slice's middle angle in radians, so the icon sits on the slice's
			// bisector at radius/1.6 from the center. For mRadius 600 that is 187 px.
			float angle = (float) ((tmpAngle + 180f / mItemCount) * (Math.PI / 180));
			int x = (int) (cx + mRadius / 2f / 1.6 * Math.cos(angle));
			int y = (int) (cx + mRadius / 2f / 1.6* Math.sin(angle));
			//图标范围
			Rect rect = new Rect(x - imgWidth / 4, y - imgWidth / 4, x + imgWidth / 4, y + imgWidth / 4);
			if (mImgsBitmap[i] != null)
				canvas.drawBitmap(mImgsBitmap[i], null, rect, null);

			// 更新到下一个扇形的起始角度
			tmpAngle += sweepAngle;
		}

	}

	private int left;

	/**
	 * 控件为正方形，边长取测量宽高中的较小值
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The side is the smaller of the parent-allowed width and height. cx and left are stored
		// here for onDraw.
		int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
		mRadius = width - getPaddingLeft() - getPaddingRight();
		 left = this.getPaddingLeft();
		 cx=width/2;
		setMeasuredDimension(width, width);
	}
}
