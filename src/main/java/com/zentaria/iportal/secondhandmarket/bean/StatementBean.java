/*
 * Extends CommonResult with one URL string. The field is declared after its accessors, which Java
 * allows because member order does not matter.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import com.zentaria.iportal.bean.CommonResult;

/**
 * 使用协议接口返回Bean
 */
public class StatementBean extends CommonResult {
    public String getAgreeUrl() {
        return agreeUrl;
    }

    public void setAgreeUrl(String agreeUrl) {
        this.agreeUrl = agreeUrl;
    }

    private String agreeUrl;
}
