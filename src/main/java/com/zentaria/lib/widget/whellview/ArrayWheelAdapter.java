/*
 * Items come straight from the array: the count is its length, and indexes outside it or null
 * elements give null.
 */
package com.zentaria.lib.widget.whellview;

/** The items of an array, shown with toString(). */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	public static final int DEFAULT_LENGTH = -1;

	private T[] items;
	private int length;

	/**
	 * length is only reported as the maximum length; -1 leaves WheelView to size the wheel for 2
	 * characters.
	 */
	public ArrayWheelAdapter(T[] items, int length) {
		this.items = items;
		this.length = length;
	}

	public ArrayWheelAdapter(T[] items) {
		this(items, DEFAULT_LENGTH);
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index] == null ? null : items[index].toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
}
