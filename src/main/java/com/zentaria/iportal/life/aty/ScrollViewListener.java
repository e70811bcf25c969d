/*
 * Callback that receives an ObservableScrollView's new and previous scroll offsets.
 */
package com.zentaria.iportal.life.aty;

/*
 * 滚动监听.
 */
public interface ScrollViewListener {
	void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
