/*
 * Describes one leave sub-type, mapped from JSON by fastjson: its own code and name, whether it is
 * shown, its unit, and the parent code it belongs under.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 小类假别类型
 */

public class VacateSmallType {
    /**
     * Upper-case key names. Four of them also appear as alternate names on the fields below;
     * LEAVE_UNIT has no matching annotation.
     */
    public static class TAG {
        public static final String CHILD_HLT_CODE = "CHILD_HLT_CODE";
        public static final String CHILD_HLT_NAME = "CHILD_HLT_NAME";
        public static final String IS_SHOW = "IS_SHOW";
        public static final String LEAVE_UNIT = "LEAVE_UNIT";
        public static final String PARENT_HLT_CODE = "PARENT_HLT_CODE";
    }

    @JSONField(alternateNames = {"CHILD_HLT_CODE"})
    private String childHltCode;//	   |假别细项代码
    @JSONField(alternateNames = {"CHILD_HLT_NAME"})
    private String childHltName;//	   |假别细项名称
    /**
     * Stored as text, so deciding whether to show the sub-type means comparing the string value.
     */
    @JSONField(alternateNames = {"IS_SHOW"})
    private String isShow;//	       |是否显示
    /**
     * Unlike the other four fields, this one has no alternateNames, so a LEAVE_UNIT key fills it
     * only if fastjson's own name matching links the two.
     */
    private String leave_unit;//	   |请假单位(M 分钟,H 小时,D 天,X 次)
    /**
     * This field has the same name and the same alternate key as VacateBigType.parentHltCode.
     */
    @JSONField(alternateNames = {"PARENT_HLT_CODE"})
    private String parentHltCode;//	   |父项请假代码

    public String getChildHltCode() {
        return childHltCode;
    }

    public String getChildHltName() {
        return childHltName;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getLeave_unit() {
        return leave_unit;
    }

    public String getParentHltCode() {
        return parentHltCode;
    }

    public void setChildHltCode(String childHltCode) {
        this.childHltCode = childHltCode;
    }

    public void setChildHltName(String childHltName) {
        this.childHltName = childHltName;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setLeave_unit(String leave_unit) {
        this.leave_unit = leave_unit;
    }

    public void setParentHltCode(String parentHltCode) {
        this.parentHltCode = parentHltCode;
    }
}
