/*
 * Carries one page of ListBeanX message groups together with its page index and page count, all
 * public fields set by the constructor.
 */
package com.zentaria.iportal.event;

import com.zentaria.iportal.bean.PocketManagerMessageBean;

import java.util.List;

public class PagedMessages {
    public int pageIndex;
    public int pageCount;
    public List<PocketManagerMessageBean.ListBeanX> messages;

    public PagedMessages(int pageIndex, int pageCount, List<PocketManagerMessageBean.ListBeanX> messages) {
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
        this.messages = messages;
    }
}
