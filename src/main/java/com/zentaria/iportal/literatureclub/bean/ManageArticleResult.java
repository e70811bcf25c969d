/*
 * Carries an article management list: the CommonResult base plus ManageArticleItem entries, each
 * holding only an id, a title and a last-edit time, all as strings.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class ManageArticleResult extends CommonResult {
    /**
     * Null until filled; there is no default empty list.
     */
    private List<ManageArticleItem> list;

    public List<ManageArticleItem> getList() {
        return list;
    }

    public void setList(List<ManageArticleItem> list) {
        this.list = list;
    }

    public static class ManageArticleItem implements Serializable {
        private String id;
        private String title;
        /**
         * lastEditDt keeps the time exactly as received; this bean does no parsing or formatting.
         */
        private String lastEditDt;

        public String getId() {
            return id;
        }

        public String getLastEditDt() {
            return lastEditDt;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLastEditDt(String lastEditDt) {
            this.lastEditDt = lastEditDt;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
