/*
 * Builds a full-width popup of three centered text rows stacked vertically on white. The first two
 * rows dismiss the popup and then report the choice to the listener set through
 * setOnItemClickListener; the third row only dismisses. Focus, outside touches and a transparent
 * background let a tap outside the popup close it.
 */
package com.zentaria.dallas_core.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Choice of the picture source for a web page upload: album, camera or cancel.
 */
public class TakePhotoPopWindow extends PopupWindow {

    /** The choice made. */
    public interface OnItemClickListener {
        void onPickPhoto();

        void onTakePhoto();
    }

    private OnItemClickListener listener;

    public TakePhotoPopWindow(Context context) {
        super(context);
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        menu.addView(item(context, "相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the popup is closed before the listener runs, even if the
                // listener opens another screen.
                dismiss();
                // The listener is optional, so with none set a tap only closes the popup.
                if (listener != null) {
                    listener.onPickPhoto();
                }
            }
        }));
        menu.addView(item(context, "拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onTakePhoto();
                }
            }
        }));
        menu.addView(item(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set, even a transparent one, so that outside touches close the
        // popup together with setOutsideTouchable.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView item(Context context, String text, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // The padding is 14 dp converted to pixels, with the cast dropping any fraction: density
        // 2.0 gives 28 px and density 1.5 gives 21 px.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(onClick);
        return view;
    }

    /**
     * Passing null clears the listener, after which the rows only dismiss.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
