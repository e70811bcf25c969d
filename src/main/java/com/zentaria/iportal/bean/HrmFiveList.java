/*
 * Holds one list row of eight strings with getters and setters and no other logic. All fields
 * start as null, and the class is Serializable so instances can be written with Java object
 * serialization.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping a field changes it and makes earlier serialized instances unreadable.
 */
public class HrmFiveList implements Serializable {
	private String id;
	private String itemCtrl;
	/**
	 * Each Text field and its matching Value field are stored separately; setting one never fills
	 * in or changes the other.
	 */
	private String skillDescnText;
	private String skillDescnValue;
	private String skillNameText;
	private String skillNameValue;
	private String skillTypeText;
	private String skillTypeValue;

	public String getId() {
		return id;
	}

	public String getItemCtrl() {
		return itemCtrl;
	}

	public String getSkillDescnText() {
		return skillDescnText;
	}

	public String getSkillDescnValue() {
		return skillDescnValue;
	}

	public String getSkillNameText() {
		return skillNameText;
	}

	public String getSkillNameValue() {
		return skillNameValue;
	}

	public String getSkillTypeText() {
		return skillTypeText;
	}

	public String getSkillTypeValue() {
		return skillTypeValue;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItemCtrl(String itemCtrl) {
		this.itemCtrl = itemCtrl;
	}

	public void setSkillDescnText(String skillDescnText) {
		this.skillDescnText = skillDescnText;
	}

	public void setSkillDescnValue(String skillDescnValue) {
		this.skillDescnValue = skillDescnValue;
	}

	public void setSkillNameText(String skillNameText) {
		this.skillNameText = skillNameText;
	}

	public void setSkillNameValue(String skillNameValue) {
		this.skillNameValue = skillNameValue;
	}

	public void setSkillTypeText(String skillTypeText) {
		this.skillTypeText = skillTypeText;
	}

	public void setSkillTypeValue(String skillTypeValue) {
		this.skillTypeValue = skillTypeValue;
	}

}
