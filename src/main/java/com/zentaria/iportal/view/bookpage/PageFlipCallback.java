package com.zentaria.iportal.view.bookpage;

/**
 * The callback for the page flip begin and end
 */
public interface PageFlipCallback {
    /**
     * Each flip reports a start, then either onFlipEnd or onFlipCancel.
     */
    void onFlipStart();

    void onFlipEnd();

    void onFlipCancel();
}
