/*
 * Extends CommonResult with the parts of one liaison detail: buttons, a content URL, an approve
 * route, attachments, key/value base info and sign records. The four element types are non-static
 * inner classes with public fields, so creating one needs an enclosing instance (details.new
 * ButtonList()), and each is filled by its own one-call setter. setLiaisonDetails stores all six
 * values at once and there are no single-field setters, so changing one part means passing the
 * current values of the others back in.
 */
package com.zentaria.iportal.pz.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class LiaisonDetails extends CommonResult {

	private static final long serialVersionUID = 1L;
	/**
	 * 按钮类的集合
	 */
	private List<ButtonList> buttonLists;

	public List<ButtonList> getButtonLists() {
		return buttonLists;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public String getApproveRoute() {
		return approveRoute;
	}

	public List<AttachList> getAttachLists() {
		return attachLists;
	}

	public List<BaseInfo> getBaseInfos() {
		return baseInfos;
	}

	public List<SignRecord> getSignRecords() {
		return signRecords;
	}

	/**
	 * 内容的URL
	 */
	private String contentUrl;

	private String approveRoute;

	public class ButtonList {
		public String btnId;

		public String btnTitle;

		public String btnCode;

		public void setBtnInfo(String btnId, String btnTitle, String btnCode) {
			this.btnId = btnId;
			this.btnTitle = btnTitle;
			this.btnCode = btnCode;
		}
	}

	// 附件信息列表
	private List<AttachList> attachLists;

	public class AttachList {
		public String attachName;

		public String attachURL;

		public String attachSize;

		/**
		 * The parameters come in the order name, size, URL, which differs from the order the
		 * fields are declared, so arguments must follow this parameter list.
		 */
		public void setAttachList(String attachName, String attachSize,
				String attachURL) {
			this.attachName = attachName;
			this.attachSize = attachSize;
			this.attachURL = attachURL;
		}
	}

	private List<BaseInfo> baseInfos;

	public class BaseInfo {

		public String key;
		public String value;

		public void setBaseInfo(String key, String value) {
			this.key = key;
			this.value = value;

		}

	}

	/**
	 * 审批明细列表信息
	 */

	private List<SignRecord> signRecords;

	public class SignRecord {

		public String type;
		public String title;
		public String advice;
		public String date;
		public String status;

		public void setSignRecord(String type, String title, String advice,
				String date, String status) {
			this.type = type;
			this.title = title;
			this.advice = advice;
			this.date = date;
			this.status = status;
		}

		@Override
		public String toString() {
			// Builds a fixed text form. For example, type "1" with every other field unset gives
			// SignRecord [type=1, title=null, advice=null, date=null, status=null].
			String string = "";
			string = "SignRecord [type=" + type + ", " + "title=" + title
					+ ", advice=" + advice + ", " + "date=" + date + ", status="
					+ status + "]";
			return string;
		}

	}

	public void setLiaisonDetails(List<ButtonList> buttonLists,
			String contentUrl, String approveRoute,
			List<AttachList> attachLists, List<BaseInfo> baseInfos,
			List<SignRecord> signRecords) {

		// Stores the given list references as they are, without copying, so later changes to those
		// lists show through the getters.
		this.buttonLists = buttonLists;
		this.contentUrl = contentUrl;
		this.approveRoute = approveRoute;
		this.attachLists = attachLists;
		this.baseInfos = baseInfos;
		this.signRecords = signRecords;

	}

}
