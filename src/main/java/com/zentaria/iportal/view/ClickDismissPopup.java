/*
 * Wraps a PopupWindow around an inflated layout that closes when its content view is tapped,
 * unless dismissOnClick has been turned off. The popup sizes itself to its content on a white
 * background. Because it is focusable and outside-touchable, it also closes on a touch outside it.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zentaria.dallas_mo.R;

public class ClickDismissPopup extends PopupWindow {

    private View.OnClickListener clickListener;

    private View contentView;

    private boolean dismissOnClick = true;

    public ClickDismissPopup(Context context, View view, int layout) {
        super(context);
        contentView = View.inflate(context, layout, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(context.getResources().getDrawable(
                R.color.white));
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(contentView);
        update();

        bindContentClick();
    }

    /**
     * The flag is read at tap time, so it can be changed after construction and applies from the
     * next tap.
     */
    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    public View getInflatedView() {
        return contentView;
    }

    public void bindContentClick() {
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (dismissOnClick) {
                    dismiss();
                }
            }
        });
    }

}
