/*
 * Holds one online course entry as text: its identifiers and name, enrolment and click status,
 * study address, course type with its image, an online course URL and a button colour. Each value
 * is stored as given, so interpreting the status strings is left to callers.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class OnlineCAAItemBean implements Serializable {
    private String id;
    private String code;
    private String name;
    private String enrollStatus;
    private String applyObject;
    private String studyAddress;
    private String clickStatus;
    /**
     * btnColor and clickStatus are plain strings, and nothing here checks them against
     * enrollStatus, so the three can disagree if they are set separately.
     */
    private String btnColor;
    private String courseType;
    /**
     * This is the only capitalised field. setOnlineCourseUrl assigns it without this because its
     * parameter starts in lower case, so renaming the parameter to match the field would require
     * adding this.
     */
    private String OnlineCourseUrl;
    private String courseTypeImg;

    public String getApplyObject() {
        return applyObject;
    }

    public String getBtnColor() {
        return btnColor;
    }

    public String getClickStatus() {
        return clickStatus;
    }

    public String getCode() {
        return code;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getCourseTypeImg() {
        return courseTypeImg;
    }

    public String getEnrollStatus() {
        return enrollStatus;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOnlineCourseUrl() {
        return OnlineCourseUrl;
    }

    public String getStudyAddress() {
        return studyAddress;
    }

    public void setApplyObject(String applyObject) {
        this.applyObject = applyObject;
    }

    public void setBtnColor(String btnColor) {
        this.btnColor = btnColor;
    }

    public void setClickStatus(String clickStatus) {
        this.clickStatus = clickStatus;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setCourseTypeImg(String courseTypeImg) {
        this.courseTypeImg = courseTypeImg;
    }

    public void setEnrollStatus(String enrollStatus) {
        this.enrollStatus = enrollStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineCourseUrl(String onlineCourseUrl) {
        OnlineCourseUrl = onlineCourseUrl;
    }

    public void setStudyAddress(String studyAddress) {
        this.studyAddress = studyAddress;
    }
}
