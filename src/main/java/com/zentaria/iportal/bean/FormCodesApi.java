/*
 * Describes one form entry: its codes, type, detail and sign endpoints, an allow-all flag and a
 * title, with an optional list of FormDetailSignApi entries. The list can be set directly, or
 * derived when setFormSignApiList2 receives a non-empty JSON array string, which fastjson parses
 * into formSignApiList. Whichever of the two setters runs last with usable input decides the list.
 */
package com.zentaria.iportal.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.zentaria.iportal.bean.workstation.FormDetailSignApi;

import java.io.Serializable;
import java.util.List;

public class FormCodesApi implements Serializable {

    /**
     * formCodes :
     * formType :
     * formDetailApi :
     * formSignApi :
     * isAllowAll :
     */
    @JSONField(alternateNames = {"FormType", "Type"})
    private String formType;
    private String formCodes;
    private String formDetailApi;
    private String formSignApi;
    private String isAllowAll;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getFormCodes() {
        return formCodes;
    }

    public void setFormCodes(String formCodes) {
        this.formCodes = formCodes;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getFormDetailApi() {
        return formDetailApi;
    }

    public void setFormDetailApi(String formDetailApi) {
        this.formDetailApi = formDetailApi;
    }

    public String getFormSignApi() {
        return formSignApi;
    }

    public void setFormSignApi(String formSignApi) {
        this.formSignApi = formSignApi;
    }

    public String getIsAllowAll() {
        return isAllowAll;
    }

    public void setIsAllowAll(String isAllowAll) {
        this.isAllowAll = isAllowAll;
    }

    /**
     * Raw JSON text of the sign list, kept exactly as given alongside the parsed formSignApiList.
     */
    private String formSignApiList2;

    private List<FormDetailSignApi> formSignApiList;

    public List<FormDetailSignApi> getFormSignApiList() {
        return formSignApiList;
    }

    public void setFormSignApiList(List<FormDetailSignApi> formSignApis) {
        this.formSignApiList = formSignApis;
    }

    public String getFormSignApiList2() {
        return formSignApiList2;
    }

    public void setFormSignApiList2(String formSignApiList2) {
        this.formSignApiList2 = formSignApiList2;
        // Only a non-empty string is parsed; null or "" keeps the current formSignApiList rather
        // than clearing it. A malformed string makes JSON.parseArray throw out of this setter,
        // after the raw text has already been stored.
        if (!TextUtils.isEmpty(formSignApiList2))
            formSignApiList = JSON.parseArray(formSignApiList2, FormDetailSignApi.class);
    }
}
