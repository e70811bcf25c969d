/*
 * Holds one page of a person lookup: paging counts, status and message text, and a list of ListDTO
 * entries, one per person with name, department, contact and work-site fields. Every field is a
 * String or a list, stored and returned as given by plain getters and setters with no parsing,
 * checks or defaults. A caller fills the object through the setters and reads it back through the
 * getters; nothing else here changes state, and a field never set stays null.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class PersonBean implements Serializable{

    /**
     * Counts are kept as text, so a caller that needs numbers must parse them and handle null or
     * non-numeric values itself, since nothing here does.
     */
    private String all_count;
    private String all_page;
    /**
     * The status flags are plain Strings, not booleans, so no true/false rule is enforced here and
     * any text, including null, is stored.
     */
    private String isOk;
    private String isTip;
    private String message;
    private String tip;
    /**
     * Holds whatever list the setter was given, which may be null or empty; for this object to
     * serialize, the list and its elements must be serializable, and ListDTO is.
     */
    private List<ListDTO> list;

    public String getAll_count() {
        return all_count;
    }

    public String getAll_page() {
        return all_page;
    }

    public String getIsOk() {
        return isOk;
    }

    public String getIsTip() {
        return isTip;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean.
     */
    public List<ListDTO> getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public String getTip() {
        return tip;
    }

    public void setAll_count(String all_count) {
        this.all_count = all_count;
    }

    public void setAll_page(String all_page) {
        this.all_page = all_page;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public void setIsTip(String isTip) {
        this.isTip = isTip;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list are seen
     * here too.
     */
    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * One person entry, static so it can be built without a PersonBean, and Serializable so a
     * PersonBean holding these can be serialized; like the outer class, every field is a String
     * with no checks.
     */
    public static class ListDTO implements Serializable{

        private String allEmpInfo;
        private String deptBigType;
        private String deptGroup;
        private String deptGroupName;
        private String empName;
        private String empNamePinYin;
        private String empNamePinYinHeadChar;
        private String empNamePinYinN;
        /**
         * Kept as text, so no numeric conversion or range check is applied.
         */
        private String empNo;
        private String empSexId;
        private String englishName;
        private String isManager;
        private String location;
        private String mail;
        private String simpleName;
        private String telphone;
        private String workFactoryName;

        public String getAllEmpInfo() {
            return allEmpInfo;
        }

        public String getDeptBigType() {
            return deptBigType;
        }

        public String getDeptGroup() {
            return deptGroup;
        }

        public String getDeptGroupName() {
            return deptGroupName;
        }

        public String getEmpName() {
            return empName;
        }

        public String getEmpNamePinYin() {
            return empNamePinYin;
        }

        public String getEmpNamePinYinHeadChar() {
            return empNamePinYinHeadChar;
        }

        public String getEmpNamePinYinN() {
            return empNamePinYinN;
        }

        public String getEmpNo() {
            return empNo;
        }

        public String getEmpSexId() {
            return empSexId;
        }

        public String getEnglishName() {
            return englishName;
        }

        public String getIsManager() {
            return isManager;
        }

        public String getLocation() {
            return location;
        }

        public String getMail() {
            return mail;
        }

        public String getSimpleName() {
            return simpleName;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getWorkFactoryName() {
            return workFactoryName;
        }

        public void setAllEmpInfo(String allEmpInfo) {
            this.allEmpInfo = allEmpInfo;
        }

        public void setDeptBigType(String deptBigType) {
            this.deptBigType = deptBigType;
        }

        public void setDeptGroup(String deptGroup) {
            this.deptGroup = deptGroup;
        }

        public void setDeptGroupName(String deptGroupName) {
            this.deptGroupName = deptGroupName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public void setEmpNamePinYin(String empNamePinYin) {
            this.empNamePinYin = empNamePinYin;
        }

        public void setEmpNamePinYinHeadChar(String empNamePinYinHeadChar) {
            this.empNamePinYinHeadChar = empNamePinYinHeadChar;
        }

        public void setEmpNamePinYinN(String empNamePinYinN) {
            this.empNamePinYinN = empNamePinYinN;
        }

        public void setEmpNo(String empNo) {
            this.empNo = empNo;
        }

        public void setEmpSexId(String empSexId) {
            this.empSexId = empSexId;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        public void setIsManager(String isManager) {
            this.isManager = isManager;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public void setSimpleName(String simpleName) {
            this.simpleName = simpleName;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public void setWorkFactoryName(String workFactoryName) {
            this.workFactoryName = workFactoryName;
        }
    }
}
