/*
 * A ScrollView subclass that stores a ScrollListener and a BottomClickListener, each supplied
 * through its own setter method.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

@SuppressLint("HandlerLeak")
public class ContentScrollView extends ScrollView{

	public interface ScrollListener{
		void onScroll(int scrollY);
	}
	
	public interface BottomClickListener{
		void onBottomClick();
	}
	
	private int scrollY;
	private ScrollListener scrollListener;
	private BottomClickListener bottomListener;
	
	/**
	 * Despite its listener-style name, this is a setter that replaces any previously stored bottom
	 * listener.
	 */
	public void OnBottomClickListener(BottomClickListener bottomListener) {
		this.bottomListener = bottomListener;
	}
	
	public ContentScrollView(Context context) {
		super(context);
	}

	public ContentScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	/**
	 * This replaces the stored scroll listener; passing null clears it.
	 */
	public void setOnScrollListener(ScrollListener listener) {
		scrollListener = listener;
	}

}
