/*
 * A single callback named relocation, with no arguments or result.
 */
package com.zentaria.iportal.listener;

public interface RelocationListener {
    void relocation();
}
