/*
 * Callback contract that reports a chosen position as a single int.
 */
package com.evvavio.dialog;

public interface IndexCallback {

    public void onIndexSelected(int index);

}
