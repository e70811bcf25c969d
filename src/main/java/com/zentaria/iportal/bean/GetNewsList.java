/*
 * Models a nested response made of a top-level code string and a Result, whose own result field is
 * a ResultData that holds the list of News items. Reaching the items takes
 * getResult().getResult().getList(), and any level can be null if it was never set. Each News
 * entry keeps its title, top flag, picture, source, time, id and url as strings.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class GetNewsList implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    /**
     * This is the outer wrapper, and its inner field is also named result, so the two chained
     * getResult calls run on different types.
     */
    private Result result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * All seven fields are strings, including isTop and time, so no date or flag parsing happens
     * here.
     */
    public static class News implements Serializable {
        private String title;
        private String isTop;
        private String pic;
        private String src;
        private String time;
        private String news_id;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIsTop() {
            return isTop;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The middle layer, holding one ResultData and nothing else.
     */
    public static class Result implements Serializable {
        private ResultData result;

        public ResultData getResult() {
            return result;
        }

        public void setResult(ResultData result) {
            this.result = result;
        }
    }

    public static class ResultData implements Serializable {
        /**
         * Written fully qualified because the file imports only Serializable; the list reference
         * is stored as given.
         */
        private java.util.List<News> list;

        public java.util.List<News> getList() {
            return list;
        }

        public void setList(java.util.List<News> list) {
            this.list = list;
        }
    }
}
