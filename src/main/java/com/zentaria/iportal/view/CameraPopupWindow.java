/*
 * Bottom popup with a photo button and a cancel button, built from an inflated layout. Both
 * constructors run initView, which wires cancel and touch dismissal. The photo button gets its
 * click listener only through setListeners, which the three-argument constructor calls right after
 * initView.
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

public class CameraPopupWindow extends PopupWindow {

	private View contentView;
	private Button btn_photo;
	private Button btn_cancel;

	public CameraPopupWindow(Activity context) {
		// With this constructor the photo button has no click listener until setListeners is
		// called.
		initView(context);
	}

	@SuppressLint({ "ClickableViewAccessibility", "InflateParams" })
	private void initView(Activity context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(com.zentaria.iportalandroid.R.layout.camera_poppage_from_bottom, null);

		btn_photo = (Button) contentView.findViewById(R.id.btn_take_picture);
		btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.take_photo_anim);

		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Dismisses only on ACTION_UP above the top edge of pop_layout, the part of the
				// content view outside that inner layout. Returning true consumes every touch
				// event on the content view.
				int height = contentView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Relies on initView having set btn_photo, which each constructor does first. The dismiss
	 * listener runs for every dismissal, including cancel and taps above the layout.
	 */
	public void setListeners(View.OnClickListener onClickListener, PopupWindow.OnDismissListener onDismissListener) {
		btn_photo.setOnClickListener(onClickListener);
		this.setOnDismissListener(onDismissListener);
	}
	
	public CameraPopupWindow(Activity context, PopupWindow.OnDismissListener onDismissListener, View.OnClickListener onClickListener){
		initView(context);
		setListeners(onClickListener, onDismissListener);
	}


}
