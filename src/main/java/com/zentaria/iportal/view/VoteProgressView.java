/*
 * Draws a vote bar: a background bitmap stretched to the view width, with a green rounded bar on
 * top whose length is voteRate out of maxVote 100. Sizes start from a design width read from the
 * first element of App's selected-id list. setData scales them to the display width and must run
 * before the first draw.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;

import com.zentaria.iportal.app.App;
import com.zentaria.iportalandroid.R;

public class VoteProgressView extends View {
	
	private int voteRate;
	private Context context;
	/**
	 * Both sizes read App's list when the view is built, so the list must hold at least one
	 * element by then. viewWidth starts at a third of designWidth.
	 */
	private float viewWidth = App.getInstance().getSelectedIds().get(0) / 3;
	private float viewHeight = 20;
	private Paint paint;
	private Bitmap progressBitmap;
	private float unitWidth;
	private int maxVote = 100;
	private float barWidth;
	private float designWidth = App.getInstance().getSelectedIds().get(0);
	private float barHeight = 19;
	private float scale;

	public int getVote_rate() {
		return voteRate;
	}

	/**
	 * Only stores the rate. barWidth is computed in setData, so a later call here does not move
	 * the bar until setData runs again.
	 */
	public void setVote_rate(int vote_rate) {
		this.voteRate = vote_rate;
	}

	public VoteProgressView(Context context, int rate) {
		super(context);
		this.context = context;
		this.voteRate = rate;
	}
	
	public VoteProgressView(Context context) {
		super(context);
		this.context = context;
	}

	public VoteProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public VoteProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		
		canvas.drawBitmap(progressBitmap, 0, 0, paint);
		paint.setColor(Color.parseColor("#43CE23"));
		paint.setStyle(Paint.Style.FILL);
		// The bar spans from (1, 1) to the scaled barWidth and barHeight with 10 px corner radii,
		// and is drawn over the bitmap.
		canvas.drawRoundRect(new RectF(1, 1, barWidth, barHeight), 10, 10, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Replaces whatever super measured with the current scaled size, truncated to ints,
		// ignoring the parent's constraints.
		setMeasuredDimension((int)viewWidth, (int)viewHeight);
	}
	
	/**
	 * Must be called before the first draw, because onDraw draws progressBitmap and only this
	 * method sets it. Each call multiplies the sizes by scale again. E.g. designWidth 1080 on a
	 * 720px display gives scale 2/3: viewWidth 360 becomes 240, unitWidth 3.6, and voteRate 40
	 * gives 144, then 96.
	 */
	public void setData(){
		float equalWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		this.scale = equalWidth / designWidth;
		viewWidth = viewWidth * scale;
		viewHeight = viewHeight * scale;
		unitWidth = viewWidth / scale / maxVote;
		barWidth = voteRate * unitWidth;
		barWidth = barWidth * scale;
		barHeight = barHeight * scale;
		
		// The stream is closed in finally even if decoding throws. When decoding returns null,
		// progressBitmap is left as it was. The bitmap's width becomes viewWidth, and its height
		// is scaled by the same factor.
		InputStream in = this.getResources().openRawResource(R.drawable.progress_rect);
		Bitmap tempBitmap;
		try {
			tempBitmap = BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		if(tempBitmap != null){
			int width = tempBitmap.getWidth();
			int height = tempBitmap.getHeight();
			height = (int)(scale * height);
			progressBitmap = Bitmap.createScaledBitmap(tempBitmap, (int)viewWidth, height, true);
		}
	}

}
