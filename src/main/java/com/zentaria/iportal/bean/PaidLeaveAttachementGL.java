/*
 * Extends CommonResult with an image-count control string and a list of LeaveWithPay; the list is
 * stored as given, not copied.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class PaidLeaveAttachementGL extends CommonResult {

    private String ImgCntCtrl;
    private List<LeaveWithPay> List;

    public String getImgCntCtrl() {
        return ImgCntCtrl;
    }

    public void setImgCntCtrl(String imgCntCtrl) {
        ImgCntCtrl = imgCntCtrl;
    }

    public java.util.List<LeaveWithPay> getList() {
        return List;
    }

    public void setList(java.util.List<LeaveWithPay> list) {
        List = list;
    }

}
