/*
 * Callbacks for a page becoming selected or being reset, by position.
 */
package com.evvavio.views.component;

public interface IndexChangeListener {
    void onPageChanged(int position);
    void onPageReset(int oldPosition);
}
