/*
 * A thin progress bar that fills progress percent of its measured width with a gradient between
 * two theme colors. setProgress stores the value and requests a redraw. Width and height come from
 * onMeasure, so nothing is drawn before the first measure, and progress starts at 50 until set.
 */
package com.zentaria.iportal.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.zentaria.iportalandroid.R;

/**
 * Web通用横向indicator进度条
 *
 */
public class IndicatorView extends View {

	private int width;
	private int height;
	private Paint paint = null;
	private int progress = 50;
	private Context context;

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public IndicatorView(Context context) {
		this(context, null);
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.TRANSPARENT);
		canvas.save();
		// A value of 100 is drawn as an empty bar, and progress stays 0 until set again.
		if (progress == 100)
			progress = 0;

		// For example, progress 40 on a view 1000 px wide gives a bar 400 px wide, with the
		// gradient running from the origin to that corner.
		float cw = (progress/100f) * width;
		float ch = height;

		// 颜色
		int[] colors = new int[] {
			context.getResources().getColor(R.color.theme_light3),
			context.getResources().getColor(R.color.theme_light)
		};

		LinearGradient linearGradient = new LinearGradient(0, 0, cw, ch, colors, null,
				Shader.TileMode.REPEAT);

		paint.setShader(linearGradient);
		canvas.drawRect(0, 0, cw, ch, paint);
		invalidate();
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = getMeasuredWidth();
		height = getMeasuredHeight();
	}
}
