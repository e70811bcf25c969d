/*
 * Items are minValue plus the index, so index 0 is minValue: with minValue 1 and format "%1$02d",
 * index 4 gives "05". A maxValue below minValue leaves a count of zero or less, so getItem returns
 * null for every index.
 */
package com.zentaria.lib.widget.whellview;

/** The numbers minValue..maxValue, each written with format (e.g. "%1$02d") when one is given. */
public class NumericWheelAdapter implements WheelAdapter {

	public static final int DEFAULT_MAX_VALUE = 9;
	private static final int DEFAULT_MIN_VALUE = 0;

	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter() {
		this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	/**
	 * Counts the digits of the larger magnitude, plus one for a minus sign: -12..5 gives "12", 2
	 * digits, plus 1 = 3. The format is not taken into account.
	 */
	@Override
	public int getMaximumLength() {
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		if (minValue < 0) {
			maxLen++;
		}
		return maxLen;
	}
}
