/*
 * Adds a phone, a form code, an enroll flag, a policy picture and a list of SupportProcess entries
 * to CommonResult.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GetDemandInfo extends CommonResult {

    private String UserPhone;
    private String FormCode;
    private String enrollFlag;
    private String policyPic;
    private List<SupportProcess> processList;

    @JSONField(name = "EnrollFlag")
    public String getEnrollFlag() {
        return enrollFlag;
    }

    public String getFormCode() {
        return FormCode;
    }

    @JSONField(name = "PolicyPic")
    public String getPolicyPic() {
        return policyPic;
    }

    /**
     * Maps the JSON key List onto processList, so data arriving under List fills this field and is
     * written back under that key.
     */
    @JSONField(name = "List")
    public List<SupportProcess> getProcessList() {
        return processList;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    @JSONField(name = "EnrollFlag")
    public void setEnrollFlag(String enrollFlag) {
        this.enrollFlag = enrollFlag;
    }

    public void setFormCode(String formCode) {
        FormCode = formCode;
    }

    @JSONField(name = "PolicyPic")
    public void setPolicyPic(String policyPic) {
        this.policyPic = policyPic;
    }

    @JSONField(name = "List")
    public void setProcessList(List<SupportProcess> processList) {
        this.processList = processList;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }
}
