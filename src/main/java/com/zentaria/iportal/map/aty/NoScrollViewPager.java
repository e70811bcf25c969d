/*
 * A ViewPager with swipe paging switched off by default: while noScroll is true, touch events are
 * neither intercepted nor handled, so pages change only through setCurrentItem. setNoScroll(false)
 * restores normal touch paging.
 */
package com.zentaria.iportal.map.aty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
	/**
	 * Starts true, so a newly inflated pager ignores swipes until setNoScroll(false) is called.
	 */
	private boolean noScroll = true;  
    public NoScrollViewPager(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
      
    public NoScrollViewPager(Context context) { 
        super(context); 
    }  
  
    @Override  
    public void scrollTo(int x, int y) {  
        super.scrollTo(x, y);  
    }  
    
    @Override  
    public void setCurrentItem(int item, boolean smoothScroll) {  
        // The smoothScroll argument is dropped, so changes made through this overload are never
        // animated.
        super.setCurrentItem(item, false);  
    }  
    
    
    @Override  
    public void setCurrentItem(int item) {  
        super.setCurrentItem(item);  
    }  
    @Override   
    public boolean onInterceptTouchEvent(MotionEvent arg0) { 
    	// Returning false leaves the touches to the child views instead of the pager treating them
    	// as swipes.
    	if (noScroll)
    		return false;
    return super.onInterceptTouchEvent(arg0);
    }   
    @Override  
    public boolean onTouchEvent(MotionEvent arg0) {  
    	if (noScroll)
    		return false;
    else{  
        return super.onTouchEvent(arg0);  
    }  
    }  
    
    public void setNoScroll(boolean noScroll) { 
        this.noScroll = noScroll; 
    }  
    
}
