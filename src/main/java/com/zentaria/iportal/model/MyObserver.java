/*
 * Observer that does nothing when a value changes; subclasses may override onChanged.
 */
package com.zentaria.iportal.model;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

public class MyObserver<T> implements Observer<T> {
    @Override
    public void onChanged(@Nullable T t) {

    }
}
