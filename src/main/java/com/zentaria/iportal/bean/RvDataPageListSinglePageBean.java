/*
 * Bundles one page of ListBean rows with its button API and selection state on top of
 * CommonResult; its single constructor is the only way to create one.
 */
package com.zentaria.iportal.bean;

import com.zentaria.iportal.form.bean.ListBean;

import java.util.List;

public class RvDataPageListSinglePageBean extends CommonResult {
    private String BtnApi;
    private List<ListBean> List;
    private String piLiangSelectId;

    /**
     * This is the only constructor, so there is no no-arg form. The selection id stays null, read
     * back as "", and the click flag stays false until their setters run.
     */
    public RvDataPageListSinglePageBean(String btnApi, String codeNo, List<ListBean> list){
        BtnApi = btnApi;
        List = list;
    }

    public String getBtnApi() {
        return BtnApi;
    }

    public void setBtnApi(String btnApi) {
        BtnApi = btnApi;
    }

    public String getPiLiangSelectId() {
        return piLiangSelectId == null ? "" : piLiangSelectId;
    }

    public void setPiLiangSelectId(String piLiangSelectId) {
        this.piLiangSelectId = piLiangSelectId;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> list) {
        List = list;
    }

    private boolean isClickPiLiang;

    public boolean isClickPiLiang() {
        return isClickPiLiang;
    }

    public void setClickPiLiang(boolean clickPiLiang) {
        isClickPiLiang = clickPiLiang;
    }
}
