/*
 * Holds one search row: its number, its title and its option list.
 */
package com.zentaria.iportal.life.bean;

import java.util.ArrayList;
import java.util.List;

public class LifeWalkSearchItemBean {
    private String rowNum;
    private String selectTitle;
    private List<LifeWalkSearchItemsBean> Selects;

    public String getRowNum() {
        return rowNum;
    }

    public String getSelectTitle() {
        return selectTitle;
    }

    public List<LifeWalkSearchItemsBean> getSelects() {
        // A missing list yields a new empty ArrayList on each call, so items added to it are lost;
        // use setSelects or setItemList to store options.
        if (Selects == null) {
            return new ArrayList<>();
        }
        return Selects;
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    public void setSelectTitle(String selectTitle) {
        this.selectTitle = selectTitle;
    }

    public void setSelects(List<LifeWalkSearchItemsBean> selects) {
        Selects = selects;
    }

    /**
     * The item list of a search row is its Selects.
     */
    public void setItemList(List<LifeWalkSearchItemsBean> itemList) {
        // Delegates so that both setter names fill the same Selects field.
        setSelects(itemList);
    }
}
