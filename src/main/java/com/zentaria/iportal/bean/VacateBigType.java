/*
 * Describes one main leave category mapped from JSON by fastjson. Two of its fields accept
 * upper-case keys, and TAG lists those upper-case key names.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 大类假别类型
 */

public class VacateBigType {

    public static class TAG {
        public static final String HLT_COMMENT = "HLT_COMMENT";
        public static final String IS_SHOW = "IS_SHOW";
        public static final String LEAVE_UNIT = "LEAVE_UNIT";// 请假单位(M 分钟,H 小时,D 天,X 次)
        public static final String PARENT_HLT_CODE = "PARENT_HLT_CODE";
        public static final String PARENT_HLT_NAME = "PARENT_HLT_NAME";
    }

    /**
     * hltComment, isShow and leave_unit have no alternate names, so keys such as HLT_COMMENT or
     * IS_SHOW reach them only if fastjson's own name matching links them. parentHltCode and
     * parentHltName accept their upper-case keys directly.
     */
    private String hltComment;
    private String isShow;
    private String leave_unit;
    /**
     * alternateNames only adds accepted input keys: parsing takes either PARENT_HLT_CODE or
     * parentHltCode, while output still writes parentHltCode.
     */
    @JSONField(alternateNames = {"PARENT_HLT_CODE"})
    private String parentHltCode;
    @JSONField(alternateNames = {"PARENT_HLT_NAME"})
    private String parentHltName;

    public String getHltComment() {
        return hltComment;
    }

    public String getIsShow() {
        return isShow;
    }

    /**
     * The underscore is kept in the accessor names, so the bean property is leave_unit, matching
     * the field.
     */
    public String getLeave_unit() {
        return leave_unit;
    }

    public String getParentHltCode() {
        return parentHltCode;
    }

    public String getParentHltName() {
        return parentHltName;
    }

    public void setHltComment(String hltComment) {
        this.hltComment = hltComment;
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

    public void setParentHltName(String parentHltName) {
        this.parentHltName = parentHltName;
    }
}
