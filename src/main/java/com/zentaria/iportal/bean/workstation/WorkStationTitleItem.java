/*
 * Holds one top-level workstation group: bgPic, grouopId, groupTitle and tips strings, plus a list
 * of WorkStationExpand second-level items. WorkStationExpand is a non-static inner class, so each
 * instance is tied to an enclosing WorkStationTitleItem and is created through one, as in
 * group.new WorkStationExpand(). Both classes only store and return fields, and the inner class
 * gives styleId a starting value of "0".
 */
package com.zentaria.iportal.bean.workstation;

import java.io.Serializable;
import java.util.List;

/**
 * 轻工作站一级列表标题栏实体对象
 */

public class WorkStationTitleItem implements Serializable{

    private String bgPic;
    /**
     * Bean-style tools take the property name grouopId from getGrouopId and setGrouopId, so
     * renaming those accessors changes the property name as well.
     */
    private String grouopId;
    private String groupTitle;
    private String tips;
    /**
     * Each element keeps a hidden reference to the WorkStationTitleItem it was created from, which
     * need not be the group whose list it is placed in.
     */
    private List<WorkStationExpand> list;

    public String getBgPic() {
        return bgPic;
    }

    public String getGrouopId() {
        return grouopId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public List<WorkStationExpand> getList() {
        return list;
    }

    public String getTips() {
        return tips;
    }

    public void setBgPic(String bgPic) {
        this.bgPic = bgPic;
    }

    public void setGrouopId(String grouopId) {
        this.grouopId = grouopId;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setList(List<WorkStationExpand> list) {
        this.list = list;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * 二级列表对象
     */
    public class WorkStationExpand implements Serializable{
        /**
         * 单位ID
         */
        private String enKey;

        /**
         * 方法名
         */
        private String funcApi;

        /**
         * 条目ID
         */
        private String itemId;

        /**
         * 模块标题
         */
        private String itemTitle;

        /**
         * 请求方式
         */
        private String requestType;

        /**
         * 请求地址
         */
        private String requestUrl;

        /**
         * 控件样式ID，默认 0
         */
        private String styleId = "0";
        /**
         * 请求链接头
         */
        private String apiHeader;

        /**
         * 请求体
         */
        private String apiBody;

        /**
         * Because this inner class holds a reference to its enclosing WorkStationTitleItem,
         * serializing one item also serializes that whole group, which works only because the
         * outer class is Serializable too.
         */
        public String getApiBody() {
            return apiBody;
        }

        /**
         * apiHeader and apiBody are separate strings returned as given; nothing here combines them
         * with requestUrl or requestType.
         */
        public String getApiHeader() {
            return apiHeader;
        }

        public String getEnKey() {
            return enKey;
        }

        public String getFuncApi() {
            return funcApi;
        }

        public String getItemId() {
            return itemId;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public String getRequestType() {
            return requestType;
        }

        public String getRequestUrl() {
            return requestUrl;
        }

        /**
         * Returns "0" until setStyleId is called; setStyleId(null) makes it return null, since
         * this getter applies no fallback.
         */
        public String getStyleId() {
            return styleId;
        }

        public void setApiBody(String apiBody) {
            this.apiBody = apiBody;
        }

        public void setApiHeader(String apiHeader) {
            this.apiHeader = apiHeader;
        }

        public void setEnKey(String enKey) {
            this.enKey = enKey;
        }

        public void setFuncApi(String funcApi) {
            this.funcApi = funcApi;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public void setRequestType(String requestType) {
            this.requestType = requestType;
        }

        public void setRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
        }

        public void setStyleId(String styleId) {
            this.styleId = styleId;
        }
    }
}
