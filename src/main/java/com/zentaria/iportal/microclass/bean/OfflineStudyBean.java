/*
 * Holds an offline study list: a status flag and a message as text, plus a list of nested ListBean
 * rows, one per course class. The fields use capitalised names, so most setters assign to them
 * without this.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;
import java.util.List;

public class OfflineStudyBean implements Serializable {
    private String       IsOK;
    private String       Msg;
    /**
     * The field is named List, the same as the type, so the accessor signatures below spell out
     * java.util.List and the nested class in full to read unambiguously.
     */
    private List<ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    public java.util.List<com.zentaria.iportal.microclass.bean.OfflineStudyBean.ListBean> getList() {
        return List;
    }

    public String getMsg() {
        return Msg;
    }

    public void setIsOK(String isOK) {
        IsOK = isOK;
    }

    public void setList(java.util.List<com.zentaria.iportal.microclass.bean.OfflineStudyBean.ListBean> list) {
        List = list;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    /**
     * A static nested row type, so it can be built without an outer OfflineStudyBean instance; it
     * is Serializable like its container.
     */
    public static class ListBean implements Serializable {
        private String ApplyObject;
        /**
         * ClassId is the only int here, so an unset value reads as 0 rather than null.
         */
        private int    ClassId;
        private String ClassTimeFrom;
        private String CourseName; //课程名称
        private String CourseStatus; //课程状态
        private String CourseType; //课程类型
        private String PRatio; //教材费用
        private String TeacherEmpName; //讲师姓名

        public String getApplyObject() {
            return ApplyObject;
        }

        public int getClassId() {
            return ClassId;
        }

        public String getClassTimeFrom() {
            return ClassTimeFrom;
        }

        public String getCourseName() {
            return CourseName;
        }

        public String getCourseStatus() {
            return CourseStatus;
        }

        public String getCourseType() {
            return CourseType;
        }

        public String getPRatio() {
            return PRatio;
        }

        public String getTeacherEmpName() {
            return TeacherEmpName;
        }

        public void setApplyObject(String applyObject) {
            ApplyObject = applyObject;
        }

        public void setClassId(int classId) {
            ClassId = classId;
        }

        public void setClassTimeFrom(String classTimeFrom) {
            ClassTimeFrom = classTimeFrom;
        }

        public void setCourseName(String courseName) {
            CourseName = courseName;
        }

        public void setCourseStatus(String courseStatus) {
            CourseStatus = courseStatus;
        }

        public void setCourseType(String courseType) {
            CourseType = courseType;
        }

        /**
         * The parameter and the field share the name PRatio, so without this the assignment would
         * only overwrite the parameter and the field would stay null.
         */
        public void setPRatio(String PRatio) {
            this.PRatio = PRatio;
        }

        public void setTeacherEmpName(String teacherEmpName) {
            TeacherEmpName = teacherEmpName;
        }
    }
}
