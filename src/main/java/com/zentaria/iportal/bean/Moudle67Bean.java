/*
 * Wraps a list of ListBean entries on top of CommonResult, where each entry carries six display
 * strings; the outer getter and setter pass the list reference through without copying.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 租借预约 点击后 弹出的列表
 */
public class Moudle67Bean extends CommonResult {

    /**
     * The field is named List, the same as the imported type; Java keeps the two apart, so in a
     * type position List means java.util.List, while in the expressions inside getList and setList
     * it means this field.
     */
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> list) {
        List = list;
    }

    public static class ListBean {
        private String AppDesc;
        private String AppName;
        private String BtnText;
        private String Icon;
        private String Id;
        private String LinkTo;

        public String getAppDesc() {
            return AppDesc;
        }

        public String getAppName() {
            return AppName;
        }

        public String getBtnText() {
            return BtnText;
        }

        public String getIcon() {
            return Icon;
        }

        public String getId() {
            return Id;
        }

        public String getLinkTo() {
            return LinkTo;
        }

        public void setAppDesc(String appDesc) {
            AppDesc = appDesc;
        }

        public void setAppName(String appName) {
            AppName = appName;
        }

        public void setBtnText(String btnText) {
            BtnText = btnText;
        }

        public void setIcon(String icon) {
            Icon = icon;
        }

        public void setId(String id) {
            Id = id;
        }

        public void setLinkTo(String linkTo) {
            LinkTo = linkTo;
        }
    }
}
