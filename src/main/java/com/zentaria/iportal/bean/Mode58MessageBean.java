/*
 * Holds a general module reply: status, message, a module height, and a list of link entries, each
 * with an icon, id, link type, menu id, titles and URL. Field names keep the capitalised spelling
 * of the sample keys in the Javadoc, so a mapper that matches JSON keys by field name fills them
 * without annotations. Unlike most beans here, it does not extend CommonResult and carries IsOK
 * and Msg itself.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 通用模組數據bean
 *
 */

public class Mode58MessageBean {


    /**
     * IsOK : true
     * List : [{"Icon":"","Id":"20170628151849112","LinkType":"allianceMerchant","MenuId":"","ModuleSubTitle":"沒錢加盟卻想要發錢，我們終生免加盟費，真誠合作。加入我們成爲58同城商户 3...","ModuleTitle":"商家加盟試試看","ShowTitle":"","Title":"企業或商家？","TypeId":"","Url":""},{"Icon":"","Id":"20170628151849112","LinkType":"myRelease","MenuId":"","ModuleSubTitle":"快帶上你的他和她，一起來玩，多了你，我們沒那麽寂寞","ModuleTitle":"一個人玩沒意思","ShowTitle":"","Title":"寫論壇帖子看直播","TypeId":"","Url":""},{"Icon":"","Id":"20170628151849112","LinkType":"membership","MenuId":"","ModuleSubTitle":"有錢提啊，這些都是一般商家享受不到的。直接撥打我們的電話，諮詢更多。 快速提現， 大...","ModuleTitle":"上門回收、提高門檻。","ShowTitle":"","Title":"普通商家","TypeId":"","Url":""},{"Icon":"","Id":"20170628151849112","LinkType":"website","MenuId":"","ModuleSubTitle":"給你一個有錢的理由，比如賣舊物、領工資，再不濟也可以捐助學校。趕緊加入58找錢吧，騎著...","ModuleTitle":"鼓勵普通玩家，成爲老闆。","ShowTitle":"","Title":"普通人","TypeId":"","Url":""}]
     * ModelHeight : 70
     * Msg : ok
     */

    private String IsOK;
    /**
     * A string, so the sample value 70 arrives as "70" and must be parsed before it can be used as
     * a size.
     */
    private String ModelHeight;
    private String Msg;
    /**
     * Null until setList runs; no empty default list is created.
     */
    private List<ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getModelHeight() {
        return ModelHeight;
    }

    public void setModelHeight(String ModelHeight) {
        this.ModelHeight = ModelHeight;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * A static nested class, so entries can be built as new Mode58MessageBean.ListBean() without
     * an outer instance.
     */
    public static class ListBean {
        /**
         * Icon :
         * Id : 20170628151849112
         * LinkType : allianceMerchant
         * MenuId :
         * ModuleSubTitle : 沒錢加盟卻想要發錢，我們終生免加盟費，真誠合作。加入我們成爲58同城商户 3...
         * ModuleTitle : 商家加盟試試看
         * ShowTitle :
         * Title : 企業或商家？
         * TypeId :
         * Url :
         */

        private String Icon;
        /**
         * The sample gives all four entries the same Id, so this value does not tell entries apart
         * there.
         */
        private String Id;
        /**
         * Sample values include allianceMerchant, myRelease, membership and website; the class
         * stores the text without checking it against any set.
         */
        private String LinkType;
        private String MenuId;
        private String ModuleSubTitle;
        private String ModuleTitle;
        /**
         * In the sample, ShowTitle, MenuId, TypeId, Icon and Url are empty strings, so those keys
         * give "" rather than null.
         */
        private String ShowTitle;
        private String Title;
        private String TypeId;
        private String Url;

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getLinkType() {
            return LinkType;
        }

        public void setLinkType(String LinkType) {
            this.LinkType = LinkType;
        }

        public String getMenuId() {
            return MenuId;
        }

        public void setMenuId(String MenuId) {
            this.MenuId = MenuId;
        }

        public String getModuleSubTitle() {
            return ModuleSubTitle;
        }

        public void setModuleSubTitle(String ModuleSubTitle) {
            this.ModuleSubTitle = ModuleSubTitle;
        }

        public String getModuleTitle() {
            return ModuleTitle;
        }

        public void setModuleTitle(String ModuleTitle) {
            this.ModuleTitle = ModuleTitle;
        }

        public String getShowTitle() {
            return ShowTitle;
        }

        public void setShowTitle(String ShowTitle) {
            this.ShowTitle = ShowTitle;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getTypeId() {
            return TypeId;
        }

        public void setTypeId(String TypeId) {
            this.TypeId = TypeId;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }
    }
}
