package com.zentaria.iportal.bean;

import java.util.List;

/**
 * Response shape holding the four status strings and two lists of ListBean rows. Outer getters
 * return values as stored, nulls included. Each row carries strings such as Color, VTypeName, Url,
 * Checkflag and Certificatenumber, the RightTxt, RightIcon and RightTxtColor values, and an int
 * Typecode.
 */
public class CertificateBean {

	private String DialogType;

	private String IsOK;

	/**
	 * List and List2 share the ListBean row type, and both stay null until set.
	 */
	private List<ListBean> List;

	private List<ListBean> List2;

	private String Msg;

	private String ServerIP;

	public String getDialogType() {
		return DialogType;
	}

	public String getIsOK() {
		return IsOK;
	}

	public List<ListBean> getList() {
		return List;
	}

	public List<ListBean> getList2() {
		return List2;
	}

	public String getMsg() {
		return Msg;
	}

	public String getServerIP() {
		return ServerIP;
	}

	public void setDialogType(String DialogType) {
		this.DialogType = DialogType;
	}

	public void setIsOK(String IsOK) {
		this.IsOK = IsOK;
	}

	public void setList(List<ListBean> List) {
		this.List = List;
	}

	public void setList2(List<ListBean> List2) {
		this.List2 = List2;
	}

	public void setMsg(String Msg) {
		this.Msg = Msg;
	}

	public void setServerIP(String ServerIP) {
		this.ServerIP = ServerIP;
	}

	public static class ListBean {

		private String Color;

		/**
		 * Primitive int, so a row with no code reads 0, the same as an explicit 0.
		 */
		private int Typecode;

		private String VTypeName;

		private String Url;

		private String RightTxt;

		private String Checkflag;

		private String RightIcon;

		private String RightTxtColor;

		/**
		 * The Certificatenumber field is declared below its accessors, and field order does not
		 * affect access from methods.
		 */
		public String getCertificatenumber() {
			return Certificatenumber;
		}

		/**
		 * Assigns without "this." because the lowercase parameter differs from the capitalized
		 * field name, and Java names are case-sensitive. The Checkflag setter relies on the same
		 * difference.
		 */
		public void setCertificatenumber(String certificatenumber) {
			Certificatenumber = certificatenumber;
		}

		private String Certificatenumber;

		public String getCheckflag() {
			return Checkflag;
		}

		public void setCheckflag(String checkflag) {
			Checkflag = checkflag;
		}

		public String getColor() {
			return Color;
		}

		/**
		 * The getters for RightIcon, RightTxt and RightTxtColor return an empty string for null,
		 * while Color, Url, VTypeName, Checkflag and Certificatenumber may return null.
		 */
		public String getRightIcon() {
			return RightIcon == null ? "" : RightIcon;
		}

		public String getRightTxt() {
			return RightTxt == null ? "" : RightTxt;
		}

		public String getRightTxtColor() {
			return RightTxtColor == null ? "" : RightTxtColor;
		}

		public int getTypecode() {
			return Typecode;
		}

		public String getUrl() {
			return Url;
		}

		public String getVTypeName() {
			return VTypeName;
		}

		public void setColor(String Color) {
			this.Color = Color;
		}

		public void setRightIcon(String RightIcon) {
			this.RightIcon = RightIcon;
		}

		public void setRightTxt(String RightTxt) {
			this.RightTxt = RightTxt;
		}

		public void setRightTxtColor(String RightTxtColor) {
			this.RightTxtColor = RightTxtColor;
		}

		public void setTypecode(int Typecode) {
			this.Typecode = Typecode;
		}

		public void setUrl(String Url) {
			this.Url = Url;
		}

		public void setVTypeName(String VTypeName) {
			this.VTypeName = VTypeName;
		}
	}
}
