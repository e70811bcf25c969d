/*
 * Result that carries a list of channel rows on top of the shared CommonResult fields, so one
 * object holds both the status and message and the data. Each row is a ListBean of five Strings:
 * id, name, icon, link target and link type. Neither class copies, filters or checks any value.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class ChannelResult extends CommonResult {


    /**
     * Holds the list reference exactly as passed to setList, so later changes to that list show
     * through getList; it is null until set.
     */
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * Static nested, so rows can be built on their own without an enclosing ChannelResult
     * instance.
     */
    public static class ListBean {

        private String ChannelId;
        private String ChannelName;
        private String Icon;
        private String LinkTo;
        private String LinkType;

        public String getChannelId() {
            return ChannelId;
        }

        public String getChannelName() {
            return ChannelName;
        }

        public String getIcon() {
            return Icon;
        }

        public String getLinkTo() {
            return LinkTo;
        }

        public String getLinkType() {
            return LinkType;
        }

        public void setChannelId(String ChannelId) {
            this.ChannelId = ChannelId;
        }

        public void setChannelName(String ChannelName) {
            this.ChannelName = ChannelName;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public void setLinkTo(String LinkTo) {
            this.LinkTo = LinkTo;
        }

        public void setLinkType(String LinkType) {
            this.LinkType = LinkType;
        }
    }
}
