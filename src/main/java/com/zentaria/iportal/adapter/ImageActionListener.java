/*
 * Callbacks for requesting a new image and acting on the image at a position.
 */
package com.zentaria.iportal.adapter;

public interface ImageActionListener {
	public void onAddImage();
	public void onImageAction(int position);
}
