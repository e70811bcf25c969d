/*
 * Adds one isShowEvaluate string to CommonResult's status fields; it stays null until set, and
 * callers interpret its value.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import com.zentaria.iportal.bean.CommonResult;

public class EvaluateResultBean extends CommonResult {

    private String isShowEvaluate;

    public String getIsShowEvaluate() {
        return isShowEvaluate;
    }

    public void setIsShowEvaluate(String isShowEvaluate) {
        this.isShowEvaluate = isShowEvaluate;
    }
}
