/*
 * Returns message entries as a two-level list under the CommonResult fields: MessageItemFir
 * sections, each with a title, an isOrgan value and a list of MessageItemSec entries.
 */
package com.zentaria.iportal.circle.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class MessageResult extends CommonResult {

	/**
	 * Fixed serialVersionUIDs here and on MessageItemFir keep the serialized forms stable for as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -8491766827471444214L;
	private List<MessageItemFir> list;

	public List<MessageItemFir> getList() {
		return list;
	}

	public void setList(List<MessageItemFir> list) {
		this.list = list;
	}

	public static class MessageItemFir implements Serializable {
		private static final long serialVersionUID = 4246531015942861376L;
		private String isOrgan;
		private List<MessageItemSec> list;
		private String title;

		public String getIsOrgan() {
			return isOrgan;
		}

		public List<MessageItemSec> getList() {
			return list;
		}

		public String getTitle() {
			return title;
		}

		public void setIsOrgan(String isOrgan) {
			this.isOrgan = isOrgan;
		}

		public void setList(List<MessageItemSec> list) {
			this.list = list;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
