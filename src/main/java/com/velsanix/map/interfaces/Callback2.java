/*
 * Contract for a callback that takes no arguments and returns nothing, run through execute.
 */
package com.velsanix.map.interfaces;

public interface Callback2 {
    void execute();
}
