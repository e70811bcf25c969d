/*
 * Callback pair for reacting when a dialog is shown and dismissed.
 */
package com.zentaria.iportal.view;

public interface DialogListener {
    void onShow();
    void onDismiss();
}
