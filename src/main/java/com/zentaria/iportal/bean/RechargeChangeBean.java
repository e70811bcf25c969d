/*
 * Describes a selection page on top of CommonResult: a title, a link target, and a list of
 * entries. Each entry is a RechargeChangeListBean taken from the List elements inside the node
 * element sampled below.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class RechargeChangeBean extends CommonResult {
    private static final long serialVersionUID = 1L;
    /**<RESULT>
    <Return IsOK="Y" Msg="" SERVER_IP="10.82.43.82"/>
    <node title="请选择DDM" linkTo="linkTo">
      <List img="imgPath" connectssid="ssid" connectpassword="密码" connectUrl="查看详细" ddm="www.baidu.com" ddmId="1254258" />
    </node>
    </RESULT>
    */
    private String title;
    private String linkTo;
    /**
     * Null until setList is called; getList hands back this same list object.
     */
    private List<RechargeChangeListBean> list;
    
    public String getLinkTo() {
        return linkTo;
    }
    public List<RechargeChangeListBean> getList() {
        return list;
    }
    public String getTitle() {
        return title;
    }
    public void setLinkTo(String linkTo) {
        this.linkTo = linkTo;
    }
    public void setList(List<RechargeChangeListBean> list) {
        this.list = list;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
