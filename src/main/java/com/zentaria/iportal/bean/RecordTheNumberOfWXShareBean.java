/*
 * Carries the result of recording a share, on top of CommonResult: a userShareId and a dialogType,
 * as in the inner element sampled below.
 */
package com.zentaria.iportal.bean;

public class RecordTheNumberOfWXShareBean extends CommonResult {
    private static final long serialVersionUID = 1L;
    /*<?xml version="1.0" standalone="yes"?>
    <RecordTheNumberOfWXShare>
      <Return IsOK="P" Msg="" SERVER_IP="203.0.113.11" />
      <RecordTheNumberOfWXShare userShareId="0" dialogType="SHOW_GAIN_SUCCESS" />
    </RecordTheNumberOfWXShare>*/
    private String userShareId;
    /**
     * DialogType is text such as SHOW_GAIN_SUCCESS in the sample, and this class does not restrict
     * it to known values.
     */
    private String dialogType;

    public String getDialogType() {
        return dialogType;
    }

    public String getUserShareId() {
        return userShareId;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public void setUserShareId(String userShareId) {
        this.userShareId = userShareId;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
