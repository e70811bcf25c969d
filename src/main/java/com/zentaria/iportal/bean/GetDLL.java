/*
 * Adds two lists to CommonResult: List of SupportTravel and List2 of SupportRoll. Each stays null
 * until its setter runs.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class GetDLL extends CommonResult {
    private List<SupportTravel> List;
    private List<SupportRoll> List2;

    public List<SupportTravel> getList() {
        return List;
    }

    public List<SupportRoll> getList2() {
        return List2;
    }

    public void setList(List<SupportTravel> list) {
        List = list;
    }

    public void setList2(List<SupportRoll> list2) {
        List2 = list2;
    }
}
