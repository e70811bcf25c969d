/*
 * Adds a single ResultId string to CommonResult, with a plain getter and setter and no default
 * value.
 */
package com.zentaria.iportal.welfare.bean;

import com.zentaria.iportal.bean.CommonResult;

public class GovernmentWealfare extends CommonResult {

    private String ResultId;

    public String getResultId() {
        return ResultId;
    }

    public void setResultId(String resultId) {
        ResultId = resultId;
    }
}
