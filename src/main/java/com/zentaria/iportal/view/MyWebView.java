/*
 * Adds tap detection to a WebView. It records the finger's Y position on press and on each move,
 * and on release it treats an unchanged Y as a tap and calls the registered listener. Every event
 * is still passed on to WebView, so scrolling and link handling keep working.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 重写WebView
 */
public class MyWebView extends WebView {
	
	private float startY = 0;
	private float endY = 0;
	
	
	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouchEvent(MotionEvent ev) {
		
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN://按下
        	startY = ev.getY();
        	endY = ev.getY();
        	break;
        case MotionEvent.ACTION_MOVE://移动
        	endY = ev.getY();
        	break;
        case MotionEvent.ACTION_UP://弹起
        	// Only vertical movement is compared, so a swipe that ends at its starting Y, or a
        	// purely horizontal one, is also reported as a tap.
        	if(endY == startY){
        		endY = 0;
        		startY = 0;   		
        		if(onTouchScreenListener!=null){
        			onTouchScreenListener.onTouchScreen();
        		}
        	}
        	
        	break;
		}
        
        return super.onTouchEvent(ev);
    }
	
	private OnTouchScreenListener onTouchScreenListener;
    public interface OnTouchScreenListener{
    	void onTouchScreen();	
    	void onReleaseScreen();
    }
    
    public void setOnTouchScreenListener(OnTouchScreenListener onTouchScreenListener) {
		this.onTouchScreenListener = onTouchScreenListener;
	}
}
