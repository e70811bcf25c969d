/*
 * Draws a circular progress ring: a light full-circle track, plus an arc shaded with a radial
 * gradient that sweeps clockwise from the top in proportion to progress over max. setProgress
 * clamps its argument to max and posts an invalidate, so onDraw picks up the new value on the next
 * frame. The getters and setters are synchronized on the view. Only the one-argument constructor
 * scales the stroke width to the display; the XML constructors keep the unscaled default of 20.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

@SuppressLint("DrawAllocation")
public class CircleProgressView extends View {

	private float scale;
	private Context context;
	
	private float textSize = 30;

	private float strokeWidth = 20;

	private int max = 200;

	private int progress;

	private Paint textPaint;

	private Paint trackPaint;

	private Paint progressPaint;

	public CircleProgressView(Context context) {
		super(context);
		this.context=context;
		initScale();
	}

	/**
	 * Scale is display width divided by 720, so a 1080-pixel-wide display gives 1.5 and the
	 * 20-pixel stroke becomes 30.
	 */
	private void initScale() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		float width = (float) wm.getDefaultDisplay().getWidth();
		float height = (float) wm.getDefaultDisplay().getHeight();
		float n=width/720;
		scale=(float) n;
		strokeWidth=strokeWidth*scale;
	}

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Both the centre and the radius come from the width alone, so the ring fits a square
		// view. The radius is inset by half the stroke so the stroke stays inside the bounds:
		// width 200 with stroke 20 gives centre 100 and radius 90.
		int mY = getWidth() / 2;
		int radius = (int) (mY - strokeWidth / 2);
		canvas.drawColor(Color.TRANSPARENT);

		// All three paints and the shader are rebuilt on every draw, which is why the class
		// suppresses the DrawAllocation lint warning.
		trackPaint = new Paint();
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setAntiAlias(true);
		trackPaint.setColor(Color.parseColor("#e8f2ff"));
		trackPaint.setStrokeWidth(strokeWidth);

		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.GRAY);
		textPaint.setTextSize(textSize);
		textPaint.setStrokeWidth(1);

		progressPaint = new Paint();
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(Color.RED);
		progressPaint.setStrokeWidth(strokeWidth);
		RadialGradient shader = new RadialGradient(mY, mY * 2, mY * 2, new int[] {  
                Color.parseColor("#fdf753"), Color.parseColor("#ff7c1a"), Color.parseColor("#a4fdbd") }  
        , new float[]{ 0.5f,1.0f,0.5f } , Shader.TileMode.MIRROR);  
		progressPaint.setShader(shader);
		canvas.drawCircle(mY, mY, radius, trackPaint);

		// Integer percentage with truncation, e.g. progress 50 of max 200 gives 25.
		int percent = (int) (((float) progress / (float) max) * 100);
		textPaint.measureText(percent + "%");

		// The arc starts at -90 degrees (top) and sweeps 360*progress/max degrees in integer math.
		// With max 200 and progress 50 that is 18000/200 = 90 degrees. A max of 0 yields an empty
		// sweep instead of a division by zero.
		canvas.drawArc(new RectF(mY - radius, mY - radius,
				mY + radius, mY + radius), -90,
				max == 0 ? 0 : 360 * progress / max, false, progressPaint);
	}

	/**
	 * Zero is accepted here and onDraw handles it. Lowering max does not re-clamp the progress
	 * already stored.
	 */
	public synchronized void setMax(int mMax) {
		if (mMax < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = mMax;
	}

	/**
	 * Values above max are clamped to max, so the following test always passes. Every accepted
	 * call stores the value and requests a redraw through postInvalidate, which may be called from
	 * a non-UI thread.
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}
	}
}
