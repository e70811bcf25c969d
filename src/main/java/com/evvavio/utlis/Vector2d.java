/*
 * Mutable, serializable pair of double coordinates. toString writes the pair as "X,Y", and
 * fromString with a "," delimiter reads it back.
 */
package com.evvavio.utlis;

import java.io.Serializable;

/**
 * A 2d vector class
 */
public class Vector2d implements Serializable {
	private static final long serialVersionUID = 1L;

	public double X;
	public double Y;

	public Vector2d(double x, double y) {
		X = x;
		Y = y;
	}

	/**
	 * The delimiter is a regular expression passed to String.split. With fewer than two parts, X
	 * and Y stay unchanged; a non-numeric part throws NumberFormatException.
	 */
	public void fromString(String s, String delimiter) {
		String seg[] = s.split(delimiter);

		if (seg.length >= 2) {
			X = Double.parseDouble(seg[0]);
			Y = Double.parseDouble(seg[1]);
		}
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(X).append(",").append(Y);
		return builder.toString();
	}
}
