/*
 * Result type for a list of article entries whose JSON keys are capitalized. Each MyPubArticleItem
 * field carries a fastjson @JSONField name such as "Id" or "Title", and fastjson uses that name
 * instead of the Java field name when reading or writing the property. toString gives a one-line
 * dump of every item field.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class MyPubArticleResult extends CommonResult {

    /**
     * Null until setList runs, so readers check it before iterating.
     */
    private List<MyPubArticleItem> list;

    public List<MyPubArticleItem> getList() {
        return list;
    }

    public void setList(List<MyPubArticleItem> list) {
        this.list = list;
    }

    /**
     * Static and Serializable, so one item can be serialized without dragging the enclosing result
     * along.
     */
    public static class MyPubArticleItem implements Serializable{

        /**
         * The count is text, so it must be parsed before any numeric use.
         */
        @JSONField(name = "Counts")
        private String counts;
        @JSONField(name = "Id")
        private String id;
        @JSONField(name = "LinkType")
        private String linkType;
        /**
         * The Java name linkURL and the key LinkUrl differ in case. The annotation, not the getter
         * name getLinkURL, decides the key, so it must stay on the field when the field is
         * renamed.
         */
        @JSONField(name = "LinkUrl")
        private String linkURL;
        @JSONField(name = "PublishDt")
        private String publishDt;
        @JSONField(name = "Theme")
        private String theme;
        @JSONField(name = "Title")
        private String title;

        public String getCounts() {
            return counts;
        }

        public String getId() {
            return id;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getLinkURL() {
            return linkURL;
        }

        public String getPublishDt() {
            return publishDt;
        }

        public String getTheme() {
            return theme;
        }

        public String getTitle() {
            return title;
        }

        public void setCounts(String counts) {
            this.counts = counts;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public void setLinkURL(String linkURL) {
            this.linkURL = linkURL;
        }

        public void setPublishDt(String publishDt) {
            this.publishDt = publishDt;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Null fields print inside the quotes as the word null, for example id='null', because
         * string concatenation turns a null reference into that text.
         */
        @Override
        public String toString() {
            return "MyPubArticleItem{" +
                    "id='" + id + '\'' +
                    ", publishDt='" + publishDt + '\'' +
                    ", theme='" + theme + '\'' +
                    ", title='" + title + '\'' +
                    ", counts='" + counts + '\'' +
                    ", linkType='" + linkType + '\'' +
                    ", linkURL='" + linkURL + '\'' +
                    '}';
        }
    }
}
