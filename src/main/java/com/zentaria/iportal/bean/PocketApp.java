/*
 * Extends CommonResult with two lists, one of Banner items and one of NewApp items, where each
 * item pairs a menuId with an image URL or a description. Both lists are stored and returned by
 * reference, with no copying or checks.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class PocketApp extends CommonResult {

    private List<Banner> list;
    private List<NewApp> list2;

    public List<Banner> getList() {
        return list;
    }

    public List<NewApp> getList2() {
        return list2;
    }

    public void setList(List<Banner> list) {
        this.list = list;
    }

    public void setList2(List<NewApp> list2) {
        this.list2 = list2;
    }

    /**
     * Static nested and Serializable, so items can be built and serialized without a PocketApp;
     * Banner and NewApp both carry a menuId field.
     */
    public static class Banner implements Serializable {
        private String imgUrl;
        private String menuId;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getMenuId() {
            return menuId;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }
    }

    public static class NewApp implements Serializable {
        private String descn;
        private String menuId;

        public String getDescn() {
            return descn;
        }

        public String getMenuId() {
            return menuId;
        }

        public void setDescn(String descn) {
            this.descn = descn;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }
    }

}
