/*
 * Collects what one recharge page shows, on top of CommonResult. It holds two title lines, a
 * marketing block (manager, region, order id, price and description), a phone note and an analysis
 * image URL. It also holds three lists: package choices, data-flow choices and grouped recharge
 * records. The XML samples in the comments show which element each group of fields comes from.
 * Every value is kept as a String exactly as set, so amounts such as price and cost need parsing
 * before arithmetic, and every list is null until its setter runs.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class RechargeBean extends CommonResult {
    private static final long serialVersionUID = 1L;
    /** <title firstTitle="我的积分999个" secondTitle="积分即将过期，及时兑换"/> */
    private String firstTitle;//一级标题。
    private String secondTitle;//二级标题。
    /** <region marketer="互动营销" region="华东区" orderId="123456" orderPrice="日程安排" orderDesc="已支付96元" /> */
    private String marketer;//营销经理。
    /**
     * Region has no note of its own; in the sample it is the attribute of the same name on the
     * region element.
     */
    private String region;
    private String orderId;//DDM会员卡ID。
    private String orderPrice;//会员级别日程安。
    private String orderDesc;//电话续费
    /** <phone phoneDesc="联系方式" marketer="10000000000" /> */
    private String phoneDesc;//电话续费备注。
    /** <url url="http://203.0.113.20:8090/iPortal_Web/images/analaysis.png" /> */
    private String url;//分析图url。
    
    /**
     * One entry per package option, each a RechargeChoiceBean carrying price, cost, saving text
     * and package ids, as in the List sample below.
     */
    private List<RechargeChoiceBean> choiceList;
    /** <List addMonth="24" id="8" packageId="6citc2016" price="880" cost="800" orderType="2" favorable="省80元"/> */
    
    private List<RechargeFlowBean> flowList;//流量选择
    /** <ListFlow price="流量数">
               <List orderType="6" favorable="分享活动即可获取50M" price="50M" cost="0" id="1m0" packageId="3citc2016"/> 
               <List orderType="7" favorable="分享活动即可获取100M" price="100M" cost="0.01" id="1m1" packageId="3citc2016"/> 
           </ListFlow>*/
    
    private List<RechargeRecordListBean> recordList;//充值记录
    /**<RecordList addMonth="2">
         <Node addWeeks="21" status="2015-03-02" addDay="1809" payCost="800" imgUrl="imgUrl" desc="2年"/>
       </RecordList>
       <RecordList addMonth="6">
       </RecordList>
       <RecordList addMonth="12">
       </RecordList>**/

    public List<RechargeChoiceBean> getChoiceList() {
        // Returns the stored list itself, not a copy, so changes the caller makes to it show up in
        // this bean.
        return choiceList;
    }
    public String getFirstTitle() {
        return firstTitle;
    }
    public List<RechargeFlowBean> getFlowList() {
        return flowList;
    }
    public String getMarketer() {
        return marketer;
    }
    public String getOrderDesc() {
        return orderDesc;
    }
    public String getOrderId() {
        return orderId;
    }
    public String getOrderPrice() {
        return orderPrice;
    }
    public String getPhoneDesc() {
        return phoneDesc;
    }
    public List<RechargeRecordListBean> getRecordList() {
        // Each RechargeRecordListBean groups records under one addMonth value; per the sample, a
        // group may contain no Node at all.
        return recordList;
    }

    public String getRegion() {
        return region;
    }
    public String getSecondTitle() {
        return secondTitle;
    }
    public String getUrl() {
        return url;
    }

    public void setChoiceList(List<RechargeChoiceBean> choiceList) {
        this.choiceList = choiceList;
    }
    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }
    public void setFlowList(List<RechargeFlowBean> flowList) {
        this.flowList = flowList;
    }
    public void setMarketer(String marketer) {
        this.marketer = marketer;
    }
    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }
    public void setPhoneDesc(String phoneDesc) {
        this.phoneDesc = phoneDesc;
    }
    public void setRecordList(List<RechargeRecordListBean> recordList) {
        this.recordList = recordList;
    }
    public void setRegion(String region) {
        this.region = region;
    }
    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
