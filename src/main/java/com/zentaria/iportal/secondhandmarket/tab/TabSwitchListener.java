/*
 * Callback asking the implementer to switch to the page at position toPos.
 */
package com.zentaria.iportal.secondhandmarket.tab;

public interface TabSwitchListener {
    //切换到某页
    void changeToOne(int toPos);
}
