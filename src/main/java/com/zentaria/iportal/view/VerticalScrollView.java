/*
 * Lets horizontal drags pass to child views. From each down event it adds up the absolute
 * horizontal and vertical movement. Once the horizontal total is larger, it declines to intercept;
 * otherwise ScrollView decides as usual.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that does not intercept touch moves that are mostly horizontal.
 */
public class VerticalScrollView extends ScrollView {

	private float lastX;
	private float lastY;

	private float totalDeltaX;
	private float totalDeltaY;

	public VerticalScrollView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {

			case MotionEvent.ACTION_DOWN:
				totalDeltaX = totalDeltaY = 0;
				lastX = ev.getX();
				lastY = ev.getY();
				break;

			case MotionEvent.ACTION_MOVE:
				float newX = ev.getX();
				float newY = ev.getY();

				totalDeltaX += Math.abs(newX - lastX);
				totalDeltaY += Math.abs(newY - lastY);

				lastX = newX;

				lastY = newY;

				// For example, moves of (5, 2) and then (3, 4) give totals of 8 and 6, so the
				// gesture stays with the child. A tie goes to ScrollView.
				if (totalDeltaX > totalDeltaY) {
					return false;
				}
		}

		return super.onInterceptTouchEvent(ev);
	}
}
