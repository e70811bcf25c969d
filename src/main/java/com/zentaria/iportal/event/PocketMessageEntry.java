/*
 * Pairs one ListBean item of a ListBeanX message group with an int position, both public fields.
 */
package com.zentaria.iportal.event;

import com.zentaria.iportal.bean.PocketManagerMessageBean;

public class PocketMessageEntry {
    public PocketManagerMessageBean.ListBeanX.ListBean item;
    public int position;

    public PocketMessageEntry(PocketManagerMessageBean.ListBeanX.ListBean item, int position) {
        this.item = item;
        this.position = position;
    }
}
