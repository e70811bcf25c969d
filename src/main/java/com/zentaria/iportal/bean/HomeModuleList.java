/*
 * Result holder extending CommonResult with default and user-defined URL strings, their check
 * values, a default mode and a list of nested HomeModuleItem records. All values pass through
 * plain accessors unchanged. Its toString reports only the list, so the mode and URL fields never
 * appear in its string form.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class HomeModuleList extends CommonResult {
	private String defaultMode;
	private String defaultUrl;
	/**
	 * Each URL has a companion check string; they are stored separately, and nothing here keeps a
	 * URL and its check in step.
	 */
	private String defaultUrlCheck;
	private List<HomeModuleItem> list;
	private String userDefinedUrl;

	private String userDefinedUrlCheck;

	public String getDefaultMode() {
		return defaultMode;
	}

	public String getDefaultUrl() {
		return defaultUrl;
	}

	public String getDefaultUrlCheck() {
		return defaultUrlCheck;
	}

	public List<HomeModuleItem> getList() {
		return list;
	}

	public String getUserDefinedUrl() {
		return userDefinedUrl;
	}

	public String getUserDefinedUrlCheck() {
		return userDefinedUrlCheck;
	}

	public void setDefaultMode(String defaultMode) {
		this.defaultMode = defaultMode;
	}

	public void setDefaultUrl(String defaultUrl) {
		this.defaultUrl = defaultUrl;
	}

	public void setDefaultUrlCheck(String defaultUrlCheck) {
		this.defaultUrlCheck = defaultUrlCheck;
	}

	public void setList(List<HomeModuleItem> list) {
		this.list = list;
	}

	public void setUserDefinedUrl(String userDefinedUrl) {
		this.userDefinedUrl = userDefinedUrl;
	}

	public void setUserDefinedUrlCheck(String userDefinedUrlCheck) {
		this.userDefinedUrlCheck = userDefinedUrlCheck;
	}

	@Override
	public String toString() {
		// With a two-element ArrayList this prints HomeModuleList{list=[HomeModuleItem{...},
		// HomeModuleItem{...}]}, because the list's own toString calls each item's toString; a
		// null list prints list=null.
		return "HomeModuleList{" + "list=" + list + '}';
	}

	public static class HomeModuleItem implements Serializable {
		private String groupId;
		/**
		 * hasEdit is stored as text, not a boolean.
		 */
		private String hasEdit;
		private String sampleGraph;
		private String showType;

		private String title;

		public String getGroupId() {
			return groupId;
		}

		public String getHasEdit() {
			return hasEdit;
		}

		public String getSampleGraph() {
			return sampleGraph;
		}

		public String getShowType() {
			return showType;
		}

		public String getTitle() {
			return title;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}

		public void setHasEdit(String hasEdit) {
			this.hasEdit = hasEdit;
		}

		public void setSampleGraph(String sampleGraph) {
			this.sampleGraph = sampleGraph;
		}

		public void setShowType(String showType) {
			this.showType = showType;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		@Override
		public String toString() {
			// Lists all five fields in quotes in the order groupId, title, sampleGraph, hasEdit,
			// showType, which differs from the declaration order.
			return "HomeModuleItem{" + "groupId='" + groupId + '\''
					+ ", title='" + title + '\'' + ", sampleGraph='"
					+ sampleGraph + '\'' + ", hasEdit='" + hasEdit + '\''
					+ ", showType='" + showType + '\'' + '}';
		}
	}
}
