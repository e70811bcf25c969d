/*
 * Holds one decoded widget reply: a status text, a message, and a list of DesktopInfoItem rows,
 * each a set of display strings for one row.
 */
package com.zentaria.widget.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The clock-in desktop widget's data from the server: IsOk, Msg and the rows to show (title,
 * date and week text, button text, icon).
 */
public class DesktopInfo implements Serializable {
    /**
     * Kept as text rather than a boolean, so callers must compare its string value.
     */
    private String isOk;
    private String msg;
    /**
     * Stays null until setList is called. Both the outer class and the item class are
     * Serializable, so the whole reply, rows included, can be written as one Serializable object.
     */
    private List<DesktopInfoItem> list;

    public String getIsOk() {
        return isOk;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DesktopInfoItem> getList() {
        return list;
    }

    public void setList(List<DesktopInfoItem> list) {
        this.list = list;
    }

    /**
     * Plain holder of one row's display strings; none of its fields is checked or derived.
     */
    public static class DesktopInfoItem implements Serializable {
        private String title;
        private String dateText;
        private String weekText;
        private String details;
        private String icon;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDateText() {
            return dateText;
        }

        public void setDateText(String dateText) {
            this.dateText = dateText;
        }

        public String getWeekText() {
            return weekText;
        }

        public void setWeekText(String weekText) {
            this.weekText = weekText;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
