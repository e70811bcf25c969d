/*
 * Immutable holder of a CharSequence with start and end offsets, which are stored as given without
 * any bounds check. The text reference is kept, not copied.
 */
package com.zentaria.iportal.circle.bean;

public final class TextSpan {

	private final int end;
	private final int start;
	private final CharSequence text;

	public TextSpan(CharSequence text, int start, int end) {
		this.text = text;
		this.start = start;
		this.end = end;
	}

	public int getEnd() {
		return end;
	}

	public int getStart() {
		return start;
	}

	public CharSequence getText() {
		return text;
	}

}
