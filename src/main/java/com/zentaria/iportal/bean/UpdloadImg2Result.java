/*
 * Adds one image string, IMG, to CommonResult's fields, stored and returned unchanged.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * 上传图片返回结果
 */
public class UpdloadImg2Result extends CommonResult implements Serializable{

	private String IMG;

	public String getIMG() {
		return IMG;
	}

	public void setIMG(String iMG) {
		IMG = iMG;
	}

}
