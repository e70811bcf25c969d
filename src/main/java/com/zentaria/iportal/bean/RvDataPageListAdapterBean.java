/*
 * Extends CommonResult with the strings and the ListBean row list that describe one data-page
 * list, plus the button shown with it. Three getters turn a null into an empty string, while the
 * rest return null as stored, so callers need null checks only for the latter.
 */
package com.zentaria.iportal.bean;

import com.zentaria.iportal.form.bean.ListBean;

import java.util.List;

public class RvDataPageListAdapterBean extends CommonResult {
    //用來描述返回資料是哪種dataPage詢問等等cfm詢問
    private String DialogType;
    private String BatchStr;
    //按鈕Url
    private String BtnApi;
    //按鈕caption(名字)
    private String BtnName;
    private String FormCnt;
    private String ServerIP;
    private String PageSize;
    
    private String piLiangSelectId;
    public String getPiLiangSelectId() {
        // Example: after setPiLiangSelectId(null) this returns "", whereas getBtnApi() after
        // setBtnApi(null) returns null.
        return piLiangSelectId == null ? "" : piLiangSelectId;
    }
    public void setPiLiangSelectId(String piLiangSelectId) {
        this.piLiangSelectId = piLiangSelectId;
    }

    /**
     * A field named List does not clash with the java.util.List type, because Java keeps variable
     * names and type names apart. setList stores the caller's list itself, so later changes to
     * that list show through getList.
     */
    private List<ListBean> List;

    public String getBatchStr() {
        return BatchStr == null ? "" : BatchStr;
    }

    public void setBatchStr(String batchStr) {
        BatchStr = batchStr;
    }

    public String getBtnApi() {
        return BtnApi;
    }

    public void setBtnApi(String btnApi) {
        BtnApi = btnApi;
    }

    public String getBtnName() {
        return BtnName == null ? "" : BtnName;
    }

    public void setBtnName(String btnName) {
        BtnName = btnName;
    }

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String dialogType) {
        DialogType = dialogType;
    }

    public String getFormCnt() {
        return FormCnt;
    }

    public void setFormCnt(String formCnt) {
        FormCnt = formCnt;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> list) {
        List = list;
    }

    public String getPageSize() {
        return PageSize;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String serverIP) {
        ServerIP = serverIP;
    }
}
