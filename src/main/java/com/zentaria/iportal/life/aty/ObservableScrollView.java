/*
 * Extends ScrollView to report every scroll change to a single registered ScrollViewListener,
 * passing the new and previous x and y offsets.
 */
package com.zentaria.iportal.life.aty;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
	private ScrollViewListener listener = null;

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// The scroll view's own handling runs first. With no listener set, scrolling behaves like
		// a plain ScrollView.
		if(null != listener){
			listener.onScrolled(this, x, y, oldx, oldy);
		}
	}

	public void setScrollViewListener(ScrollViewListener listener) {
		this.listener = listener;
	}
}
