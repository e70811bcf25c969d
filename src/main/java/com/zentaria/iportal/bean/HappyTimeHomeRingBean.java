/*
 * Extends CommonResult with a single headMianPic string and a list of HappyTimeHomeRingItemBean
 * rows; both are returned as given, and the list is null until setList is called.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HappyTimeHomeRingBean extends CommonResult {

    private String headMianPic;
    private List<HappyTimeHomeRingItemBean> list;


    public String getHeadMianPic() {
        return headMianPic;
    }

    public List<HappyTimeHomeRingItemBean> getList() {
        return list;
    }

    public void setHeadMianPic(String headMianPic) {
        this.headMianPic = headMianPic;
    }
    public void setList(List<HappyTimeHomeRingItemBean> list) {
        this.list = list;
    }

}
