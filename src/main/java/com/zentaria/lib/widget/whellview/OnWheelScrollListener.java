package com.zentaria.lib.widget.whellview;

/** Hears the start and the end of a scroll of the wheel. */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
