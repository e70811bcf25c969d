/*
 * Holds course progress for one post level: planned and actual course values, a rate, a color
 * value and a list of CourseInfoList items, all kept exactly as set through plain accessors.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class PlanPostLevelList {

    private String ActualCourse;
    /**
     * The rate is not derived from the planned and actual values here; it is whatever the setter
     * last stored, so it can disagree with them.
     */
    private String CourseRate;
    private String PlanCourse;
    private String PostLevel;
    private String RateColor;
    /**
     * The field shares its name with its element type; Java keeps type and variable names apart,
     * so List<CourseInfoList> still names the type.
     */
    private List<CourseInfoList> CourseInfoList;

    public String getActualCourse() {
        return ActualCourse;
    }

    public List<CourseInfoList> getCourseInfoList() {
        return CourseInfoList;
    }

    public String getCourseRate() {
        return CourseRate;
    }

    public String getPlanCourse() {
        return PlanCourse;
    }

    public String getPostLevel() {
        return PostLevel;
    }

    public String getRateColor() {
        return RateColor;
    }

    public void setActualCourse(String ActualCourse) {
        this.ActualCourse = ActualCourse;
    }

    public void setCourseInfoList(List<CourseInfoList> CourseInfoList) {
        this.CourseInfoList = CourseInfoList;
    }

    public void setCourseRate(String CourseRate) {
        this.CourseRate = CourseRate;
    }

    public void setPlanCourse(String PlanCourse) {
        this.PlanCourse = PlanCourse;
    }

    public void setPostLevel(String PostLevel) {
        this.PostLevel = PostLevel;
    }

    public void setRateColor(String RateColor) {
        this.RateColor = RateColor;
    }
}
