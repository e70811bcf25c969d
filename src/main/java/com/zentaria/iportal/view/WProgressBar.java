/*
 * Draws a pill-shaped two-colour bar: a teal fill from the left with a round start cap, and an
 * amber remainder ending in a round end cap. The two parts are separated by a slanted cut gap
 * pixels wide. onMeasure stores the width and height that drawProgress reads, and the whole height
 * becomes the bar thickness, so each cap is a circle whose diameter is the view height.
 * setProgress clamps the value, picks the gap and asks for a redraw.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

//\u7ec4\u5408\u5f00\u59cb\u6ed1\u5757\u5708\u548c\u7ed3\u675f\u6ed1\u5757\u5708\u7684\u8fdb\u5ea6\u6761
public class WProgressBar extends View {

	private Paint remainPaint;
	private Paint fillPaint;

	private RectF fillRect;
	private RectF remainRect;

	private RectF startCapRect;
	private RectF endCapRect;

	private float progress;
	private static final float MAX_PROGRESS = 100;

	private int gap;
	private Path remainPath;
	private Path fillPath;

	/**
	 * Fallback sizes when a measure spec is not EXACTLY: 20 dp tall and 0 wide.
	 */
	private int defaultHeight;
	private int barHeight;

	private int defaultWidth;
	private int viewWidth;

	/**
	 * The Paths are created here and drawProgress clears them before each draw, and
	 * setProgress calls this, so each new value starts from fresh paths with progress reset to 50.
	 */
	private void init() {
		remainPaint = new Paint();
		remainPaint.setAntiAlias(true);

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);

		fillRect = new RectF();
		remainRect = new RectF();

		startCapRect = new RectF();
		endCapRect = new RectF();

		gap = dpToPx(5);

		remainPath = new Path();
		fillPath = new Path();

		progress = 50;

		defaultHeight = dpToPx(20);
		defaultWidth = dpToPx(0);
	}

	/**
	 * For example, with viewWidth 300, no padding, gap 10 and barHeight 40, trackWidth is 250. The
	 * start cap spans 0 to 40, and the fill starts at its centre, 20. At progress 50 the fill ends
	 * at 145, and the remainder runs to the end cap's centre at 280.
	 */
	private void drawProgress(Canvas canvas) {
		// Leave enough space between the two end caps (circles) and the
		// body (between progress) of the progress bar.
		int trackWidth = viewWidth - getPaddingLeft() - getPaddingRight() - gap
				- barHeight;

		remainPaint.setColor(Color.parseColor("#eaad2a"));
		fillPaint.setColor(Color.parseColor("#029D94"));

		// The first circle and the start edge of the between progress
		startCapRect.left = getPaddingLeft();
		startCapRect.right = startCapRect.left + barHeight;
		startCapRect.top = getPaddingTop();
		startCapRect.bottom = getPaddingTop() + barHeight;

		fillRect.left = startCapRect.right - (barHeight / 2f);
		fillRect.top = getPaddingTop();
		fillRect.bottom = getPaddingTop() + barHeight;
		fillRect.right = fillRect.left + trackWidth * (progress / MAX_PROGRESS);

		fillPath.reset();
		remainPath.reset();
		// Sweeping 180 degrees clockwise from 90 adds the left half of the start circle.
		fillPath.addArc(startCapRect, 90, 180);
		fillPath.moveTo(fillRect.left, fillRect.top);
		fillPath.lineTo(fillRect.right, fillRect.top);
		// The bottom edge stops gap short of the top, and the remainder's top starts gap later.
		// This gives two parallel slants with a gap-wide space between them.
		fillPath.lineTo(fillRect.right - gap, fillRect.bottom);
		fillPath.lineTo(fillRect.left, fillRect.bottom);

		// At 100 the gap is 0, so fillRect.right lands on the end cap's centre and the fill closes
		// with the right half circle. The remainder is skipped.
		if (100 == (int) progress) {
			endCapRect.left = viewWidth - getPaddingRight() - barHeight;
			endCapRect.top = fillRect.top;
			endCapRect.bottom = fillRect.bottom;
			endCapRect.right = viewWidth - getPaddingRight();

			fillPath.addArc(endCapRect, -90, 180);
		}
		canvas.drawPath(fillPath, fillPaint);

		if (100 != (int) progress) {
			endCapRect.left = viewWidth - getPaddingRight() - barHeight;
			endCapRect.top = fillRect.top;
			endCapRect.bottom = fillRect.bottom;
			endCapRect.right = viewWidth - getPaddingRight();

			remainRect.left = fillRect.right;
			remainRect.top = fillRect.top;
			remainRect.right = endCapRect.left + (barHeight / 2f);
			remainRect.bottom = getPaddingTop() + barHeight;

			remainPath.addArc(endCapRect, -90, 180);
			remainPath.moveTo(remainRect.left + gap, remainRect.top);
			remainPath.lineTo(remainRect.right, remainRect.top);
			remainPath.lineTo(remainRect.right, remainRect.bottom);
			remainPath.lineTo(remainRect.left, remainRect.bottom);

			// At 0 the fill has no width, so the remainder also adds the start cap. It is drawn
			// after the fill and so covers the fill's cap in amber.
			if ((int) progress == 0) {
				startCapRect.left = getPaddingLeft();
				startCapRect.right = startCapRect.left + barHeight;
				startCapRect.top = getPaddingTop();
				startCapRect.bottom = getPaddingTop() + barHeight;

				remainPath.addArc(startCapRect, 90, 180);
			}
			canvas.drawPath(remainPath, remainPaint);
		}

	}

	public float getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawProgress(canvas);
	}

	private int dpToPx(float dp) {
		// Rounds to the nearest pixel: 5 dp at density 1.5 gives (int)(7.5 + 0.5) = 8.
		return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		viewWidth = widthSize;
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		barHeight = heightSize;

		int width;
		int height;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = viewWidth;
		} else {
			width = defaultWidth;
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			height = barHeight;
		} else {
			height = defaultHeight;
		}
		// These are stored for drawProgress. For any mode other than EXACTLY they become the
		// fallback sizes, discarding the spec's size.
		viewWidth = width;
		barHeight = height;

		setMeasuredDimension(width, height);
	}

	/**
	 * The value is capped at 100 but has no floor. The gap is dropped only when the capped value
	 * truncates to exactly 0 or 100, so neither end shows a slanted cut.
	 */
	public void setProgress(float progress) {
		init();
		this.progress = Math.min(progress, MAX_PROGRESS);
		// Truncation decides the end cases. 99.7 gives 99, so the gap stays and a thin remainder
		// is drawn, while 100.0 or more gives 100.
		int pro = (int) this.progress;
		if (pro == 0 || 100 == pro) {
			gap = dpToPx(0);
		} else {
			gap = dpToPx(5);
		}
		// postInvalidate queues the redraw on the UI thread, so this may be called from another
		// thread.
		postInvalidate();
	}

	public WProgressBar(Context context) {
		super(context);
		init();
	}

	public WProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
}
