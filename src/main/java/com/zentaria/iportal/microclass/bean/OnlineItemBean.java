/*
 * Holds one course record as twenty-two independent String properties, each with a getter that
 * returns the field and a setter that overwrites it. No property is derived from another, nothing
 * is validated or converted, and there is no constructor logic, so a fresh instance has every
 * property null until a setter runs. The class only carries values between whatever fills it and
 * whatever reads it, and any meaning of those values lives in that calling code.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

/**
 * Serializable is declared without a serialVersionUID, so the runtime computes one from the class
 * structure. Adding, removing or retyping a field changes that value, and instances serialized
 * before the change then fail to deserialize with InvalidClassException.
 */
public class OnlineItemBean implements Serializable {
    private String applyObject;
    /**
     * This field and the others whose names end in Number or Num are Strings, not numbers. A
     * caller that needs arithmetic must parse them itself and handle null, empty text and
     * NumberFormatException.
     */
    private String browseNumber;
    private String code;
    private String courseSize;
    private String courseType;
    private String coursewareFormat;
    /**
     * endTime and startTime are plain text, and no order between them is checked, so an end
     * earlier than the start is stored as given.
     */
    private String endTime;
    private String enrollNum;
    private String id;
    private String img;
    private String intro;
    /**
     * isPraise and isSeries are Strings rather than booleans, so either can be null or any text.
     * Any comparison against an expected value is left to the caller, which must check for null
     * first.
     */
    private String isPraise;
    private String isSeries;
    private String limitNum;
    private String name;
    private String praiseNumber;
    private String proportion;
    private String startTime;
    private String studyAddress;
    private String stypeType;
    private String teacherName;
    private String trachType;

    public String getIsSeries() {
        return isSeries;
    }

    public void setIsSeries(String isSeries) {
        this.isSeries = isSeries;
    }

    public String getApplyObject() {
        return applyObject;
    }

    public void setApplyObject(String applyObject) {
        this.applyObject = applyObject;
    }

    public String getBrowseNumber() {
        return browseNumber;
    }

    public void setBrowseNumber(String browseNumber) {
        this.browseNumber = browseNumber;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCourseSize() {
        return courseSize;
    }

    public void setCourseSize(String courseSize) {
        this.courseSize = courseSize;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCoursewareFormat() {
        return coursewareFormat;
    }

    public void setCoursewareFormat(String coursewareFormat) {
        this.coursewareFormat = coursewareFormat;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEnrollNum() {
        return enrollNum;
    }

    public void setEnrollNum(String enrollNum) {
        this.enrollNum = enrollNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPraiseNumber() {
        return praiseNumber;
    }

    public void setPraiseNumber(String praiseNumber) {
        this.praiseNumber = praiseNumber;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStudyAddress() {
        return studyAddress;
    }

    public void setStudyAddress(String studyAddress) {
        this.studyAddress = studyAddress;
    }

    public String getStypeType() {
        return stypeType;
    }

    public void setStypeType(String stypeType) {
        this.stypeType = stypeType;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTrachType() {
        return trachType;
    }

    public void setTrachType(String trachType) {
        this.trachType = trachType;
    }
}
