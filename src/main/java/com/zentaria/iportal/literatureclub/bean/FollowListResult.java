/*
 * Carries a follow-list response: the CommonResult base plus a list of FollowBean entries. Each
 * entry is a flat set of strings giving its id, title, icon, link target and follow state. Some
 * fields bind through fastjson @JSONField and others through Gson @SerializedName, so which JSON
 * keys fill an entry depends on which library parses it.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.zentaria.iportal.bean.CommonResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FollowListResult extends CommonResult {
    /**
     * Null until a parser or setList fills it; getList returns the field itself, so callers that
     * change the list change this result.
     */
    private List<FollowBean> list;

    public List<FollowBean> getList() {
        return list;
    }

    public void setList(List<FollowBean> list) {
        this.list = list;
    }

    public static class FollowBean implements Serializable {
        @JSONField(name = "Id", alternateNames = "FollowId")
        private String id;
        private String AFC;
        @SerializedName("Icon")
        private String icon;
        /**
         * Same two-name scheme: Title or UserName on input and Title on output; iconType below
         * likewise accepts IconType or FollowType.
         */
        @JSONField(name = "Title", alternateNames = "UserName")
        private String title;
        @JSONField(name = "IconType", alternateNames = "FollowType")
        private String iconType;
        @SerializedName("LinkType")
        private String linkType;
        @SerializedName("WebUrl")
        private String webUrl;
        @SerializedName("AndroidClass")
        private String androidClass;
        @SerializedName("FollowStatus")
        private String followStatus;

        public String getAFC() {
            return AFC;
        }

        public String getAndroidClass() {
            return androidClass;
        }

        public String getFollowStatus() {
            return followStatus;
        }

        public String getIcon() {
            return icon;
        }

        public String getIconType() {
            return iconType;
        }

        public String getId() {
            return id;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getTitle() {
            return title;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setAFC(String AFC) {
            this.AFC = AFC;
        }

        public void setAndroidClass(String androidClass) {
            this.androidClass = androidClass;
        }

        public void setFollowStatus(String followStatus) {
            this.followStatus = followStatus;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIconType(String iconType) {
            this.iconType = iconType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

    }
}
