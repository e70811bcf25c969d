/*
 * Draws a prize wheel: a square view with an optional background picture, then one equal pie
 * sector per item, each filled with its colour, labelled along its arc and marked with an icon.
 * The label, colour and image arrays set by the caller must hold at least mItemCount entries.
 * Every onDraw fetches the icon and background bitmaps again through HttpClientUtil. A fetch that
 * throws InterruptedException or ExecutionException leaves that picture out.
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

import com.zentaria.iportal.utils.HttpClientUtil;

import java.util.concurrent.ExecutionException;

@SuppressLint("DrawAllocation")
public class AtyLuckyTurntableView02 extends View {

	private Paint mArcPaint;
	private Paint mTextPaint;
	private RectF mRange = new RectF();
	private int mRadius;
	private int mPadding;
	/**
	 * Canvas angles run clockwise from three o'clock, so 270 starts the first sector at twelve
	 * o'clock.
	 */
	private volatile float mStartAngle = 270;
	private int mCenter;
	private float mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
					12, getResources().getDisplayMetrics());
	private Bitmap[] mImgsBitmap;
	private String[] mStrs = new String[0];
	private String[] mColors = new String[0];
	private String[] mImgs = new String[0];
	private int mItemCount = 0;
	private Bitmap mBgBitmap;
	/**
	 * As an ARGB int, -1 is opaque white.
	 */
	private int bgcolor = -1;
	private String bgSurround = null;

	public AtyLuckyTurntableView02(Context context) {
		super(context);
	}

	public AtyLuckyTurntableView02(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStrs(String[] mStrs) {
		this.mStrs = mStrs;
	}

	public void setIntColors(String[] mColors) {
		this.mColors = mColors;
	}

	public void setmImgs(String[] mImgs) {
		this.mImgs = mImgs;
	}

	public void setmItemCount(int mItemCount) {
		this.mItemCount = mItemCount;
	}

	public void setbgcolor(int bgcolor) {
		this.bgcolor = bgcolor;
	}

	public void setbgSurround(String bgSurround) {
		this.bgSurround = bgSurround;
	}

	/**
	 * 为了使圆盘的中心与该自定义控件的中心一样
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = Math.min(getMeasuredWidth(), getMeasuredHeight());

		// mRadius holds the disc's full width inside the padding, not half of it. A 720 by 1000
		// view with 30 px side padding gives width 720, mRadius 660 and mCenter 360.
		mRadius = width - getPaddingLeft() - getPaddingRight();
		mPadding = getPaddingLeft();

		mCenter = width / 2;

		setMeasuredDimension(width, width);
	}

	@Override
	protected void onDraw(Canvas mCanvas) {
		super.onDraw(mCanvas);

		mArcPaint = new Paint();
		mArcPaint.setAntiAlias(true);
		mArcPaint.setDither(true);

		mTextPaint = new Paint();
		mTextPaint.setColor(0xFF000000);
		mTextPaint.setTextSize(mTextSize);

		// 绘制用于绘制圆弧的正方形
		mRange = new RectF(getPaddingLeft(), getPaddingLeft(), mRadius
				+ getPaddingLeft(), mRadius + getPaddingLeft());

		mImgsBitmap = new Bitmap[mItemCount];
		int i;
		for (i = 0; i < mItemCount; i++) {
			try {
				mImgsBitmap[i] = new HttpClientUtil().show(mImgs[i]);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}

		try {
			mBgBitmap = new HttpClientUtil().show(bgSurround);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		// 画字体颜色背景图片
		mCanvas.drawColor(bgcolor);
		if (mBgBitmap != null)
			mCanvas.drawBitmap(mBgBitmap, null, new Rect(mPadding / 2,
					mPadding / 2, getMeasuredWidth() - mPadding / 2,
					getMeasuredWidth() - mPadding / 2), null);

		float tmpAngle = mStartAngle;
		// Each sector gets an equal share of the full 360 degrees.
		float sweepAngle = 360f / mItemCount;

		for (i = 0; i < mItemCount; i++) {

			mArcPaint.setColor(Color.parseColor(mColors[i]));

			mCanvas.drawArc(mRange, tmpAngle, sweepAngle, true, mArcPaint);

			// 绘制文本
			Path path = new Path();
			path.addArc(mRange, tmpAngle, sweepAngle);
			// mRadius*PI/mItemCount is one sector's arc length. Starting the label at half of that
			// minus half the text width centres it; for 660 and 6 items that is about 172.8 minus
			// half the width.
			float textWidth = mTextPaint.measureText(mStrs[i]);
			// 利用水平偏移让文字居中
			float hOffset = (float) (mRadius * Math.PI / mItemCount / 2 - textWidth / 2);
			// Integer division gives 660/2/6 = 55 px, which moves the label toward the centre,
			// away from the rim.
			float vOffset = mRadius / 2 / 6;// 垂直偏移
			mCanvas.drawTextOnPath(mStrs[i], path, hOffset, vOffset, mTextPaint);

			// 绘制图标
			int imgWidth = mRadius / 4;
			// The icon is centred on the sector's middle angle, in radians, at mRadius/2/1.6 from
			// the centre (206.25 px for 660). Its square is 2*(165/4) = 82 px wide.
			float angle = (float) ((180f / mItemCount + tmpAngle) * (Math.PI / 180));
			int x = (int) (mCenter + mRadius / 2 / 1.6 * Math.cos(angle));
			int y = (int) (mCenter + mRadius / 2 / 1.6 * Math.sin(angle));
			Rect rect = new Rect(x - imgWidth / 4, y - imgWidth / 4, x
					+ imgWidth / 4, y + imgWidth / 4);
			// An icon that failed to load is skipped, but its sector and label are still drawn.
			if (mImgsBitmap[i] != null)
				mCanvas.drawBitmap(mImgsBitmap[i], null, rect, null);

			tmpAngle += sweepAngle;
		}
	}

}
