/*
 * Adds a BookInfo list to whatever CommonResult declares, and the getter hands back the exact list
 * the setter received.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class BookDetailResult extends CommonResult {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null if it is never set.
     */
    private List<BookInfo> bookInfoList;

    public List<BookInfo> getBookInfoList() {
        return bookInfoList;
    }

    public void setBookInfoList(List<BookInfo> bookInfoList) {
        this.bookInfoList = bookInfoList;
    }
}
