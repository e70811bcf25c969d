/*
 * Keeps an outer scrolling parent from taking over gestures that start inside this container, so a
 * map placed inside it can pan.
 */
package com.zentaria.iportal.move.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

// 充当地图的容器，处理与外层可滑动父控件之间的手势冲突
public class MapContainer extends RelativeLayout {
 
    public MapContainer(Context context) {
        super(context);
    }
 
    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    //手指离开屏幕时，让父控件重新拿回触摸事件的拦截权
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.requestDisallowInterceptTouchEvent(false);
        } else {
            //禁止父控件拦截事件，把事件交由地图来处理。
            this.requestDisallowInterceptTouchEvent(true);
        }
 
        // Returning false means the container never intercepts, so children such as the map still
        // receive every event.
        return false;
    }
 
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming the gesture here keeps it inside the container when no child handles the down
        // event.
        return true;
    }
 
}
