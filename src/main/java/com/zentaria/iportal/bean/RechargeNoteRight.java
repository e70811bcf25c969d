package com.zentaria.iportal.bean;

import java.util.List;

/**
 * @see RechargeNoteInfoBean
 */
public class RechargeNoteRight {
    /*<RightList addMonth="12">
    <rightNode nodeName=""/>
    <rightNode nodeName=""/>
    <rightNode nodeName=""/>
    </RightList>*/
    private List<RechargeNoteRightBean> listRight;// 权益列表
    /**
     * Month count as text, for example "12". listRight holds one entry per rightNode. Sample
     * nodeName values are "", so expect empty names.
     */
    private String addMonth;// 月

    public String getAddMonth() {
        return addMonth;
    }

    public List<RechargeNoteRightBean> getListRight() {
        return listRight;
    }

    public void setAddMonth(String addMonth) {
        this.addMonth = addMonth;
    }

    public void setListRight(List<RechargeNoteRightBean> listRight) {
        this.listRight = listRight;
    }
}
