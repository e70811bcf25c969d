/*
 * Serializable record for one lesson material entry: image, size, format, name, download location,
 * ids, study type and test count, each held as a string behind plain accessors. Being
 * Serializable, an entry can be placed whole in an Intent or Bundle extra.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

/**
 * 课程详情列表子项数据模型
 */

public class AtyLessonDetailItem implements Serializable {
    private String courseImg;// 课程图片
    private String courseSize;// 课件大小
    private String coursewareFormat;// 课件类型
    private String coursewareName;// 课件名字
    private String coursewareUrl;// 课件的下载地址
    private String id;// 学习的课件Id
    private String libId;
    private String studyType;// 学习的类型
    /**
     * The only field with a leading capital letter. Its accessors are still getTestNum and
     * setTestNum, and the count is a string rather than a number.
     */
    private String TestNum;// 考试的次数

    public String getCourseImg() {
        return courseImg;
    }

    public String getCourseSize() {
        return courseSize;
    }

    public String getCoursewareFormat() {
        return coursewareFormat;
    }

    public String getCoursewareName() {
        return coursewareName;
    }

    public String getCoursewareUrl() {
        return coursewareUrl;
    }

    public String getId() {
        return id;
    }

    public String getLibId() {
        return libId;
    }

    public String getStudyType() {
        return studyType;
    }

    public String getTestNum() {
        return TestNum;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public void setCourseSize(String courseSize) {
        this.courseSize = courseSize;
    }

    public void setCoursewareFormat(String coursewareFormat) {
        this.coursewareFormat = coursewareFormat;
    }

    public void setCoursewareName(String coursewareName) {
        this.coursewareName = coursewareName;
    }

    public void setCoursewareUrl(String coursewareUrl) {
        this.coursewareUrl = coursewareUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLibId(String libId) {
        this.libId = libId;
    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
    }

    public void setTestNum(String testNum) {
        TestNum = testNum;
    }

}
