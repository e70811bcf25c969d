/*
 * Wraps a single mutable int count so it can be passed around as an object.
 */
package com.zentaria.iportal.event;

public class CountHolder {
    public int count;

    public CountHolder(int count) {
        this.count = count;
    }
}
