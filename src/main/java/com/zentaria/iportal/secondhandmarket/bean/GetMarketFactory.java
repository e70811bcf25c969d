/*
 * Factory list response: CommonResult status plus a list of MarketFactory entries.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/*
 * "Code": ,
 * "Content": "",
 * "list": [
 */
public class GetMarketFactory extends CommonResult{

    /**
     * Declares its own Content field with accessors, so getContent and setContent called on this
     * class read and write this field.
     */
    private String Content;

    private List<MarketFactory> list;

    public String getContent() {
        return Content;
    }

    public List<MarketFactory> getList() {
        return list;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setList(List<MarketFactory> list) {
        this.list = list;
    }
}
