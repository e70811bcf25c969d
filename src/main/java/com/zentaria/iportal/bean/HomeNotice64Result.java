/*
 * Holds a home-page button block: a title, a title image reference, a link target and a link type,
 * plus a list of ListBean buttons. Each button has its own text, link, link type and button image.
 * Every value is a string that is stored and returned unchanged.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HomeNotice64Result extends CommonResult{
    private String TitleUrl;
    private String LinkTo;

    public String getTitleUrl() {
        return TitleUrl;
    }

    private String Title;
    /**
     * BtnUrl : 图片连接地址
     */

    private List<ListBean> List;

    public String getLinkTo() {
        return LinkTo;
    }

    /**
     * This getter reads LinkType although the field is declared further down; Java lets methods
     * use fields declared later in the class.
     */
    public String getLinkType() {
        return LinkType;
    }

    /**
     * LinkType : 0或1
     */

    private String LinkType;

    public List<ListBean> getList() {
        return List;
    }

    public String getTitle() {
        return Title;
    }

    public void setLinkTo(String linkTo) {
        LinkTo = linkTo;
    }

    public void setLinkType(String linkType) {
        LinkType = linkType;
    }

    public void setList(List<ListBean> list) {
        List = list;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setTitleUrl(String titleUrl) {
        TitleUrl = titleUrl;
    }

    public static class ListBean {
        private String LinkTo;
        private String Txt;
        /**
         * Each button's LinkType is separate from the block's. Nothing here copies one to the
         * other or limits either to 0 or 1.
         */
        private String LinkType;
        private String BtnUrl;

        public String getBtnUrl() {
            return BtnUrl;
        }

        public String getLinkTo() {
            return LinkTo;
        }

        public String getLinkType() {
            return LinkType;
        }

        public String getTxt() {
            return Txt;
        }

        public void setBtnUrl(String btnUrl) {
            BtnUrl = btnUrl;
        }

        public void setLinkTo(String linkTo) {
            LinkTo = linkTo;
        }

        public void setLinkType(String linkType) {
            LinkType = linkType;
        }

        public void setTxt(String txt) {
            Txt = txt;
        }
    }
}
