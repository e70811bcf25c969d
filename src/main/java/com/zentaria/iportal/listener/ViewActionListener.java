/*
 * A callback that passes the view acted on together with a string value.
 */
package com.zentaria.iportal.listener;

import android.view.View;

/**
 * View事件监听
 */
public interface ViewActionListener {
    void onAction(View view , String value);
}
