package com.zentaria.iportal.bean;

import java.util.List;

/** 
 * @see RechargeBean
 */
/* <RecordList addMonth="12"> </RecordList> */
public class RechargeRecordListBean {
    /**
     * Month group key as text, for example "2". The recordList for a group can be empty, as for 6
     * and 12 in the sample.
     */
    private String addMonth;// 月
    /* <RecordList addMonth="2">
       <Node addWeeks="21" status="2015-03-02" addDay="1809" payCost="800" imgUrl="imgUrl" desc="2年"/>
       </RecordList>*/
    private List<RechargeRecordItemBean> recordList;

    public String getAddMonth() {
        return addMonth;
    }

    public List<RechargeRecordItemBean> getRecordList() {
        return recordList;
    }

    public void setAddMonth(String addMonth) {
        this.addMonth = addMonth;
    }

    public void setRecordList(List<RechargeRecordItemBean> recordList) {
        this.recordList = recordList;
    }
}
