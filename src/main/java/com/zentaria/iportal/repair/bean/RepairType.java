/*
 * Describes one repair type as an id string and a type string, with a list of RepairTypeDetail
 * entries and a select flag that starts false. The accessors only read and write these fields.
 */
package com.zentaria.iportal.repair.bean;

import java.io.Serializable;
import java.util.List;

public class RepairType implements Serializable {

    private String id;

    /**
     * 维修类型
     */
    private List<RepairTypeDetail> list;

    private String type;

    /**
     * 是否处于选中状态
     */
    private boolean select = false;

    public String getId() {
        return id;
    }

    public List<RepairTypeDetail> getList() {
        return list;
    }

    public String getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through
     * getList.
     */
    public void setList(List<RepairTypeDetail> list) {
        this.list = list;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setType(String type) {
        this.type = type;
    }
}
