package com.zentaria.iportal.workinfo.bean;

import java.util.List;

/**
 * A group of work experiences with its own id, code and name. The items list is kept by reference,
 * not copied, so edits made through either side are shared.
 */
public class WorkExperienceGroupBean {

    private String id;
    private String code;
    private String name;
    private List<WorkExperienceBean> items;

    public String getId() {
        return id;
    }

    public List<WorkExperienceBean> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(List<WorkExperienceBean> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /*
     * GetWorkLiveListResult sets the group under the response's names: IsOK is read back as the
     * id, Msg as the name, URL (the help page) as the code and the experiences as the items.
     */
    public void setIsOk(String isOk) {
        this.id = isOk;
    }

    public void setMsg(String msg) {
        this.name = msg;
    }

    public void setUrl(String url) {
        this.code = url;
    }

    public void setWorkExperienceList(List<WorkExperienceBean> workExperienceList) {
        this.items = workExperienceList;
    }
}
