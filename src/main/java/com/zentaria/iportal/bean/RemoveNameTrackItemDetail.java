/*
 * Holds one absence record of a RemoveNameTrack (type, date and hours), each as text from the
 * rankLevel element sampled below.
 */
package com.zentaria.iportal.bean;

/** 
 * @see RemoveNameTrack
 */
public class RemoveNameTrackItemDetail {
    /* <rankLevel AbsentHours="12" AbsentDate="20151010" AbsentType="A1"/>*/
    private String AbsentType;//缺勤类别
    /**
     * AbsentDate is an eight-digit text in the sample and AbsentHours a whole number. Both stay
     * strings, so sorting or summing them needs parsing first.
     */
    private String AbsentDate;//缺勤日期
    private String AbsentHours;//缺勤时数


    public String getAbsentDate() {
        return AbsentDate;
    }

    public String getAbsentHours() {
        return AbsentHours;
    }

    public String getAbsentType() {
        return AbsentType;
    }

    public void setAbsentDate(String absentDate) {
        AbsentDate = absentDate;
    }

    public void setAbsentHours(String absentHours) {
        AbsentHours = absentHours;
    }

    public void setAbsentType(String absentType) {
        AbsentType = absentType;
    }

    
}
