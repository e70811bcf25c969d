/*
 * Callback for a view's swipe state, where STATE_NONE is 0, STATE_LEFT is 1 and STATE_RIGHT is 2.
 */
package com.zentaria.iportal.secondhandmarket.view;

import android.view.View;

public interface SwipeListener {

	public static final int STATE_NONE = 0;
	public static final int STATE_LEFT = STATE_NONE + 1;
	public static final int STATE_RIGHT = STATE_NONE + 2;

	void onSwipe(View view, int state);
}
