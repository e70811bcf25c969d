/*
 * AlertDialog whose entire content is the caller's View, set in onCreate under the custom dialog
 * theme. An empty BitmapDrawable replaces the window background, so only that view's own drawing
 * shows.
 */
package com.zentaria.iportal.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import com.zentaria.dallas_mo.R;

/**
 * 自定义ViewDialog，只需要传入自定义的View
 */
public class CustomViewDialog extends AlertDialog implements View.OnClickListener {

	private View contentView;

	public CustomViewDialog(Context context, View view) {
		super(context, R.style.Theme_CustomDialog);
		contentView = view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
		getWindow().setBackgroundDrawable(new BitmapDrawable());
	}

	@Override
	public void onClick(View view) {

	}
}
