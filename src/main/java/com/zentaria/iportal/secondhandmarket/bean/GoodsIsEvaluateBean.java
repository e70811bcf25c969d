/*
 * Adds an isEvaluate string to CommonResult; the sample shows a numeric code kept as text, which
 * callers compare or parse.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import com.zentaria.iportal.bean.CommonResult;

public class GoodsIsEvaluateBean extends CommonResult {


    /**
     * isEvaluate : 5
     */

    private String isEvaluate;

    public String getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(String isEvaluate) {
        this.isEvaluate = isEvaluate;
    }
}
