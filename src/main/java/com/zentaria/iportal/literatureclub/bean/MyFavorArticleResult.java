/*
 * Result type for a list of article entries: on top of whatever CommonResult carries, list holds
 * one MyFavorArticleItem per entry. Each item is eleven String properties with plain getters and
 * setters. No property carries a @JSONField name, so a bean-based JSON mapper binds each key to
 * the exact property name, such as articleId or isPrasie.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class MyFavorArticleResult extends CommonResult {

    /**
     * Has no default value: it stays null until setList runs, so readers need a null check before
     * iterating.
     */
    private List<MyFavorArticleItem> list;

    public List<MyFavorArticleItem> getList() {
        return list;
    }

    public void setList(List<MyFavorArticleItem> list) {
        this.list = list;
    }

    /**
     * Static, so an item holds no reference to the enclosing result; with Serializable, a single
     * item can go through Java serialization on its own, for example as an Intent extra.
     */
    public static class MyFavorArticleItem implements Serializable{
        private String articleId;
        private String author;
        /**
         * commentTimes, praiseTimes and viewTimes are Strings, not numbers, so any arithmetic or
         * sorting needs a parse first, and null or non-numeric text has to be handled there.
         */
        private String commentTimes;
        private String img;
        /**
         * A String rather than a boolean, so testing it means comparing text, not checking a flag.
         */
        private String isPrasie;
        private String linkType;
        private String linkUrl;
        private String praiseTimes;
        /**
         * Kept as raw text; no date parsing or validation happens in this class.
         */
        private String publishDt;
        private String title;
        private String viewTimes;

        public String getArticleId() {
            return articleId;
        }

        public String getAuthor() {
            return author;
        }

        public String getCommentTimes() {
            return commentTimes;
        }

        public String getImg() {
            return img;
        }

        public String getIsPrasie() {
            return isPrasie;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getPraiseTimes() {
            return praiseTimes;
        }

        public String getPublishDt() {
            return publishDt;
        }

        public String getTitle() {
            return title;
        }

        public String getViewTimes() {
            return viewTimes;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setCommentTimes(String commentTimes) {
            this.commentTimes = commentTimes;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIsPrasie(String isPrasie) {
            this.isPrasie = isPrasie;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setPraiseTimes(String praiseTimes) {
            this.praiseTimes = praiseTimes;
        }

        public void setPublishDt(String publishDt) {
            this.publishDt = publishDt;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setViewTimes(String viewTimes) {
            this.viewTimes = viewTimes;
        }
    }
}
