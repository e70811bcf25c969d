/*
 * Overrides CommonResult's image accessors so reads and writes of Imgs go to this class's own
 * field.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import com.zentaria.iportal.bean.CommonResult;

public class Imgs extends CommonResult {
    private String Imgs;

    @Override
    public String getImgs() {
        return Imgs;
    }

    @Override
    public void setImgs(String Imgs) {
        this.Imgs = Imgs;
    }
}
