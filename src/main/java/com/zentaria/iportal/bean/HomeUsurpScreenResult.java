/*
 * Extends CommonResult with three independent lists of FuncList, AdList and ScreenBean entries;
 * each is null until its setter is called and is returned exactly as stored.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HomeUsurpScreenResult extends CommonResult {

    private List<FuncList> funcList;
    private List<AdList> adList;
    private List<ScreenBean> screenList;

    public List<FuncList> getFuncList() {
        return funcList;
    }

    public void setFuncList(List<FuncList> funcList) {
        this.funcList = funcList;
    }

    public List<AdList> getAdList() {
        return adList;
    }

    public void setAdList(List<AdList> adList) {
        this.adList = adList;
    }

    public List<ScreenBean> getScreenList() {
        return screenList;
    }

    public void setScreenList(List<ScreenBean> screenList) {
        this.screenList = screenList;
    }
}
