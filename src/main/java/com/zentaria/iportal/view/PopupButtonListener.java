/*
 * Callback pair notified when a popup is hidden or shown.
 */
package com.zentaria.iportal.view;

public interface PopupButtonListener {
	public void onHide();
	public void onShow();
}
