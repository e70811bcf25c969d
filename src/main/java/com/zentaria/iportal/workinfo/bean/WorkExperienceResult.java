/*
 * A response with a url string and a list of WorkExperienceBean rows, besides the fields of
 * CommonResult.
 */
package com.zentaria.iportal.workinfo.bean;

import com.zentaria.iportal.bean.CommonResult;
import java.io.Serializable;
import java.util.List;

public class WorkExperienceResult extends CommonResult {
    private static final long serialVersionUID = 1L;
    private String url;
    /**
     * The list is stored and returned as given, without a copy, and stays null until set.
     */
    private List<WorkExperienceBean> list;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<WorkExperienceBean> getList() {
        return list;
    }

    public void setList(List<WorkExperienceBean> list) {
        this.list = list;
    }
}
