/*
 * Models a two-level grouping of contacts: the result holds ContactItemFir sections, each with a
 * title and a list of ContactItemSec entries describing one contact or link. Every class here only
 * stores what its setters receive and returns the same references from its getters, with no
 * copying, null checks or validation. The nested classes are static, so entries can be built
 * without an outer instance.
 */
package com.zentaria.iportal.circle.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class ContactResult extends CommonResult {
	private List<ContactItemFir> list;

	public List<ContactItemFir> getList() {
		return list;
	}

	public void setList(List<ContactItemFir> list) {
		this.list = list;
	}

	/**
	 * One titled section, whose list stays null until setList is called.
	 */
	public static class ContactItemFir implements Serializable {
		private List<ContactItemSec> list;
		private String title;

		public List<ContactItemSec> getList() {
			return list;
		}

		public String getTitle() {
			return title;
		}

		public void setList(List<ContactItemSec> list) {
			this.list = list;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * Every field is a String, edit and linkType included, so any numeric or flag meaning is
		 * left to whoever reads the value.
		 */
		public static class ContactItemSec implements Serializable {
			private String accountId;
			private String androidClass;
			private String edit;
			private String empName;
			private String iconUrl;
			private String linkType;
			private String linkUrl;

			public String getAccountId() {
				return accountId;
			}

			public String getAndroidClass() {
				return androidClass;
			}

			public String getEdit() {
				return edit;
			}

			public String getEmpName() {
				return empName;
			}

			public String getIconUrl() {
				return iconUrl;
			}

			public String getLinkType() {
				return linkType;
			}

			public String getLinkUrl() {
				return linkUrl;
			}

			public void setAccountId(String accountId) {
				this.accountId = accountId;
			}

			public void setAndroidClass(String androidClass) {
				this.androidClass = androidClass;
			}

			public void setEdit(String edit) {
				this.edit = edit;
			}

			public void setEmpName(String empName) {
				this.empName = empName;
			}

			public void setIconUrl(String iconUrl) {
				this.iconUrl = iconUrl;
			}

			public void setLinkType(String linkType) {
				this.linkType = linkType;
			}

			public void setLinkUrl(String linkUrl) {
				this.linkUrl = linkUrl;
			}

		}
	}

}
