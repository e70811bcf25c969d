/*
 * Builds a popup from the bottom that offers take-picture, pick-picture and cancel buttons over a
 * full-width content view. Both constructors run initView to inflate and configure the window. The
 * take and pick buttons respond only after setListeners attaches a caller's click handler. Cancel,
 * and a release above pop_layout, dismiss the window directly.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zentaria.dallas_mo.R;

public class PhotoPopupWindow extends PopupWindow {
    private Button btnTakePicture, btnPickPicture, btnCancel;
    private View contentView;

    /**
     * Leaves the take and pick buttons without handlers until setListeners is called.
     */
    public PhotoPopupWindow(Activity context) {
        initView(context);
    }

    @SuppressLint({ "ClickableViewAccessibility", "InflateParams" })
    private void initView(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(
                R.layout.poppage_from_bottom, null);
        btnTakePicture = contentView.findViewById(R.id.btn_take_picture);
        btnPickPicture = contentView.findViewById(R.id.btn_pick_picture);
        btnCancel = contentView
                .findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Lets the popup take input focus while it is shown.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.take_photo_anim);

        // Touching above the pop_layout area dismisses the window
        contentView
                .setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {

                        // Read on every touch, so the threshold follows pop_layout's current top
                        // within contentView. With a top of 300, a release at y 120 dismisses the
                        // window and a release at y 400 does not.
                        int height = contentView.findViewById(
                                R.id.pop_layout).getTop();

                        int y = (int) event.getY();
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (y < height) {
                                dismiss();
                            }
                        }
                        // Every touch is consumed, whether or not it dismisses the window.
                        return true;
                    }
                });

    }

    /**
     * Both picture buttons share one click listener, so that listener has to tell them apart by
     * view.
     */
    public void setListeners(View.OnClickListener clickListener,
                             OnDismissListener dismissListener) {
        btnTakePicture.setOnClickListener(clickListener);
        btnPickPicture.setOnClickListener(clickListener);
        this.setOnDismissListener(dismissListener);
    }

    public PhotoPopupWindow(Activity context, OnDismissListener dismissListener,
                            View.OnClickListener clickListener) {
        initView(context);
        setListeners(clickListener, dismissListener);
    }
}
