package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

/**
 * Name of one module of the micro-class home.
 */
public class HomeModuleName implements Serializable {

	private static final long serialVersionUID = 1L;

	private String moduleName;

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

}
