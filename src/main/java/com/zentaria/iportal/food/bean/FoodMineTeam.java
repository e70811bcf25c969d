/*
 * Response wrapping a list of FoodMineTeamItem entries. The list stays null until setList runs and
 * is shared with the caller, not copied.
 */
package com.zentaria.iportal.food.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class FoodMineTeam extends CommonResult {

    private static final long serialVersionUID = 1L;

    private List<FoodMineTeamItem> list;

    public List<FoodMineTeamItem> getList() {
        return list;
    }

    public void setList(List<FoodMineTeamItem> list) {
        this.list = list;
    }

}
