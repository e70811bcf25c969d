/*
 * Extends CommonResult with one list of BookInfo entries, stored and returned as the same
 * reference.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class BookDetailByTypeResult extends CommonResult {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until setList is called.
     */
    private List<BookInfo> list;

    public List<BookInfo> getList() {
        return list;
    }

    public void setList(List<BookInfo> list) {
        this.list = list;
    }
}
