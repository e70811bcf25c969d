/*
 * Holds one search result as twenty-three String properties with plain getters and setters. Its
 * fields match OnlineItemBean's twenty-two plus courseTypeImg, but the two classes share no
 * supertype, so moving a record from one to the other means copying each property by hand. Nothing
 * is derived, checked or converted, and every property is null until its setter runs.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

/**
 * Serializable is declared without a serialVersionUID, so the runtime derives one from the class
 * shape. Any field change alters it and breaks deserialization of previously serialized instances
 * with InvalidClassException.
 */
public class SearchResultItemBean implements Serializable {

    private String applyObject;
    private String browseNumber;
    private String code;
    private String courseSize;
    private String courseType;
    /**
     * courseTypeImg has no counterpart in OnlineItemBean, so a value for it has to come from
     * somewhere other than that class.
     */
    private String courseTypeImg;
    private String coursewareFormat;
    private String endTime;
    /**
     * The fields ending in Number or Num are held as text. Arithmetic needs parsing by the caller,
     * with null, empty and NumberFormatException cases handled there.
     */
    private String enrollNum;
    private String id;
    private String img;
    private String intro;
    /**
     * isPraise and isSeries are Strings, not booleans, so null or any text is stored unchanged.
     */
    private String isPraise;
    private String isSeries;
    private String limitNum;
    private String name;
    private String praiseNumber;
    private String proportion;
    /**
     * startTime and endTime are text with no ordering check between them.
     */
    private String startTime;
    private String studyAddress;
    private String stypeType;
    private String teacherName;
    private String trachType;

    public String getApplyObject() {
        return applyObject;
    }

    public String getBrowseNumber() {
        return browseNumber;
    }

    public String getCode() {
        return code;
    }

    public String getCourseSize() {
        return courseSize;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getCourseTypeImg() {
        return courseTypeImg;
    }

    public String getCoursewareFormat() {
        return coursewareFormat;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEnrollNum() {
        return enrollNum;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIntro() {
        return intro;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public String getLimitNum() {
        return limitNum;
    }

    public String getName() {
        return name;
    }

    public String getPraiseNumber() {
        return praiseNumber;
    }

    public String getProportion() {
        return proportion;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStudyAddress() {
        return studyAddress;
    }

    public String getStypeType() {
        return stypeType;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTrachType() {
        return trachType;
    }

    public String getIsSeries() {
        return isSeries;
    }

    /**
     * Setters accept null and store exactly the reference given, and getters return it unchanged,
     * so a null set here comes back as null.
     */
    public void setIsSeries(String isSeries) {
        this.isSeries = isSeries;
    }

    public void setApplyObject(String applyObject) {
        this.applyObject = applyObject;
    }

    public void setBrowseNumber(String browseNumber) {
        this.browseNumber = browseNumber;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCourseSize(String courseSize) {
        this.courseSize = courseSize;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setCourseTypeImg(String courseTypeImg) {
        this.courseTypeImg = courseTypeImg;
    }

    public void setCoursewareFormat(String coursewareFormat) {
        this.coursewareFormat = coursewareFormat;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEnrollNum(String enrollNum) {
        this.enrollNum = enrollNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPraiseNumber(String praiseNumber) {
        this.praiseNumber = praiseNumber;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStudyAddress(String studyAddress) {
        this.studyAddress = studyAddress;
    }

    public void setStypeType(String stypeType) {
        this.stypeType = stypeType;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTrachType(String trachType) {
        this.trachType = trachType;
    }
}
