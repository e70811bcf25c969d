/*
 * Holds one field of study as ids and labels for its category, name and description. It is
 * Serializable so it can be carried in an Intent or Bundle. Equality is decided by the four ids
 * only, and the three labels are ignored.
 */
package com.zentaria.iportal.workinfo.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 教育信息的所学专业
 */
public class MajorFieldBean implements Serializable {

    private String id;

    private String majorDescId;

    private String majorNameId;

    private String majorCategory;

    private String majorDesc;

    private String majorName;

    private String majorCateId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMajorDescId() {
        return majorDescId;
    }

    public void setMajorDescId(String majorDescId) {
        this.majorDescId = majorDescId;
    }

    public String getMajorNameId() {
        return majorNameId;
    }

    public void setMajorNameId(String majorNameId) {
        this.majorNameId = majorNameId;
    }

    public String getMajorCategory() {
        return majorCategory;
    }

    public void setMajorCategory(String majorCategory) {
        this.majorCategory = majorCategory;
    }

    public String getMajorDesc() {
        return majorDesc;
    }

    public void setMajorDesc(String majorDesc) {
        this.majorDesc = majorDesc;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getMajorCateId() {
        return majorCateId;
    }

    public void setMajorCateId(String majorCateId) {
        this.majorCateId = majorCateId;
    }

    public MajorFieldBean() {
    }

    @Override
    public int hashCode() {
        // Hashes the id alone. This stays consistent with equals because beans that are equal
        // always have equal ids.
        int result = 31 + getId().hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        Class<?> myClass = obj.getClass();
        // This is an exact class match, so a subclass instance never equals a plain
        // MajorFieldBean.
        if (MajorFieldBean.class != myClass) return false;

        MajorFieldBean o = (MajorFieldBean) obj;
        // TextUtils.equals treats two nulls as equal. So two beans with the same id and category
        // id, null name and description ids, and different majorName labels compare equal.
        return (TextUtils.equals(this.getId(), o.getId())
                && TextUtils.equals(this.getMajorCateId(), o.getMajorCateId())
                && TextUtils.equals(this.getMajorNameId(), o.getMajorNameId())
                && TextUtils.equals(this.getMajorDescId(), o.getMajorDescId()));
    }
}
