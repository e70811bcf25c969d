/*
 * Serializable record of one education entry: school, major, start and end dates, degree, result
 * and study type. It has plain accessors and a toString for logging.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;

/**
 * Describe:  学历信息
 */
public class EducationBean implements Serializable {

    /**
     * Giving an explicit id stops Java from computing one from the class shape. Changing this
     * value makes data serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 学校名称
     */
    private String schoolName;
    /**
     * 专业名称
     */
    private String majorName;
    /**
     * 开始时间
     */
    private String startDate;
    /**
     * 结束时间
     */
    private String endDate;
    /**
     * 教育阶段
     */
    private String eduDegree;
    /**
     * 毕业状态
     */
    private int studyResult;
    /**
     * 教育类型
     */
    private String studyType;

    public String getEduDegree() {
        return eduDegree;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStudyResult() {
        return studyResult;
    }

    public String getStudyType() {
        return studyType;
    }

    public void setEduDegree(String eduDegree) {
        this.eduDegree = eduDegree;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStudyResult(int studyResult) {
        this.studyResult = studyResult;
    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
    }

    @Override
    public String toString() {
        // Uses a bracket format without quotes, for example EducationBean [schoolName=X,
        // majorName=Y, ..., studyResult=0, studyType=null], unlike the brace-and-quote style of
        // most beans here.
        return "EducationBean [schoolName=" + schoolName + ", majorName=" + majorName + ", startDate=" + startDate
                + ", endDate=" + endDate + ", eduDegree=" + eduDegree + ", studyResult=" + studyResult + ", studyType="
                + studyType + "]";
    }

}
