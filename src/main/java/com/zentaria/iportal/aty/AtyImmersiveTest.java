/*
 * Hosts a full-screen freehand drawing view. A touch-down starts a new stroke, and each move of at
 * least 3 pixels on either axis extends it, after which the view redraws the path. The two view
 * classes share this touch flow and differ only in colour and in how samples are joined: straight
 * segments or quadratic curves through midpoints. onCreate puts only the curved variant on screen.
 */
package com.zentaria.iportal.aty;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public class AtyImmersiveTest extends Activity {
	private DrawingWithBezier drawing;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		drawing = new DrawingWithBezier(this);
		setContentView(drawing);
	}
	/**
	 * Green variant that joins accepted samples with straight segments; its path only ever holds
	 * the latest stroke.
	 */
	public class DrawingWithoutBezier extends View {

	    private final Paint paint = new Paint();
	    private final Path path = new Path();

	    private float lastX;
	    private float lastY;

	    public DrawingWithoutBezier(Context context) {
	        super(context);
	        paint.setAntiAlias(true);
	        paint.setStyle(Paint.Style.STROKE);
	        paint.setStrokeWidth(5f);
	        paint.setColor(Color.GREEN);
	    }

	    private void touchDown(MotionEvent e) {
	        // Resetting here wipes the previous stroke, so each new touch-down starts from an
	        // empty canvas.
	        path.reset();
	        float x = e.getX();
	        float y = e.getY();
	        lastX = x;
	        lastY = y;
	        path.moveTo(x, y);
	    }

	    private void touchMove(MotionEvent e) {
	        float x = e.getX();
	        float y = e.getY();
	        float dx = x - lastX;
	        float dy = y - lastY;
	        // Moves under 3 px on both axes are dropped without updating lastX/lastY, so small
	        // jitters add up until one axis crosses the threshold; from (10,10), a move to (11,12)
	        // is ignored, then (12,13) is kept because dy reaches 3.
	        if (Math.abs(dx) >= 3 || Math.abs(dy) >= 3) {
	            path.lineTo(x, y);
	            lastX = x;
	            lastY = y;
	        }
	    }

	    @Override
	    protected void onDraw(Canvas canvas) {
	        super.onDraw(canvas);
	        canvas.drawPath(path, paint);
	    }

	    @Override
	    public boolean onTouchEvent(MotionEvent e) {
	        switch (e.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            touchDown(e);
	            break;
	        case MotionEvent.ACTION_MOVE:
	            touchMove(e);
	            break;
	        }
	        // Invalidating after every event, including up and cancel, schedules onDraw; returning
	        // true claims the gesture so MOVE events keep arriving after DOWN.
	        invalidate();
	        return true;
	    }
	}
	public class DrawingWithBezier extends View {

	    private final Paint paint = new Paint();
	    private final Path path = new Path();

	    private float lastX;
	    private float lastY;

	    public DrawingWithBezier(Context context) {
	        super(context);
	        paint.setAntiAlias(true);
	        paint.setStyle(Paint.Style.STROKE);
	        paint.setStrokeWidth(5f);
	        paint.setColor(Color.RED);
	    }

	    private void touchDown(MotionEvent e) {
	        path.reset();
	        float x = e.getX();
	        float y = e.getY();
	        lastX = x;
	        lastY = y;
	        path.moveTo(x, y);
	    }

	    private void touchMove(MotionEvent e) {
	        float x = e.getX();
	        float y = e.getY();
	        float dx = x - lastX;
	        float dy = y - lastY;
	        if (Math.abs(dx) >= 3 || Math.abs(dy) >= 3) {
	            // Smooth the stroke by curving through the midpoint of the last and current points
	            float cX = (x + lastX) / 2;
	            float cY = (y + lastY) / 2;
	            // Example: last (0,0), current (10,4) gives control (0,0) and end (5,2); the raw
	            // sample becomes the next control point, so the stroke always ends at the midpoint
	            // before the newest sample.
	            path.quadTo(lastX, lastY, cX, cY);
	            lastX = x;
	            lastY = y;
	        }
	    }

	    @Override
	    protected void onDraw(Canvas canvas) {
	        super.onDraw(canvas);
	        canvas.drawPath(path, paint);
	    }

	    @Override
	    public boolean onTouchEvent(MotionEvent e) {
	        switch (e.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            touchDown(e);
	            break;
	        case MotionEvent.ACTION_MOVE:
	            touchMove(e);
	            break;
	        }
	        invalidate();
	        return true;
	    }
	}
}
