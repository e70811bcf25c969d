/*
 * Holds an upload page's data on top of CommonResult: an employee name, an image path prefix, an
 * image count control, three message strings and two lists with different element types. Only
 * getImgPathPrefix changes what it returns; every other accessor passes its value through.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class LeaveUploadBean extends CommonResult {
    private String Empname;
    private String ImgPathPrefix;
    /**
     * A count kept as text, so a caller must parse it; Integer.parseInt throws
     * NumberFormatException on a null or non-numeric value.
     */
    private String imgCntCtrl;
    private List<LeaveUploadListBean> list;
    private List<LeaveUploadHospitalBean> list2;
    private String message1;
    private String message2;
    private String message3;

    public String getEmpname() {
        return this.Empname;
    }

    public String getImgCntCtrl() {
        return this.imgCntCtrl;
    }

    /**
     * Returns "" for null so a path built as prefix + name is just the name; otherwise Java
     * concatenation would give "null" + name, for example "nullimg1.jpg".
     */
    public String getImgPathPrefix() {
        String str = this.ImgPathPrefix;
        return str == null ? "" : str;
    }

    public List<LeaveUploadListBean> getList() {
        return this.list;
    }

    public List<LeaveUploadHospitalBean> getList2() {
        return this.list2;
    }

    public String getMessage1() {
        return this.message1;
    }

    public String getMessage2() {
        return this.message2;
    }

    public String getMessage3() {
        return this.message3;
    }

    public void setEmpname(String empname) {
        this.Empname = empname;
    }

    public void setImgCntCtrl(String imgCntCtrl) {
        this.imgCntCtrl = imgCntCtrl;
    }

    public void setImgPathPrefix(String imgPathPrefix) {
        this.ImgPathPrefix = imgPathPrefix;
    }

    public void setList(List<LeaveUploadListBean> list) {
        this.list = list;
    }

    public void setList2(List<LeaveUploadHospitalBean> list2) {
        this.list2 = list2;
    }

    public void setMessage1(String message1) {
        this.message1 = message1;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }

    public void setMessage3(String message3) {
        this.message3 = message3;
    }
}
