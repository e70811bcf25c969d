/*
 * A two-state switch built on RelativeLayout: the constructor inflates its child layout, looks up
 * a background layout and a sliding view, reads the start state from the NiceSwitchButton
 * styleable and paints both views to match. Each touch-down flips the state through toggle, which
 * swaps both backgrounds, pins the sliding view to the left edge when closed or the right edge
 * when open, and then reports the new state to the listener. setStatus applies the same visuals
 * without notifying anyone, and getStatus returns the stored state.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zentaria.iportalandroid.R;

public class NiceSwitchButton extends RelativeLayout
{
    public static final int STATE_CLOSE = 0;
    public static final int STATE_OPEN = 1;

    private int defaultStatus;
    private RelativeLayout backgroundLayout;
    private OnSwitchListener onSwitchListener;
    private View scrollView;
    private int status;

    public NiceSwitchButton(Context paramContext)
    {
        this(paramContext, null);
    }

    public NiceSwitchButton(Context paramContext, AttributeSet paramAttributeSet)
    {
        this(paramContext, paramAttributeSet, 0);
    }

    public NiceSwitchButton(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
        // Inflation with attachToRoot true must come before findViews, because findViewById only
        // searches children that already exist; in the other order both view fields would be null.
        LayoutInflater.from(paramContext).inflate(R.layout.switch_layout, this, true);
        findViews();
        TypedArray array = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.NiceSwitchButton);
        // Reads index 0 of the styleable and falls back to STATE_OPEN when the attribute is not
        // set in XML.
        this.defaultStatus = array.getInt(0, STATE_OPEN);
        switch (this.defaultStatus) {
            case STATE_CLOSE:
                this.backgroundLayout.setBackgroundResource(R.drawable.bg_switch_bottom);
                this.scrollView.setBackgroundResource(R.drawable.bg_switch_top);
                alignView(this.scrollView, 9);
                this.status = STATE_CLOSE;
                break;
            case STATE_OPEN:
                this.backgroundLayout.setBackgroundResource(R.drawable.bg_switch_bottom_open);
                this.scrollView.setBackgroundResource(R.drawable.bg_switch_top_open);
                alignView(this.scrollView, 11);
                this.status = STATE_OPEN;
                break;
        }
        // The TypedArray goes back to the system pool here, so it must not be read after this
        // line.
        array.recycle();
    }

    // 9 = ALIGN_PARENT_LEFT, 11 = ALIGN_PARENT_RIGHT; the opposite rule is removed first
    private void alignView(View paramView, int paramInt)
    {
        // The cast to RelativeLayout.LayoutParams holds only while the sliding view stays a direct
        // child of a RelativeLayout in the inflated layout.
        LayoutParams layoutParams = (LayoutParams)paramView.getLayoutParams();
        if (paramInt == 9) {
            // removeRule exists only from API 17, so on older levels the opposite rule is left in
            // place and only the new rule is added.
            if (Build.VERSION.SDK_INT >= 17) {
                layoutParams.removeRule(11);
            }
        } else if ((paramInt == 11) && (Build.VERSION.SDK_INT >= 17)) {
            layoutParams.removeRule(9);
        }
        layoutParams.addRule(paramInt);
        // Setting the params again is what makes the view lay out with the changed rules.
        paramView.setLayoutParams(layoutParams);
    }

    private void close()
    {
        this.backgroundLayout.setBackgroundResource(R.drawable.bg_switch_bottom);
        this.scrollView.setBackgroundResource(R.drawable.bg_switch_top);
        alignView(this.scrollView, 9);
        this.status = STATE_CLOSE;
    }

    private void findViews()
    {
        this.backgroundLayout = ((RelativeLayout)findViewById(R.id.relative_layout_bg));
        this.scrollView = findViewById(R.id.view_scroll);
    }

    private void open()
    {
        this.backgroundLayout.setBackgroundResource(R.drawable.bg_switch_bottom_open);
        this.scrollView.setBackgroundResource(R.drawable.bg_switch_top_open);
        alignView(this.scrollView, 11);
        this.status = STATE_OPEN;
    }

    /**
     * The listener gets the state after the flip, so a switch that was open reports STATE_CLOSE
     * (0).
     */
    private void toggle()
    {
        if (this.status == STATE_OPEN) {
            close();
        } else if (this.status == STATE_CLOSE) {
            open();
        }
        if (this.onSwitchListener != null) {
            this.onSwitchListener.onSwitch(this.status);
        }
    }

    public OnSwitchListener getOnSwitchListener()
    {
        return this.onSwitchListener;
    }

    public int getStatus()
    {
        return this.status;
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent)
    {
        // Action 0 is ACTION_DOWN, so the switch flips once as the finger lands, not on release.
        if (paramMotionEvent.getAction() == 0) {
            toggle();
        }
        return super.onTouchEvent(paramMotionEvent);
    }

    public void setOnSwitchListener(OnSwitchListener paramOnSwitchListener)
    {
        this.onSwitchListener = paramOnSwitchListener;
    }

    /**
     * No listener call here, so changing the state from code never fires onSwitch.
     */
    public void setStatus(int paramInt)
    {
        this.status = paramInt;
        switch (paramInt) {
            case STATE_CLOSE:
                this.backgroundLayout.setBackgroundResource(R.drawable.bg_switch_bottom);
                this.scrollView.setBackgroundResource(R.drawable.bg_switch_top);
                alignView(this.scrollView, 9);
                break;
            case STATE_OPEN:
                this.backgroundLayout.setBackgroundResource(R.drawable.bg_switch_bottom_open);
                this.scrollView.setBackgroundResource(R.drawable.bg_switch_top_open);
                alignView(this.scrollView, 11);
                break;
        }
    }

    /**
     * Receives STATE_CLOSE or STATE_OPEN after each touch-driven flip.
     */
    public abstract interface OnSwitchListener
    {
        public abstract void onSwitch(int paramInt);
    }
}
