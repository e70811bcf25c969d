package com.zentaria.iportal.workinfo.bean;

import com.zentaria.iportal.bean.CommonResult;
import java.io.Serializable;
import java.util.List;

public class MajorFieldResult extends CommonResult {
    private static final long serialVersionUID = 1L;
    private String isOK;
    private String url;
    private List<MajorFieldBean> beans;
    private List<MajorFieldBean> list;

    public String getIsOK() {
        return isOK;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<MajorFieldBean> getBeans() {
        return beans;
    }

    public void setBeans(List<MajorFieldBean> beans) {
        this.beans = beans;
    }

    public List<MajorFieldBean> getList() {
        return list;
    }

    public void setList(List<MajorFieldBean> list) {
        this.list = list;
    }

    /*
     * AtyMajorField reads the GetSpecSkillListResult under the group's names: IsOK as the id, URL (the help page) as the
     * code and the rows as the items.
     */
    public String getId() {
        return getIsOk();
    }

    public String getCode() {
        return url;
    }

    public List<MajorFieldBean> getItems() {
        return list;
    }
}
