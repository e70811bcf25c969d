/*
 * Groups forms in two levels for a summary response. FormSum holds FirstForm groups, and each
 * group has grp, title, color, an icon url and a list of SecondForm items. SecondForm extends
 * FormCodesApi, so each item also carries form codes, a type, endpoints and the parsed sign list.
 * On top of that it has its own color, highlight flag, MenuId, TpDesc and cnt.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class FormSum extends CommonResult{

    private List<FirstForm> list;
    public static class FirstForm implements Serializable {
        /**
         * Prints grp, title, color and list, but not IconUrl. Neither SecondForm nor FormCodesApi
         * defines toString, so list elements print as default Object strings.
         */
        @Override
        public String toString() {
            return "FirstForm{" +
                    "grp='" + grp + '\'' +
                    ", title='" + title + '\'' +
                    ", color='" + color + '\'' +
                    ", list=" + list +
                    '}';
        }

        public String getGrp() {
            return grp;
        }

        public void setGrp(String grp) {
            this.grp = grp;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        private String grp,title,color;
        private String IconUrl;

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String iconUrl) {
            IconUrl = iconUrl;
        }

        public List<SecondForm> getList() {
            return list;
        }

        public void setList(List<SecondForm> list) {
            this.list = list;
        }

        private List<SecondForm> list;

    }

    public static class SecondForm extends FormCodesApi{
        private String color;
        /**
         * Starts as "0". A payload that never sets it leaves "0", since the field initializer runs
         * before any setter.
         */
        private String isItmeColor="0";//是否是需要item高亮提示
        private String MenuId;
        private String TpDesc;

        public String getTpDesc() {
            return TpDesc;
        }

        public void setTpDesc(String tpDesc) {
            TpDesc = tpDesc;
        }

        public String getMenuId() {
            return MenuId;
        }

        public void setMenuId(String menuId) {
            MenuId = menuId;
        }

        public String getIsItmeColor() {
            return isItmeColor;
        }

        public void setIsItmeColor(String isItmeColor) {
            this.isItmeColor = isItmeColor;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        /**
         * cnt is returned exactly as set, possibly null; nothing here gives it a default.
         */
        public String getCnt() {
            return cnt;
        }

        public void setCnt(String cnt) {
            this.cnt = cnt;
        }

        private String cnt;


    }

    public List<FirstForm> getList() {
        return list;
    }

    public void setList(List<FirstForm> list) {
        this.list = list;
    }

    /**
     * Prints only list, not any state inherited from CommonResult.
     */
    @Override
    public String toString() {
        return "FormSum{" +
                "list=" + list +
                '}';
    }
}
