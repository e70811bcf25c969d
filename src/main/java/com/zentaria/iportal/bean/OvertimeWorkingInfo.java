/*
 * Extends CommonResult with three strings g1 to g3, three more named pre_g1 to pre_g3, and a list
 * of OvetimeWorkingDetials records. The setter keeps the caller's list object rather than a copy,
 * so later changes to that list show through getOvetimeWorkingDetials.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class OvertimeWorkingInfo extends CommonResult{
    private String g1;
    private String g2;
    private String g3;

    /**
     * The underscored names carry into the accessors, so bean introspection reports these
     * properties as pre_g1, pre_g2 and pre_g3.
     */
    private String pre_g1;
    private String pre_g2;
    private String pre_g3;
    private List<OvetimeWorkingDetials> ovetimeWorkingDetials;

    public String getG1() {
        return g1;
    }

    public String getG2() {
        return g2;
    }

    public String getG3() {
        return g3;
    }

    public List<OvetimeWorkingDetials> getOvetimeWorkingDetials() {
        return ovetimeWorkingDetials;
    }

    public void setG1(String g1) {
        this.g1 = g1;
    }

    public void setG2(String g2) {
        this.g2 = g2;
    }

    public void setG3(String g3) {
        this.g3 = g3;
    }

    public void setOvetimeWorkingDetials(List<OvetimeWorkingDetials> ovetimeWorkingDetials) {
        this.ovetimeWorkingDetials = ovetimeWorkingDetials;
    }

    public String getPre_g1() {
        return pre_g1;
    }

    public String getPre_g2() {
        return pre_g2;
    }

    public String getPre_g3() {
        return pre_g3;
    }

    public void setPre_g1(String pre_g1) {
        this.pre_g1 = pre_g1;
    }

    public void setPre_g2(String pre_g2) {
        this.pre_g2 = pre_g2;
    }

    public void setPre_g3(String pre_g3) {
        this.pre_g3 = pre_g3;
    }
}
