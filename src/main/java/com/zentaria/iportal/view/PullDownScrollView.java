/*
 * Reports scroll changes to a listener. On a downward drag while its scroll top is zero,
 * onTouchEvent returns false so the event is not reported as consumed, even though the ScrollView
 * has already handled it.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.zentaria.iportal.utils.L;

public class PullDownScrollView extends ScrollView {
	
	private float currentY,startY;
	private int currentTop;
	private OnScrollChangedListener mScrollListener;
	public PullDownScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PullDownScrollView(Context context) {
		super(context);
	}
	
	public void setOnScrollChangedListener(OnScrollChangedListener l){
		this.mScrollListener=l;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The ScrollView handles every event first; only its return value is changed below.
		boolean flag = super.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			break;
		
		case MotionEvent.ACTION_MOVE:
			currentY = ev.getY();
			// 在顶部向下拖动时不消费事件
			if ((currentY - startY > 0) & (currentTop == 0? true:false)) {
				flag = false;
			}
			break;

		default:
			break;
		}
		L.d("MyScrollView", " currentY: "+currentY+" startY: "+startY+" currentTop: "+currentTop+" event "+flag);
		return flag;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(mScrollListener != null){
			// currentTop is updated only inside this check, so it tracks the scroll only while a
			// listener is set.
			currentTop = t;
			mScrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}
	
	/**
	 * 滚动位置变化时的回调
	 */
	public interface OnScrollChangedListener{
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}
}
