/*
 * One choice in a select field: txt is the label shown on the button and val is the value stored
 * as the field's content.
 */
package com.zentaria.iportal.module.bean;

import java.io.Serializable;

public class SubmitOptionItem implements Serializable {

	private String txt;

	private String val;

	public String getTxt() {
		return txt;
	}

	public String getVal() {
		return val;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public void setVal(String val) {
		this.val = val;
	}
}
