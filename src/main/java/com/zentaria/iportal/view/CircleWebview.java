/*
 * Clips a WebView to rounded corners. draw renders the web content into an offscreen bitmap, then
 * paints four corner shapes with a DST_OUT paint that erases the content outside each quarter arc,
 * and finally copies the bitmap to the real canvas. The corner helpers read the scroll offset that
 * draw stores in fields. The bitmap size comes from the width and height captured in onMeasure, so
 * a measure pass has to happen before the first draw.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * @Des 支持圆角的Webview。
 */

public class CircleWebview extends WebView{
	/**
	 * cornerPaint erases destination pixels wherever a corner path is filled, leaving those
	 * corners transparent. bitmapPaint copies the finished bitmap with normal compositing.
	 */
	private Paint cornerPaint,bitmapPaint; // 绘制四个圆角的画笔
	private float radius = 4.0f;  // 圆角半径，默认为4
	private int width, height ; 
	private int scrollX, scrollY;
	
	public CircleWebview(Context context) {
		this(context, null);
	}
	
	public CircleWebview(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CircleWebview(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints(context);
	}
	
	/**
	 * Each corner path encloses the region between the square corner and a quarter arc of the
	 * circle inscribed in a 2*radius square. With radius 4, this path runs from (x, bottom-4) down
	 * to the corner, right to (x+4, bottom), then along the arc back up to its start.
	 */
	private void drawBottomLeftCorner(Canvas canvas) {
		Path path = new Path();  
	    path.moveTo(scrollX, scrollY + height - radius);  
	    path.lineTo(scrollX, scrollY + height);  
	    path.lineTo(scrollX + radius, scrollY + height);  
	    path.arcTo(new RectF(scrollX , scrollY + height - radius*2, scrollX + radius*2, scrollY + height), 90,  
	            90);  
	    path.close();  
	    canvas.drawPath(path, cornerPaint);  
	}
	
	private void drawTopLeftCorner(Canvas canvas) {
		Path path = new Path();  
	    path.moveTo(scrollX, scrollY + radius);  
	    path.lineTo(scrollX, scrollY);  
	    path.lineTo(scrollX + radius, scrollY);  
	    // The arc begins at the oval's top point (x+radius, y), which is the current point, and
	    // sweeps 90 degrees counterclockwise to the left point (x, y+radius).
	    path.arcTo(new RectF(scrollX, scrollY, scrollX + radius * 2, scrollY + radius * 2), -90, -90);  
	    path.close();  
	    canvas.drawPath(path, cornerPaint);  
	}
	
	private void drawBottomRightCorner(Canvas canvas) {
		Path path = new Path();  
	    path.moveTo(scrollX + width - radius, scrollY + height);  
	    path.lineTo(scrollX + width, scrollY + height);  
	    path.lineTo(scrollX + width, scrollY + height - radius);  
	    // The arc runs from the oval's rightmost point, where the path currently is, 90 degrees
	    // clockwise to its bottom point.
	    path.arcTo(  
	            new RectF(scrollX + width - radius * 2, scrollY + height - radius * 2, scrollX + width, scrollY  
	                    + height), 0, 90);  
	    path.close();  
	    canvas.drawPath(path, cornerPaint);  
	}
	
	private void drawTopRightCorner(Canvas canvas) {
		Path path = new Path();  
	    path.moveTo(scrollX + width, scrollY + radius);  
	    path.lineTo(scrollX + width, scrollY);  
	    path.lineTo(scrollX + width - radius, scrollY);  
	    // The arc starts at the oval's top point (x+width-radius, y), matching the current point,
	    // and ends at its right point.
	    path.arcTo(new RectF(scrollX + width - radius * 2, scrollY, scrollX + width, scrollY + radius * 2), -90,  
	            90);  
	    path.close();  
	    canvas.drawPath(path, cornerPaint);  
	}
	
	private void initPaints(Context context) {
		cornerPaint = new Paint();  
	    cornerPaint.setColor(Color.WHITE);  
	    cornerPaint.setAntiAlias(true);  
	    cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));  
	  
	    bitmapPaint = new Paint();  
	    bitmapPaint.setXfermode(null); 
	}
	
	@Override
	public void draw(Canvas canvas) {
		// The scroll offset is saved in fields so that the corner helpers place the corners at the
		// visible edges rather than at the content origin.
		scrollX = getScrollX();  
	    scrollY = getScrollY();  
	    // super.draw paints content at scrolled coordinates, so the offscreen canvas is shifted
	    // back by the scroll offset and the bitmap only needs the view size. A new bitmap is
	    // allocated every frame.
	    Bitmap drawable = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  
	  
	    Canvas newCanvas = new Canvas(drawable);  
	    // The offscreen canvas is shifted back by the scroll offset because super.draw paints at
	    // scrolled coordinates. This keeps the visible area inside a bitmap that is only the
	    // view's size.
	    newCanvas.translate(-scrollX, -scrollY);  
	    super.draw(newCanvas);  
	  
	    // The corners must be erased after super.draw, since DST_OUT only removes pixels that are
	    // already present.
	    drawTopLeftCorner(newCanvas);  
	    drawTopRightCorner(newCanvas);  
	    drawBottomLeftCorner(newCanvas);  
	    drawBottomRightCorner(newCanvas);  
	  
	    // Drawing at the scroll offset onto the real canvas, which is already shifted by the scroll,
	    // puts the content where a direct draw would. The bitmap is recycled only after this draw.
	    canvas.drawBitmap(drawable, scrollX, scrollY, bitmapPaint);  
	    drawable.recycle(); 
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// These sizes feed Bitmap.createBitmap in draw, which throws if either one is zero.
		width = getMeasuredWidth();
		height = getMeasuredHeight();
	}

	/**
	 * The radius is not redrawn immediately; the new value appears on the next draw.
	 */
	public void setRadius(float radius) {
		this.radius = radius;
	}
	
}
