package com.zentaria.lib.widget.whellview;

/** The items of a WheelView. */
public interface WheelAdapter {

	int getItemsCount();

	/** The text of item index, or null when there is none. */
	String getItem(int index);

	/** The length of the longest item (used to size the wheel); -1 when unknown. */
	int getMaximumLength();
}
