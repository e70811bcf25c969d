/*
 * Holds a list of AtUserItem entries, each an account id, icon URL and nickname, on top of the
 * inherited CommonResult fields. The list reference is stored and returned as is, so callers share
 * it.
 */
package com.zentaria.iportal.circle.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class AtUserList extends CommonResult {
	/**
	 * Package-private, unlike the private fields of AtUserItem, so classes in this package can
	 * reach it without the getter.
	 */
	List<AtUserItem> list;

	public List<AtUserItem> getList() {
		return list;
	}

	public void setList(List<AtUserItem> list) {
		this.list = list;
	}

	public static class AtUserItem implements Serializable {
		private String accountId;
		private String iconUrl;
		private String userNick;

		public String getAccountId() {
			return accountId;
		}

		public String getIconUrl() {
			return iconUrl;
		}

		public String getUserNick() {
			return userNick;
		}

		public void setAccountId(String accountId) {
			this.accountId = accountId;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public void setUserNick(String userNick) {
			this.userNick = userNick;
		}
	}
}
