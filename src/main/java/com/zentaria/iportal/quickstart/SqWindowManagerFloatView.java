/*
 * Wraps a given layout in a draggable container built on DragViewLayout. The constructor inflates
 * layoutId and attaches it with a width of the screen width minus 40dp and a wrapped height. A tap
 * on that child shows the attendance clock-in string as a short toast.
 */
package com.zentaria.iportal.quickstart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zentaria.iportal.quickstart.view.DragViewLayout;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportalandroid.R;

/**
 * @ClassName SqWindowManagerFloatView
 * @Description 顶层Layout（活动浮窗）
 */
public class SqWindowManagerFloatView extends DragViewLayout {
    public SqWindowManagerFloatView(final Context context, int layoutId) {
        super(context);
        setClickable(true);
        // Inflated with a null parent, so the layout's own root parameters are not applied;
        // addView supplies them instead.
        View inflate = LayoutInflater.from(context).inflate(layoutId, null);
        inflate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, context.getResources().getString(R.string.attendance_clock_in), Toast.LENGTH_SHORT).show();
            }
        });
        // Example: on a 1080-pixel-wide screen where 40dp is 120 pixels, the child is 960 pixels
        // wide.
        addView(
                inflate,
                new RelativeLayout.LayoutParams(
                        DensityUtils.getScreenWidth(context) - CommonUtils.dpToPx(context, 40.0F),
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

}
