/*
 * Result object that adds a list of LiaisonListDetail entries to the fields it inherits from
 * CommonResult.
 */
package com.zentaria.iportal.pz.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class LiaisonList extends CommonResult{
    private static final long serialVersionUID = 1L;
    /**
     * Null until the setter is called; the getter returns this same reference, not a copy.
     */
    private List<LiaisonListDetail> list;

    public List<LiaisonListDetail> getList() {
        return list;
    }

    public void setList(List<LiaisonListDetail> list) {
        this.list = list;
    }
}
