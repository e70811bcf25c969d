/*
 * Serializable result holding a status, a message and one row per person. Each row has sign-in and
 * sign-out values, employee number, name, department and own status, all as strings. The layout
 * matches the IsOK, Msg and List shape of the attendance detail bean, and List stays null until
 * set.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;
import java.util.List;

public class CourseAttendanceBean implements Serializable {

    private String IsOK;
    private String Msg;
    private List<ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * Static nested class, so rows can be built and serialized without an outer
     * CourseAttendanceBean instance.
     */
    public static class ListBean implements Serializable {

        private String SignIn; //签到
        private String SignOut; //签退
        private String EmpNo;   //工号
        private String EmpName; //名字
        private String Department;  //部门
        private String SelfStatus;  //自己的状态

        public String getSignIn() {
            return SignIn;
        }

        public void setSignIn(String SignIn) {
            this.SignIn = SignIn;
        }

        public String getSignOut() {
            return SignOut;
        }

        public void setSignOut(String SignOut) {
            this.SignOut = SignOut;
        }

        public String getEmpNo() {
            return EmpNo;
        }

        public void setEmpNo(String EmpNo) {
            this.EmpNo = EmpNo;
        }

        public String getEmpName() {
            return EmpName;
        }

        public void setEmpName(String EmpName) {
            this.EmpName = EmpName;
        }

        public String getDepartment() {
            return Department;
        }

        public void setDepartment(String Department) {
            this.Department = Department;
        }

        public String getSelfStatus() {
            return SelfStatus;
        }

        public void setSelfStatus(String SelfStatus) {
            this.SelfStatus = SelfStatus;
        }
    }
}
