/*
 * Holds a course-plan reply: a status string, a message, a flat list of course rows and a separate
 * list of month groups. ListBean rows carry name, type, teacher and a start-end string, plus two
 * int fields that read 0 when never set. This class does not extend CommonResult and keeps its own
 * IsOK and Msg.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class MicroMyPlan {
    private String IsOK;
    private List<ListBean> List;
    private String Msg;

    public String getIsOK() {
        return IsOK;
    }

    public java.util.List<ListBean> getList() {
        return List;
    }

    public String getMsg() {
        return Msg;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setList(java.util.List<ListBean> List) {
        this.List = List;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public static class ListBean {
        private String CourseName;
        private int CourseTime;
        private String CourseType;
        /**
         * An int, unlike the string fields around it, so an unset value reads 0, not null.
         */
        private int RowNum;
        private String StartEndTime;
        private String TeacherEmpName;

        public String getCourseName() {
            return CourseName;
        }

        public int getCourseTime() {
            return CourseTime;
        }

        public String getCourseType() {
            return CourseType;
        }

        public int getRowNum() {
            return RowNum;
        }

        public String getStartEndTime() {
            return StartEndTime;
        }

        public String getTeacherEmpName() {
            return TeacherEmpName;
        }

        public void setCourseName(String CourseName) {
            this.CourseName = CourseName;
        }

        public void setCourseTime(int CourseTime) {
            this.CourseTime = CourseTime;
        }

        public void setCourseType(String CourseType) {
            this.CourseType = CourseType;
        }

        public void setRowNum(int RowNum) {
            this.RowNum = RowNum;
        }

        public void setStartEndTime(String StartEndTime) {
            this.StartEndTime = StartEndTime;
        }

        public void setTeacherEmpName(String TeacherEmpName) {
            this.TeacherEmpName = TeacherEmpName;
        }
    }

    /**
     * Writes the same field as setIsOK, so after either setIsOk("true") or setIsOK("true") getIsOK
     * returns "true".
     */
    public void setIsOk(String isOk) {
        this.IsOK = isOk;
    }

    /**
     * PlanMonthList of GetMyCoursePlanResult: one entry per month, each with its courses.
     */
    private java.util.List<MicroMyPlanList> monthList;

    public java.util.List<MicroMyPlanList> getMonthList() {
        return monthList;
    }

    /**
     * monthList and List are separate fields; setting one leaves the other untouched.
     */
    public void setMonthList(java.util.List<MicroMyPlanList> monthList) {
        this.monthList = monthList;
    }
}
