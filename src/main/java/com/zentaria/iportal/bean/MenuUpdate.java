/*
 * Maps a list of item-code/update-code pairs onto CommonResult, with Gson filling the nested items
 * through their SerializedName keys.
 */
package com.zentaria.iportal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MenuUpdate extends CommonResult {

	private List<MenuUpdateItem> list;

	public static class MenuUpdateItem implements Serializable {

		/**
		 * The capitalised JSON keys ItemCode and UpdateCode reach these lower-case fields only
		 * through the annotations; without one, that field stays null after Gson parsing.
		 */
		@SerializedName("ItemCode")
		private String itemCode;

		@SerializedName("UpdateCode")
		private String updateCode;

		public String getItemCode() {
			return itemCode;
		}

		public String getUpdateCode() {
			return updateCode;
		}

		public void setItemCode(String itemCode) {
			this.itemCode = itemCode;
		}

		public void setUpdateCode(String updateCode) {
			this.updateCode = updateCode;
		}

		@Override
		public String toString() {
			return "MenuUpdateItem{" +
					"itemCode='" + itemCode + '\'' +
					", updateCode='" + updateCode + '\'' +
					'}';
		}
	}

	public List<MenuUpdateItem> getList() {
		return list;
	}

	public void setList(List<MenuUpdateItem> list) {
		this.list = list;
	}

	/**
	 * Prints only the list through each item's toString, e.g.
	 * MenuUpdate{list=[MenuUpdateItem{itemCode='A', updateCode='2'}]}; inherited CommonResult
	 * fields are left out.
	 */
	@Override
	public String toString() {
		return "MenuUpdate{" +
				"list=" + list +
				'}';
	}
}
