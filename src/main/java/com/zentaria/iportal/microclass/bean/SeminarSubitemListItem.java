/*
 * Holds one course entry as twenty String properties with plain getters and setters; nothing is
 * derived or validated, and every value is null until set. Compared with SearchResultItemBean it
 * has no isSeries, proportion or trachType. It also spells one property styleType where that class
 * uses stypeType, so mapping between the two must rename that property by hand.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

/**
 * Declares Serializable with no serialVersionUID, so the computed one changes whenever fields
 * change. Instances serialized under the old shape then throw InvalidClassException on
 * deserialization.
 */
public class SeminarSubitemListItem implements Serializable {

    private String applyObject;
    /**
     * The count-like fields ending in Number or Num are Strings. Callers doing arithmetic must
     * parse them and handle null, empty text and NumberFormatException themselves.
     */
    private String browseNumber;
    private String code;
    private String courseSize;
    private String courseType;
    private String courseTypeImg;
    private String coursewareFormat;
    private String endTime;
    private String enrollNum;
    private String id;
    private String img;
    private String intro;
    /**
     * isPraise is a String, not a boolean, so null or any text is stored as given.
     */
    private String isPraise;
    private String limitNum;
    private String name;
    private String praiseNumber;
    private String startTime;
    private String studyAddress;
    /**
     * Named styleType, so its accessors are getStyleType and setStyleType. Code written against
     * the stypeType accessors of the other item beans will not find them here.
     */
    private String styleType;
    private String teacherName;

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

    public String getStartTime() {
        return startTime;
    }

    public String getStudyAddress() {
        return studyAddress;
    }

    public String getStyleType() {
        return styleType;
    }

    public String getTeacherName() {
        return teacherName;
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

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStudyAddress(String studyAddress) {
        this.studyAddress = studyAddress;
    }

    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
