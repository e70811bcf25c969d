/*
 * Serializable result holding a status, a message and a list of count rows: on leave, absent,
 * enrolled, expected, signed in and signed out. Unlike the CommonResult subclasses, it declares
 * its own IsOK and Msg fields with capitalized names, and every field is null until set.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;
import java.util.List;

public class AttendanceDetaisBean implements Serializable {

    private String IsOK;
    private String Msg;
    /**
     * The field is named List yet typed java.util.List. Java resolves type names and variable
     * names separately, so both the field and the setter parameter compile.
     */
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
    public static class ListBean implements Serializable {

        /**
         * Every count is a string, so callers must parse it before doing arithmetic. The sign-out
         * accessors keep the SingnOut spelling.
         */
        private String LeaveNumber;//请假人数
        private String AbsenceNumber;//缺课人数
        private String SignUpNumber;//报名人数
        private String ShouldArriveNumber;//应到人数
        private String SignInNumber;//签到人数
        private String SingnOutNumber;//签退人数

        public String getLeaveNumber() {
            return LeaveNumber;
        }

        public void setLeaveNumber(String LeaveNumber) {
            this.LeaveNumber = LeaveNumber;
        }

        public String getAbsenceNumber() {
            return AbsenceNumber;
        }

        public void setAbsenceNumber(String AbsenceNumber) {
            this.AbsenceNumber = AbsenceNumber;
        }

        public String getSignUpNumber() {
            return SignUpNumber;
        }

        public void setSignUpNumber(String SignUpNumber) {
            this.SignUpNumber = SignUpNumber;
        }

        public String getShouldArriveNumber() {
            return ShouldArriveNumber;
        }

        public void setShouldArriveNumber(String ShouldArriveNumber) {
            this.ShouldArriveNumber = ShouldArriveNumber;
        }

        public String getSignInNumber() {
            return SignInNumber;
        }

        public void setSignInNumber(String SignInNumber) {
            this.SignInNumber = SignInNumber;
        }

        public String getSingnOutNumber() {
            return SingnOutNumber;
        }

        public void setSingnOutNumber(String SingnOutNumber) {
            this.SingnOutNumber = SingnOutNumber;
        }
    }
}
