/*
 * Extends CommonResult with a test's LimitSeconds and TestQty values and a list of
 * TestInfoListBean entries.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class TestInfoBean extends CommonResult {
    /**
     * These field names start with a capital letter, so the setters' lowercase parameters do not
     * shadow them and are assigned without this. Both values are text and are never parsed here.
     */
    private String LimitSeconds;
    private String TestQty;
    private List<TestInfoListBean> list;

    public String getLimitSeconds() {
        return LimitSeconds;
    }

    public List<TestInfoListBean> getList() {
        return list;
    }

    public String getTestQty() {
        return TestQty;
    }

    public void setLimitSeconds(String limitSeconds) {
        LimitSeconds = limitSeconds;
    }

    public void setList(List<TestInfoListBean> list) {
        this.list = list;
    }

    public void setTestQty(String testQty) {
        TestQty = testQty;
    }
}
