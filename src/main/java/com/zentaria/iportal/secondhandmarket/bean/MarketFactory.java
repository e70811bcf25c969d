/*
 * Serializable record of one factory entry: a short code, an id and a default flag, all kept as
 * Strings exactly as set.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import java.io.Serializable;

public class MarketFactory implements Serializable {
    /*
     * "CodeDesc1": "", // 厂区英文简称
     * "Id": "", // 厂区Id
     * "IsDefault": ""// 是否默认, 1:默认
     */

    private String CodeDesc1;
    private String Id;
    /**
     * The flag is a String, so a default check compares text such as "1" rather than a number.
     */
    private String IsDefault;

    public String getCodeDesc1() {
        return CodeDesc1;
    }

    public String getId() {
        return Id;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public void setCodeDesc1(String codeDesc1) {
        CodeDesc1 = codeDesc1;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }
}
