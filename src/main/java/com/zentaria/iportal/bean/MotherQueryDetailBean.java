/*
 * Holds a detail reply on top of CommonResult: a flag string, a tips message, and a list of
 * key/value rows, each with its own colour.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * <p>  小孩查询BEAN对象</p>
 */
public class MotherQueryDetailBean extends CommonResult{
    /**
     * flag : true
     * list : [{"color":"#ff0000","key":"数量","val":"100"},{"color":"#ff0000","key":"门店编号","keycolor":"#000000","val":"10001"},{"color":"#ff0000","key":"分类","keycolor":"#000000","val":"aa"},{"color":"#ff0000","key":"门店名称","val":"a家具店"},{"color":"#ff0000","key":"地址","keycolor":"#000000","val":"aa"},{"color":"#ff0000","key":"录入时间","keycolor":"#000000","val":"2016-1-1 12:21:22"},{"color":"#ff0000","key":"地区","val":"上海"},{"color":"#ff0000","key":"更新时间","val":"2016-1-1 12:21:23"}]
     * tips : 注意：门店编号无效！
     */

    private String flag;
    private String tips;
    /**
     * Rows keep the order the list supplies; the sample has eight rows, each pairing a label such
     * as 数量 with a value such as 100.
     */
    private List<MotherQueryDetailItemBean> list;

    public String getFlag() {
        return flag;
    }

    public List<MotherQueryDetailItemBean> getList() {
        return list;
    }

    public String getTips() {
        return tips;
    }

    /**
     * flag is a string, so the sample's true is held and compared as text.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setList(List<MotherQueryDetailItemBean> list) {
        this.list = list;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }


}
