/*
 * Holds two lists of ListBeanX message groups, named first and second.
 */
package com.zentaria.iportal.event;

import com.zentaria.iportal.bean.PocketManagerMessageBean;

import java.util.List;

public class ListPair {
    public List<PocketManagerMessageBean.ListBeanX> first;
    public List<PocketManagerMessageBean.ListBeanX> second;

    public ListPair(List<PocketManagerMessageBean.ListBeanX> first, List<PocketManagerMessageBean.ListBeanX> second) {
        this.first = first;
        this.second = second;
    }

    /**
     * With this constructor second stays null, so readers must check it before use.
     */
    public ListPair(List<PocketManagerMessageBean.ListBeanX> first) {
        this.first = first;
    }
}
