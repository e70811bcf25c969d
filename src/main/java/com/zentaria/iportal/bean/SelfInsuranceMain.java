/*
 * Adds an employee name and number, a list of items and a sum string to CommonResult. The nested
 * SelfInsuranceItem holds six strings per item and is reached through getItems.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SelfInsuranceMain extends CommonResult {
    private String empName;
    private String empNo;
    private List<SelfInsuranceItem> items;
    /**
     * Stored as given; nothing here adds up the items to check or fill it.
     */
    private String sum;

    public String getEmpName() {
        return empName;
    }

    public String getEmpNo() {
        return empNo;
    }

    /**
     * Getter and setter both carry the name "List", so fastjson writes and reads this list under
     * that key. Changing only one of them would give the two directions different keys.
     */
    @JSONField(name = "List")
    public List<SelfInsuranceItem> getItems() {
        return items;
    }

    public String getSum() {
        return sum;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    @JSONField(name = "List")
    public void setItems(List<SelfInsuranceItem> items) {
        this.items = items;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    /**
     * Static and Serializable on its own, so items need no outer object and can be serialized by
     * themselves.
     */
    public static class SelfInsuranceItem implements Serializable {
        /**
         * Field names mix leading capitals and lower case. Each field is reached only through its
         * getter and setter, and those all use the usual bean naming.
         */
        private String AccountProcess;
        private String AccountType;
        private String ApplyDate;
        private String EmpName;
        private String empNo;
        private String id;

        public String getAccountProcess() {
            return AccountProcess;
        }

        public String getAccountType() {
            return AccountType;
        }

        public String getApplyDate() {
            return ApplyDate;
        }

        public String getEmpName() {
            return EmpName;
        }

        public String getEmpNo() {
            return empNo;
        }

        public String getId() {
            return id;
        }

        public void setAccountProcess(String accountProcess) {
            AccountProcess = accountProcess;
        }

        public void setAccountType(String accountType) {
            AccountType = accountType;
        }

        public void setApplyDate(String applyDate) {
            ApplyDate = applyDate;
        }

        public void setEmpName(String empName) {
            EmpName = empName;
        }

        public void setEmpNo(String empNo) {
            this.empNo = empNo;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
