/*
 * Serializable pair of project id and name, both text with plain accessors; the fixed
 * serialVersionUID of 1L keeps stored items readable when fields are added.
 */
package com.zentaria.iportal.safe.bean;

import java.io.Serializable;

/**
 * One project to sign.
 */
public class ProjectItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String projectId;
	private String projectName;

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

}
