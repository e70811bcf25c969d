/*
 * Inflates a bottom menu layout into this LinearLayout and reports taps on its images and camera
 * buttons to a listener as ITEM_IMAGES or ITEM_CAMERA. Both constructors end in the two-argument
 * one, which finds the buttons before it attaches their click handlers, so a listener can be set
 * at any time afterwards.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentaria.iportalandroid.R;

public class ChatBottomMenuView extends LinearLayout {
    private OnBottomItemClickListener listener;

    public static final int ITEM_IMAGES = 1;
    public static final int ITEM_CAMERA = 2;
    public static final int ITEM_OTHER = 3;

    private View moreView;
    private ImageView imagesButton, cameraButton, extraButton;

    public ChatBottomMenuView(Context context) {
        this(context, null);
    }

    private void initViews() {
        // Inflating with this as the root adds the layout's views as children of this view.
        moreView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_chat_bottom_more, this);
        imagesButton = moreView.findViewById(R.id.bottom_images);
        cameraButton = moreView.findViewById(R.id.bottom_camera);
    }

    private void initListeners() {
        imagesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that arrive before a listener is set are ignored.
                if (listener != null) {
                    listener.onItemClick(ITEM_IMAGES);
                }
            }
        });
        cameraButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(ITEM_CAMERA);
                }
            }
        });
    }

    public void setOnBottomItemClickListener(OnBottomItemClickListener listener) {
        this.listener = listener;
    }

    public ChatBottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews must run first, because initListeners attaches handlers to the buttons it
        // finds.
        initViews();
        initListeners();
    }

    public interface OnBottomItemClickListener {
        void onItemClick(int position);
    }
}
