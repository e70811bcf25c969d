/*
 * Shows a wrap-content popup with two entries, scanning and creating a group chat, each of which
 * starts its screen and then dismisses the popup. The constructor inflates and binds the layout
 * through ButterKnife, then gives popLayout a top margin and adds a touch listener that closes the
 * popup on a release below the menu.
 */
package com.zentaria.iportal.circle.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.circle.aty.AtyCreateGroupChat;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.zxing.aty.AtyCapture;

public class AddPopWindow extends PopupWindow {

    @BindView(R.id.pop_layout)
    LinearLayout popLayout;

    private View contentView;
    private Context context;

    public AddPopWindow(Context context) {
        this.context = context;

        contentView = LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.add_pop_window, null);
        ButterKnife.bind(this, contentView);
        // The cast holds only while pop_layout's parent in add_pop_window is a RelativeLayout; the
        // 15 dp margin is converted to pixels for the screen density.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popLayout.getLayoutParams();
        layoutParams.setMargins(0, CommonUtils.dpToPx(context, 15.0F), 0, 0);
        setOutsideTouchable(true);
        // The listener consumes every touch that reaches it; an ACTION_UP at y 400 with the menu
        // bottom at 300 dismisses, while a release inside the menu keeps it open.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int bottom = popLayout.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable PopupWindow takes key events, so the back key closes it.
        setFocusable(true);
    }

    @OnClick(com.zentaria.iportalandroid.R.id.ly_scan)
    void onBtnWholeClick() {
        context.startActivity(new Intent(context, AtyCapture.class).putExtra("CIRCLE_SCAN", true));
        dismiss();
    }

    @OnClick(com.zentaria.iportalandroid.R.id.ly_chat_group)
    void onBtnMyInClick() {
        context.startActivity(new Intent(context, AtyCreateGroupChat.class));
        dismiss();
    }

}
