/*
 * Flags a click on the same position within 500 ms of the last accepted click; only accepted
 * clicks update the shared static state, so the window is measured from the last accepted click.
 */
package com.zentaria.iportal.tools;

public class Tools {

	private static long lastClickTime;
	private static int lastPosition = -1;

	public static boolean isFastDoubleClick(int position) {

		long time = System.currentTimeMillis();
		boolean flg = false;
		if (position == lastPosition && (time - lastClickTime) < 500) {
			flg = true;
		} else {
			lastClickTime = time;
			lastPosition = position;
		}
		return flg;
	}
}
