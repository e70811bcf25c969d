/*
 * One selectable entry holding a type id and name, whether a company or a certificate number is
 * needed, a company id and name, and a selection flag, all as strings. PerfectCompanyBean,
 * PerfectCredentialsBean and PerfectUserTypeBean extend it without adding fields. PerfectBean
 * gathers lists of them into its single list.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class PerfectCommonTypeBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String typeID;
    private String typeName;

    private String needCompany;// 是否需要选公司

    private String needCardNO;// 是否需要填写证件号

    private String companyName;

    private String companyID;
    /**
     * isSelect is text rather than a boolean, so marking one entry selected does not clear the
     * flag on other entries in the same list.
     */
    private String isSelect;// 是否被选中

    public String getCompanyID() {
        return companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public String getNeedCardNO() {
        return needCardNO;
    }

    public String getNeedCompany() {
        return needCompany;
    }

    public String getTypeID() {
        return typeID;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public void setNeedCardNO(String needCardNO) {
        this.needCardNO = needCardNO;
    }

    public void setNeedCompany(String needCompany) {
        this.needCompany = needCompany;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
