/*
 * Holds one licence or certificate record as nullable strings. For two records to be equal, the
 * id, name, issue date and remark must be present on both sides and match, along with what getCode
 * returns. Category, issuer and expiry date play no part.
 */
package com.zentaria.iportal.workinfo.bean;

import android.text.TextUtils;

/**
 * 证照资料
 */
public class QualificationBean {
    private String id;               //序号
    private String category;         //证书类别
    private String name;             //证书名称
    private String issuer;           //发证机关
    private String issueDate;        //发证日期
    private String expireDate;       //有效日期
    private String remark;           //备注
    private String code;             //编码
    private String status;           //状态

    public String getName() {
        return name;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return code;
    }

    public String getCode() {
        return status;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }

        Class<?> myClass = obj.getClass();
        if (QualificationBean.class != myClass) {
            return false;
        }
        // Starts false, so any failed null check below leaves the pair unequal.
        boolean isEqual = false;
        // Always true after the exact class check above; only the cast matters.
        if (obj instanceof QualificationBean) {
            QualificationBean o = (QualificationBean) obj;
            // A null id, name, issue date or remark on either bean makes the pair unequal. So a
            // copy of a bean with no remark does not equal it, although the bean still equals
            // itself through the identity check.
            if (id != null && o.getId() != null
                    && name != null && o.getName() != null
                    && issueDate != null && o.getIssueDate() != null
                    && remark != null && o.getRemark() != null
            ) {
                // Only the getCode comparison can match two nulls here, because the other four
                // values are known to be non-null by now.
                if (TextUtils.equals(getId(), o.getId())
                        && TextUtils.equals(getName(), o.getName())
                        && TextUtils.equals(getIssueDate(), o.getIssueDate())
                        && TextUtils.equals(getRemark(), o.getRemark())
                        && TextUtils.equals(getCode(), o.getCode())
                        ) {
                    isEqual = true;
                }
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Hashes only the id. Beans that pass equals always have equal ids, so the hash agrees
        // with equals.
        return 31 + getId().hashCode();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
