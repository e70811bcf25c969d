/*
 * Result type adding a list of RankLevelItem entries to CommonResult; the setter keeps the
 * caller's list itself.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class WorkPlanRankLevelResult extends CommonResult {
    private static final long serialVersionUID = 1L;
    private List<RankLevelItem> list;

    public List<RankLevelItem> getList() {
        return list;
    }

    public void setList(List<RankLevelItem> list) {
        this.list = list;
    }
}
