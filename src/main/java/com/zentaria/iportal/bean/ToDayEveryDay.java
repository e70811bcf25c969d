/*
 * Extends CommonResult with a list of ToDayEveryDayList entries; the setter stores the caller's
 * list reference directly.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class ToDayEveryDay extends CommonResult {

    private List<ToDayEveryDayList> list;

    public List<ToDayEveryDayList> getList() {
        return list;
    }

    public void setList(List<ToDayEveryDayList> list) {
        this.list = list;
    }

    
}
