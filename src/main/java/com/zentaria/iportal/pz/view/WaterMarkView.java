/*
 * Draws a watermark stamp: an oval crossed by two horizontal chords, with two resource strings and
 * today's date as yyyy.MM.dd, all in one color. Sizes scale by a design width over 720, where the
 * width comes from the first entry of App.getInstance().getSelectedIds() when that is not null.
 * The date is fixed when the view is built, so a view kept past midnight still shows the earlier
 * day. Paint objects are recreated on every draw.
 */
package com.zentaria.iportal.pz.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.utils.DateUtils3;

import java.util.Date;

@SuppressLint("DrawAllocation")
public class WaterMarkView extends View{
	
	private Context context;
	private Display display;
	
	private String dateText;
	private float textSize = 25f;
	private float strokeWidth = 1f;
	private Paint textPaint,linePaint;
	private RectF ovalRect;
	private float scaledWidth,scaledHeight ,centerX, centerY, scale;
	private int designWidth = 720;
	
	/**
	 * Takes the larger of a and b; 10 or less gives 10, otherwise the value is rounded to the
	 * nearest ten, not up: 14 gives 10, 15 gives 20.
	 */
	public static float roundUpToTen(int a, int b){
	    float n = (a>b) ? a : b;

	    if(n <= 10){
	        return 10;
	    }

	    return (Math.round(n / 10) * 10);
	}
	
	  // half width of the oval at a vertical distance of a third of its half height from the center
	  private float getXPoint(){
			// Ellipse relation x = a·sqrt(1 − y²/b²) with y = b/3, giving about 0.943a; centerX
			// 100 gives roughly 94.3.
			float s = centerY/3;
			return ((float) Math.sqrt(centerX*centerX*(1-(s*s)/(centerY*centerY))));
		}

	public WaterMarkView(Context context) {
		super(context);
		this.context = context;
		initScale();
	}
	
	public WaterMarkView(Context context, Display d) {
		super(context);
		this.context = context;
		this.display = d;
		initScale();
	}
	
	public WaterMarkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initScale();
	}
	
	public WaterMarkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initScale();
	}
	
	public void initScale(){
		try {
			// Null ids keep 720, so scale is 1; an exception is printed and designWidth keeps its
			// current value. A width of 1080 gives scale 1.5 and text size 37.5.
			if (App.getInstance().getSelectedIds()!=null) {
				designWidth = App.getInstance().getSelectedIds().get(0);
			} else {
				designWidth = 720;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		scale = designWidth / 720f;
		// Multiplies the current size, so each further call to initScale scales it again.
		textSize = textSize * scale;
		
		dateText = DateUtils3.formatDate(new Date(), "yyyy/MM/dd");
		dateText = dateText.replace("/", ".");
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		scaledWidth = getWidth() * scale;
		scaledHeight = getHeight() * scale;
		// The stroke width is taken off before halving, so the center falls inside the drawn
		// outline.
		centerX = (getWidth() * scale - strokeWidth) / 2;
		centerY = (getHeight() * scale - strokeWidth) / 2;
		
		canvas.drawColor(Color.TRANSPARENT);
		
		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setAntiAlias(true);
		textPaint.setColor(context.getResources().getColor(R.color.water_mark));
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		
		linePaint=new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setAntiAlias(true);
		linePaint.setColor(context.getResources().getColor(R.color.water_mark));
		linePaint.setStrokeWidth(strokeWidth);
		
		ovalRect = new RectF(strokeWidth, strokeWidth, scaledWidth - strokeWidth, scaledHeight - strokeWidth);
		canvas.drawOval(ovalRect, linePaint);
		
		// The chords lie a third of the half height above and below the center, the same offset
		// getXPoint assumes, so their ends meet the oval.
		canvas.drawLine(centerX - getXPoint(), centerY * 2 / 3, centerX + getXPoint(), centerY * 2 / 3, linePaint);
		canvas.drawLine(centerX - getXPoint(), centerY * 4 / 3, centerX + getXPoint(), centerY * 4 / 3, linePaint);
		
		// Text baselines fall at 1/2, 7/6 and 11/6 of centerY: above the upper chord, between the
		// chords, and below the lower chord. With centerY 90 they are 45, 105 and 165, against
		// chords at 60 and 120.
		canvas.drawText(context.getResources().getString(com.zentaria.iportalandroid.R.string.internal_information3), centerX, centerY / 2, textPaint);
		canvas.drawText(dateText, centerX, centerY * 7 / 6, textPaint);
		canvas.drawText(context.getResources().getString(com.zentaria.iportalandroid.R.string.internal_information2), centerX, centerY * 11 / 6, textPaint);
		
	}

}
