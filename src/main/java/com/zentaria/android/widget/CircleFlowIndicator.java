/*
 * Custom view that draws page-indicator dots for a ViewFlow. The ViewFlow calls onSwitched with
 * the new position, which moves the filled dot, while onScrolled only redraws. Measuring and
 * drawing share one layout: dots of radius r set 3r apart, centre to centre, so n dots need 3nr −
 * r of width.
 */
package com.zentaria.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The row of dots under a ViewFlow: one dot per real picture (ViewFlow.getViewsCount), the
 * dot of the current picture filled white, the others grey.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	private float radius;
	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewFlow viewFlow;
	private int currentPosition;

	public CircleFlowIndicator(Context context) {
		super(context);
		init();
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Four density-independent pixels: at density 2 the radius is 8 px.
		radius = 4 * getResources().getDisplayMetrics().density;
		mPaintInactive.setStyle(Paint.Style.FILL);
		// White at alpha 0x44 out of 0xFF, a faint translucent dot.
		mPaintInactive.setColor(0x44FFFFFF);
		mPaintActive.setStyle(Paint.Style.FILL);
		mPaintActive.setColor(Color.WHITE);
	}

	public void setFillColor(int color) {
		mPaintActive.setColor(color);
		invalidate();
	}

	/**
	 * Despite the word stroke, this sets the fill colour of the inactive dots; both paints use
	 * FILL style.
	 */
	public void setStrokeColor(int color) {
		mPaintInactive.setColor(color);
		invalidate();
	}

	private int getCount() {
		// Without a ViewFlow three dots are drawn, so the view still shows something in a layout
		// preview.
		return viewFlow != null ? viewFlow.getViewsCount() : 3;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count <= 0) {
			return;
		}
		float separation = 3 * radius;
		float contentWidth = count * 2 * radius + (count - 1) * radius;
		// The dots are centred in the padded width, but never start left of the padding when they
		// do not fit. Example: r = 8 and 3 dots give width 64 and centres at left+8, left+32 and
		// left+56.
		float left = getPaddingLeft() + Math.max(0, (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2);
		float cy = getPaddingTop() + radius;
		// Wraps any position into 0..count-1, negative ones included: position -1 with 3 dots
		// lights dot 2.
		int active = ((currentPosition % count) + count) % count;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + radius + i * separation, cy, radius, i == active ? mPaintActive : mPaintInactive);
		}
	}

	@Override
	public void onSwitched(View view, int position) {
		currentPosition = position;
		invalidate();
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			return specSize;
		}
		int count = getCount();
		// The +1 makes up for the cast cutting off the fraction; max(0, …) keeps zero dots from
		// giving a negative gap.
		int result = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius + 1);
		// AT_MOST caps the wanted size at the limit given; UNSPECIFIED takes the wanted size as it
		// is.
		return specMode == MeasureSpec.AT_MOST ? Math.min(result, specSize) : result;
	}

	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			return specSize;
		}
		// The height is one dot's diameter plus vertical padding, with the same +1 as the width.
		int result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
		return specMode == MeasureSpec.AT_MOST ? Math.min(result, specSize) : result;
	}
}
