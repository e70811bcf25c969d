/*
 * Result type adding an isShow flag string and a list of title and content items to CommonResult.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class WorkFlowLeaveMessage extends CommonResult {
    private static final long serialVersionUID = 1L;
    /**
     * A string rather than a boolean, so checks must compare its text with equals().
     */
    private String isShow;
    private List<WorkFolwLeaveItem> list;

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public List<WorkFolwLeaveItem> getList() {
        return list;
    }

    public void setList(List<WorkFolwLeaveItem> list) {
        this.list = list;
    }

    /**
     * Title and content pair for one list entry; it declares no serialVersionUID, so Java derives
     * one from its fields.
     */
    public static class WorkFolwLeaveItem implements Serializable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
