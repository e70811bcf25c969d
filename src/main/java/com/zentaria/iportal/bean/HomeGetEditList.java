/*
 * Result holder extending CommonResult that carries a list of nested EditListItem records, each a
 * serializable triple of icon, menu id and title.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class HomeGetEditList extends CommonResult {

    private List<EditListItem> list;

    public List<EditListItem> getList() {
        return list;
    }

    public void setList(List<EditListItem> list) {
        this.list = list;
    }

    /**
     * Static nested class, so instances need no enclosing HomeGetEditList; it has the same fields
     * and toString output as HomeEditItem but is a separate type, so values move between the two
     * only by copying field by field.
     */
    public static class EditListItem implements Serializable {
        private String icon;
        private String menuId;
        private String title;

        public String getIcon() {
            return icon;
        }

        public String getMenuId() {
            return menuId;
        }

        public String getTitle() {
            return title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "EditListItem{" +
                    "icon='" + icon + '\'' +
                    ", title='" + title + '\'' +
                    ", menuId='" + menuId + '\'' +
                    '}';
        }
    }
}
