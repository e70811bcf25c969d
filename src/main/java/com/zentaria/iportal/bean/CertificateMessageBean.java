/*
 * Response shape combining status strings and certificate details with two lists. The details are
 * number, type name, address, validity range, back reason, IsOcr, upload notice, MaxNumbe, NumType
 * and SvValue. The lists hold ListBean rows, each with a Url, a base64Path and an int drawableUrl,
 * and List2Bean rows, each holding a Mubanurl. Only the Address, SvValue and base64Path getters
 * replace null with an empty string, and every other getter returns the stored value.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class CertificateMessageBean {

	private String Address;

	private String BackReason;

	private String CertificateNumbe;

	private String DialogType;

	private String IsOK;

	private String IsOcr;

	private List<ListBean> List;

	private List<List2Bean> List2;

	/**
	 * Stored as a string, so no numeric limit is parsed or enforced by this class.
	 */
	private String MaxNumbe;

	private String Msg;

	private String NumType;

	private String ServerIP;

	private String SvValue;

	private String TypeName;

	private String UploadNotice;

	/**
	 * ValidFrom and ValidTo are kept as text, so nothing here parses them or checks that ValidFrom
	 * comes before ValidTo.
	 */
	private String ValidFrom;

	private String ValidTo;

	/**
	 * Returns an empty string for null, unlike neighbors such as getBackReason, which can return
	 * null.
	 */
	public String getAddress() {
		return Address == null ? "" : Address;
	}

	public String getBackReason() {
		return BackReason;
	}

	public String getCertificateNumbe() {
		return CertificateNumbe;
	}

	public String getDialogType() {
		return DialogType;
	}

	public String getIsOK() {
		return IsOK;
	}

	public String getIsOcr() {
		return IsOcr;
	}

	public List<ListBean> getList() {
		return List;
	}

	public List<List2Bean> getList2() {
		return List2;
	}

	public String getMaxNumbe() {
		return MaxNumbe;
	}

	public String getMsg() {
		return Msg;
	}

	public String getNumType() {
		return NumType;
	}

	public String getServerIP() {
		return ServerIP;
	}

	/**
	 * Like getAddress, gives an empty string for null, so callers can call isEmpty without a null
	 * check.
	 */
	public String getSvValue() {
		return SvValue == null ? "" : SvValue;
	}

	public String getTypeName() {
		return TypeName;
	}

	public String getUploadNotice() {
		return UploadNotice;
	}

	public String getValidFrom() {
		return ValidFrom;
	}

	public String getValidTo() {
		return ValidTo;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}

	public void setBackReason(String BackReason) {
		this.BackReason = BackReason;
	}

	public void setCertificateNumbe(String CertificateNumbe) {
		this.CertificateNumbe = CertificateNumbe;
	}

	public void setDialogType(String DialogType) {
		this.DialogType = DialogType;
	}

	public void setIsOK(String IsOK) {
		this.IsOK = IsOK;
	}

	public void setIsOcr(String IsOcr) {
		this.IsOcr = IsOcr;
	}

	public void setList(List<ListBean> List) {
		this.List = List;
	}

	public void setList2(List<List2Bean> List2) {
		this.List2 = List2;
	}

	public void setMaxNumbe(String MaxNumbe) {
		this.MaxNumbe = MaxNumbe;
	}

	public void setMsg(String Msg) {
		this.Msg = Msg;
	}

	public void setNumType(String NumType) {
		this.NumType = NumType;
	}

	public void setServerIP(String ServerIP) {
		this.ServerIP = ServerIP;
	}

	public void setSvValue(String SvValue) {
		this.SvValue = SvValue;
	}

	public void setTypeName(String TypeName) {
		this.TypeName = TypeName;
	}

	public void setUploadNotice(String UploadNotice) {
		this.UploadNotice = UploadNotice;
	}

	public void setValidFrom(String ValidFrom) {
		this.ValidFrom = ValidFrom;
	}

	public void setValidTo(String ValidTo) {
		this.ValidTo = ValidTo;
	}

	/**
	 * Wraps a single Mubanurl string, which the getter returns as stored, null included.
	 */
	public static class List2Bean {

		private String Mubanurl;

		public String getMubanurl() {
			return Mubanurl;
		}

		public void setMubanurl(String Mubanurl) {
			this.Mubanurl = Mubanurl;
		}
	}

	/**
	 * A row may carry a Url, a base64Path and a drawableUrl together, and this class does not
	 * decide which of them is filled.
	 */
	public static class ListBean {

		private String Url;

		private String base64Path;

		/**
		 * An int, so it reads 0 when unset.
		 */
		private int drawableUrl;

		/**
		 * Returns an empty string for null, so an unset path and an explicitly empty path look the
		 * same to callers.
		 */
		public String getBase64Path() {
			return base64Path == null ? "" : base64Path;
		}

		public int getDrawableUrl() {
			return drawableUrl;
		}

		public String getUrl() {
			return Url;
		}

		public void setBase64Path(String base64Path) {
			this.base64Path = base64Path;
		}

		public void setDrawableUrl(int drawableUrl) {
			this.drawableUrl = drawableUrl;
		}

		public void setUrl(String Url) {
			this.Url = Url;
		}
	}
}
