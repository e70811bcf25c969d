/*
 * Extends CommonResult with serverIp and a list of HappyTimeTitleListInfo items.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HappyTimeTitleList extends CommonResult {

    /**
     * This field has package-private access, unlike serverIp, so other classes in
     * com.zentaria.iportal.bean can read or replace it without the accessors.
     */
    List<HappyTimeTitleListInfo> HappyTimeTitleInfolist;
    private String serverIp;

    public List<HappyTimeTitleListInfo> getHappyTimeTitleInfolist() {
        return HappyTimeTitleInfolist;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setHappyTimeTitleInfolist(List<HappyTimeTitleListInfo> HappyTimeTitleInfolist) {
        this.HappyTimeTitleInfolist = HappyTimeTitleInfolist;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }
}
