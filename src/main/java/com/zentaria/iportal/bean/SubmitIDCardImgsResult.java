/*
 * Adds a tip text and a tip image value to CommonResult; the setters assign their lowercase
 * parameters to the capitalized fields.
 */
package com.zentaria.iportal.bean;

public class SubmitIDCardImgsResult extends CommonResult {
    private String Tip;
    private String TipImg;

    public String getTip() {
        return Tip;
    }

    public String getTipImg() {
        return TipImg;
    }

    public void setTip(String tip) {
        Tip = tip;
    }

    public void setTipImg(String tipImg) {
        TipImg = tipImg;
    }
}
