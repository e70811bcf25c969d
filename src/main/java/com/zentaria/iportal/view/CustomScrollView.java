/*
 * A ScrollView that takes over a touch gesture from its children only while the finger moves more
 * vertically than horizontally. Taps, horizontal drags and lifts stay with the child. The two
 * position fields carry the previous event's point between calls, so each decision looks at a
 * single step.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private float lastX = 0f;
    private float lastY = 0f;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = true;
        //获取action事件
        float currentX = ev.getX();
        float currentY = ev.getY();
        // Masking removes the pointer-index bits, so multi-finger down and up actions fall through
        // to the default branch.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:// 当屏幕检测到第一个触点按下之后就会触发到这个事件。
                // ScrollView still sees the down event and records its start point, but returning
                // false leaves the gesture with the child.
                super.onInterceptTouchEvent(ev);
                isIntercept = false;
                break;
            case MotionEvent.ACTION_MOVE://当触点在屏幕上移动时触发，该事件添加到down事件和up事件之间。
                //上下滑动
                if (Math.abs(currentX - lastX) < Math.abs(currentY - lastY))
                    isIntercept = true;
                else
                    isIntercept = false;
                break;
            case MotionEvent.ACTION_UP://当屏幕上唯一的触点松开时被触发，即跟ACTION_DOWN相对应。
            default:
                isIntercept = false;
                break;
        }
        //保存当前x 和 y 的值
        lastX = currentX;
        lastY = currentY;
        return isIntercept;
    }
}
