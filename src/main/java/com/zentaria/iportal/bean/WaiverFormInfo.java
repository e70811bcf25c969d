/*
 * Result type that adds five waiver-form strings and an untyped list to CommonResult. The strings
 * come as text and info pairs for a name and a card, plus one waiverFormInfo string, all stored
 * unchanged.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class WaiverFormInfo extends CommonResult {
    private static final long serialVersionUID = 1L;
    /**
     * Shares its name with the class, but is an ordinary string field.
     */
    private String waiverFormInfo;
    private String waiverFormNameText;
    private String waiverFormNameInfo;
    private String waiverFormCardText;
    private String waiverFormCardInfo;
    /**
     * The element type is Object, so readers must cast each entry and nothing here checks what the
     * list holds; the setter keeps the caller's list, not a copy.
     */
    private List<Object> list;

    public String getWaiverFormInfo() {
        return waiverFormInfo;
    }

    public void setWaiverFormInfo(String waiverFormInfo) {
        this.waiverFormInfo = waiverFormInfo;
    }

    public String getWaiverFormNameText() {
        return waiverFormNameText;
    }

    public void setWaiverFormNameText(String waiverFormNameText) {
        this.waiverFormNameText = waiverFormNameText;
    }

    public String getWaiverFormNameInfo() {
        return waiverFormNameInfo;
    }

    public void setWaiverFormNameInfo(String waiverFormNameInfo) {
        this.waiverFormNameInfo = waiverFormNameInfo;
    }

    public String getWaiverFormCardText() {
        return waiverFormCardText;
    }

    public void setWaiverFormCardText(String waiverFormCardText) {
        this.waiverFormCardText = waiverFormCardText;
    }

    public String getWaiverFormCardInfo() {
        return waiverFormCardInfo;
    }

    public void setWaiverFormCardInfo(String waiverFormCardInfo) {
        this.waiverFormCardInfo = waiverFormCardInfo;
    }

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }
}
