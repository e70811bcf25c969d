/*
 * Holds a titled block of content with a flag, a value and a list of typed text entries. The
 * nested MicroListBean gives each entry a type and text. Every type is Serializable, so the whole
 * tree can be passed in a Bundle, provided the list implementation is serializable too.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;
import java.util.List;

public class H5jsonBean implements Serializable {

	/**
	 * Field names start with a capital while accessors use getMicroTitle style. Tools that map by
	 * field name see MicroTitle, while ones that go by bean getters see microTitle.
	 */
	private String MicroTitle;

	private String MicroFlag;

	private String MicroValue;

	/**
	 * Null until set; callers iterating it must check for null first.
	 */
	private List<MicroListBean> MicroList;

	public String getMicroFlag() {
		return MicroFlag;
	}

	public List<MicroListBean> getMicroList() {
		return MicroList;
	}

	public String getMicroTitle() {
		return MicroTitle;
	}

	public String getMicroValue() {
		return MicroValue;
	}

	public void setMicroFlag(String MicroFlag) {
		this.MicroFlag = MicroFlag;
	}

	public void setMicroList(List<MicroListBean> MicroList) {
		this.MicroList = MicroList;
	}

	public void setMicroTitle(String MicroTitle) {
		this.MicroTitle = MicroTitle;
	}

	public void setMicroValue(String MicroValue) {
		this.MicroValue = MicroValue;
	}

	/**
	 * Static nested type, so entries can be built and serialized without an H5jsonBean instance.
	 */
	public static class MicroListBean implements Serializable {
		private String MicroType;

		private String MicroText;

		public String getMicroText() {
			return MicroText;
		}

		public String getMicroType() {
			return MicroType;
		}

		public void setMicroText(String MicroText) {
			this.MicroText = MicroText;
		}

		public void setMicroType(String MicroType) {
			this.MicroType = MicroType;
		}
	}
}
