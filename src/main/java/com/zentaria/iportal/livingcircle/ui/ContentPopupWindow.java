/*
 * Wraps an inflated layout in a wrap-content popup that takes focus and closes on an outside
 * touch. By default a click on the content also closes it, and setDismissOnClick can turn that off
 * at any time.
 */
package com.zentaria.iportal.livingcircle.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class ContentPopupWindow extends PopupWindow {
    private View contentView;
    private View.OnClickListener clickListener;
    private boolean dismissOnClick = true;

    public ContentPopupWindow(Context context,View anchorView,int contentViewResId){
        super(context);
        contentView = View.inflate(context,contentViewResId,null);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);


        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        // Applies the size, focus and touch settings made above to the popup.
        this.update();
        // This replaces any click listener on the root view, so a listener the caller later sets
        // through getLayoutView() takes its place.
        bindDismissClick();
    }

    public void setDismissOnClick(boolean dismissOnClick){
        this.dismissOnClick = dismissOnClick;
    }

    public View getLayoutView() {
        return contentView;
    }

    public void bindDismissClick(){
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at click time, so a change made after construction still
                // applies.
                if (dismissOnClick) {
                    dismiss();
                }
            }
        });
    }
}
