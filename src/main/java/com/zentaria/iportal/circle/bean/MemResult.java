/*
 * Holds a list of MemItem members, each an account id, icon URL and nickname, extending
 * CommonResult with no logic beyond accessors.
 */
package com.zentaria.iportal.circle.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class MemResult extends CommonResult {
	private List<MemItem> list;

	public List<MemItem> getList() {
		return list;
	}

	public void setList(List<MemItem> list) {
		this.list = list;
	}

	public static class MemItem implements Serializable {
		private String accountId;
		private String iconUrl;
		/**
		 * fastjson maps this field to the JSON key NickName, while the Java accessors stay
		 * getUsernick and setUsernick with a lowercase n.
		 */
		@JSONField(name = "NickName")
		private String usernick;

		public String getAccountId() {
			return accountId;
		}

		public String getIconUrl() {
			return iconUrl;
		}

		public String getUsernick() {
			return usernick;
		}

		public void setAccountId(String accountId) {
			this.accountId = accountId;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public void setUsernick(String usernick) {
			this.usernick = usernick;
		}
	}
}
