package com.zentaria.iportal.view.bookpage;

/**
 * The enum for indicating each corner of {@link BookPageView}
 */
public enum Corner {
    LeftTop,        // 0
    RightTop,       // 1
    LeftBottom,     // 2
    RightBottom,    // 3
    /**
     * None marks no corner and has ordinal 4.
     */
    None
}
