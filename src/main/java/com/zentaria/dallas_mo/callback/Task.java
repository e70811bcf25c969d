/*
 * Declares a single action with no arguments or result, run through execute().
 */
package com.zentaria.dallas_mo.callback;

public interface Task {

    void execute();
}
