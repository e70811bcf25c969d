/*
 * Holds a status reply plus two lookup lists as plain mutable state. isOK, msg, dialogType and
 * serverIP carry the outcome as text. list holds category rows with an id, and list2 holds rows of
 * cost code, department name and employee name. Each setter stores what it is given and each
 * getter hands back the same reference, with no defaults, copying or checks, so any field never
 * set reads as null.
 */
package com.zentaria.iportal.cashpayment.othercategories.bean;

import java.io.Serializable;
import java.util.List;

public class GetBaseInfoBean implements Serializable {
    private String dialogType;
    private String isOK;
    /**
     * Kept by reference: setList stores the caller's list and getList returns that same object, so
     * a change made through either side shows in the other. Java serialization of the bean only
     * succeeds if the list object assigned here is itself serializable.
     */
    private List<ListDTO> list;
    private List<List2DTO> list2;
    private String msg;
    private String serverIP;

    public String getDialogType() {
        return dialogType;
    }

    public String getIsOK() {
        return isOK;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public List<List2DTO> getList2() {
        return list2;
    }

    public String getMsg() {
        return msg;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public void setList2(List<List2DTO> list2) {
        this.list2 = list2;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    /**
     * Nested and static, so rows can be built without an outer instance. It implements
     * Serializable so that list2 can be written together with the outer bean.
     */
    public static class List2DTO implements Serializable {
        private String costCode;
        private String deptName;
        private String empName;

        public String getCostCode() {
            return costCode;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getEmpName() {
            return empName;
        }

        public void setCostCode(String costCode) {
            this.costCode = costCode;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }
    }

    public static class ListDTO implements Serializable {
        private String category;
        private String id;

        public String getCategory() {
            return category;
        }

        public String getId() {
            return id;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
