/*
 * Extends CommonResult with button, connection, dialog, count and server strings, a list of form
 * ListBean entries and an int position. Only the button-name and connection-string getters
 * substitute "" for null; the rest return exactly what was set.
 */
package com.zentaria.iportal.bean;

import com.zentaria.iportal.form.bean.ListBean;

import java.util.List;

public class GetSurveyNoPageEmpBean extends CommonResult {
    private String BtnApi;
    private String BtnName;
    private String ConnectStr;
    private String DialogType;
    private String FormCnt;
    private String ServerIP;
    private List<ListBean> List;
    /**
     * An int, so it reads 0 until setmPositon is called.
     */
    private int mPositon;

    public String getBtnApi() {
        return BtnApi;
    }

    public String getBtnName() {
        // Returning "" spares callers a null check; for example, a missing BtnName gives a string
        // of length 0.
        return BtnName == null ? "" : BtnName;
    }

    public String getConnectStr() {
        return ConnectStr == null ? "" : ConnectStr;
    }

    public int getmPositon() {
        return mPositon;
    }

    public void setmPositon(int mPositon) {
        this.mPositon = mPositon;
    }

    public String getDialogType() {
        return DialogType;
    }

    public String getFormCnt() {
        return FormCnt;
    }

    public List<ListBean> getList() {
        return List;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setBtnApi(String btnApi) {
        BtnApi = btnApi;
    }

    public void setBtnName(String btnName) {
        BtnName = btnName;
    }

    public void setConnectStr(String connectStr) {
        ConnectStr = connectStr;
    }

    public void setDialogType(String dialogType) {
        DialogType = dialogType;
    }

    public void setFormCnt(String formCnt) {
        FormCnt = formCnt;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public void setServerIP(String serverIP) {
        ServerIP = serverIP;
    }

}
