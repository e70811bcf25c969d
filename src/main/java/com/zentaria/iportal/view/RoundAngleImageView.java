/*
 * Draws the image view into an offscreen ARGB bitmap, erases the area outside a quarter-ellipse at
 * each of the four corners, then copies the result onto the real canvas, which gives it rounded
 * corners. Each corner helper builds a closed path from the view corner along both edges and back
 * along the arc, and fills it with maskPaint, whose DST_OUT mode clears the pixels it covers.
 * Corner sizes come from styled attributes when there are any, otherwise from 20-pixel defaults
 * scaled by screen density.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.zentaria.iportalandroid.R;

public class RoundAngleImageView extends ImageView {
    private Paint bitmapPaint;
    private Paint maskPaint;
    /**
     * Horizontal and vertical radius of each corner ellipse, in pixels; the arcs use bounding
     * rectangles twice these sizes.
     */
    private int cornerWidth = 20, cornerHeight = 20;
 
    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }
    
    /**
     * The path runs from (0, h - cornerHeight) down to the corner, along the bottom edge to
     * (cornerWidth, h), then the arc from 90 to 180 degrees returns to the start point, enclosing
     * only the sliver outside the curve.
     */
    private void drawBottomLeftCorner(Canvas canvas){
      Path bottomLeftPath = new Path();
      bottomLeftPath.moveTo(0, getHeight() - cornerHeight);
      bottomLeftPath.lineTo(0, getHeight());
      bottomLeftPath.lineTo(cornerWidth, getHeight() );
 
      RectF rect = new RectF(0, getHeight() - cornerHeight * 2, cornerWidth * 2, getHeight());
      bottomLeftPath.arcTo(rect, 90, 90);
 
      bottomLeftPath.close();
      canvas.drawPath(bottomLeftPath, maskPaint);
    }
    private void drawTopLeftCorner(Canvas canvas){
    	Path topLeftPath = new Path();
    	topLeftPath.moveTo(0, cornerHeight);
    	topLeftPath.lineTo(0, 0);
    	topLeftPath.lineTo(cornerWidth, 0);
 
      RectF rect = new RectF(0, 0, cornerWidth * 2, cornerHeight * 2);
      topLeftPath.arcTo(rect, -90, -90);
 
      topLeftPath.close();
      canvas.drawPath(topLeftPath, maskPaint);
    }
    private void drawBottomRightCorner(Canvas canvas){
    	Path bottomRightPath = new Path();
    	bottomRightPath.moveTo(getWidth() - cornerWidth, getHeight());
    	bottomRightPath.lineTo(getWidth(), getHeight());
    	bottomRightPath.lineTo(getWidth(),  getHeight() - cornerHeight);
 
      RectF rect = new RectF(getWidth() - cornerWidth * 2, getHeight() - cornerHeight * 2,getWidth(), getHeight());
      bottomRightPath.arcTo(rect, 0, 90);
 
      bottomRightPath.close();
      canvas.drawPath(bottomRightPath, maskPaint);
    }
    private void drawTopRightCorner(Canvas canvas){
    	Path topRightPath = new Path();
    	topRightPath.moveTo(getWidth(),  cornerHeight);
    	topRightPath.lineTo(getWidth(), 0);
    	topRightPath.lineTo(getWidth() - cornerWidth, 0);
 
      RectF rect = new RectF(getWidth() - cornerWidth * 2, 0, getWidth(), cornerHeight * 2);
      topRightPath.arcTo(rect, -90, 90);
 
      topRightPath.close();
      canvas.drawPath(topRightPath, maskPaint);
    }
 
    private void initAttributes(Context context, AttributeSet attrs) {
      if(attrs != null){
          TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
          // Styleable index 1 supplies the width and index 0 the height; an absent attribute falls
          // back to the unscaled 20 pixels.
          cornerWidth = typedArray.getDimensionPixelSize(1, cornerWidth);
          cornerHeight = typedArray.getDimensionPixelSize(0, cornerHeight);
          typedArray.recycle();
       }else{
           DisplayMetrics dm = context.getResources().getDisplayMetrics();
           // Without attributes the defaults are scaled, so at density 2.0 each radius becomes 40
           // pixels.
           cornerWidth = (int) (cornerWidth * dm.density);
           cornerHeight = (int) (cornerHeight * dm.density);
       }
 
      maskPaint = new Paint();
      maskPaint.setColor(Color.WHITE);
      maskPaint.setAntiAlias(true);
      // DST_OUT keeps the destination only where the source is transparent, so wherever this
      // opaque paint lands the bitmap becomes fully transparent; the white colour matters only for
      // its alpha.
      maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
      
      bitmapPaint = new Paint();
      bitmapPaint.setXfermode(null);
    }
 
    @Override
    public void draw(Canvas canvas) {
       // Bitmap.createBitmap rejects a zero width or height, so an unmeasured view draws directly
       // with no rounding.
       if (getWidth() <= 0 || getHeight() <= 0) {
           super.draw(canvas);
           return;
       }
       Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
       Canvas canvasNew = new Canvas(bitmap);
       // Drawing into the private bitmap first means the mask clears only this view's pixels, not
       // whatever the parent has already drawn on the real canvas underneath.
       super.draw(canvasNew);
 
       drawTopLeftCorner(canvasNew);
       drawBottomLeftCorner(canvasNew);
       drawTopRightCorner(canvasNew);
       drawBottomRightCorner(canvasNew);
 
       canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
       // A new bitmap is made on every draw, so each one is recycled once copied. A
       // hardware-accelerated canvas only records the bitmap, so it is not recycled there.
       if (!canvas.isHardwareAccelerated()) {
           bitmap.recycle();
       }
    }

	public RoundAngleImageView(Context context, AttributeSet attrs){
		super(context, attrs);
		initAttributes(context, attrs);
	}
	
	public RoundAngleImageView(Context context){
		super(context);
		initAttributes(context, null);
	}
}
