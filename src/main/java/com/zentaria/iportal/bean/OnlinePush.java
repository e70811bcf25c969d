/*
 * Wraps one push message: OnlinePush holds a single PushDataBean, whose seven upper-case string
 * fields are APPEND, CONTENT, TYPE, TITLE, VALUE, ISWEB and MODULE. Both classes are Serializable
 * without an explicit id, so each id is derived from its class shape.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class OnlinePush implements Serializable {

	private PushDataBean PushData;

	public PushDataBean getPushData() {
		return PushData;
	}

	public void setPushData(PushDataBean PushData) {
		this.PushData = PushData;
	}

	/**
	 * Static nested, so it can be created as new OnlinePush.PushDataBean() without an enclosing
	 * OnlinePush, unlike the inner classes of MyCalender.
	 */
	public static class PushDataBean implements Serializable {
		private String APPEND;
		private String CONTENT;
		private String TYPE;
		private String TITLE;
		private String VALUE;
		private String ISWEB;
		private String MODULE;

		public String getAPPEND() {
			return APPEND;
		}

		public void setAPPEND(String APPEND) {
			this.APPEND = APPEND;
		}

		public String getCONTENT() {
			return CONTENT;
		}

		public void setCONTENT(String CONTENT) {
			this.CONTENT = CONTENT;
		}

		public String getISWEB() {
			return ISWEB;
		}

		public void setISWEB(String ISWEB) {
			this.ISWEB = ISWEB;
		}

		public String getMODULE() {
			return MODULE;
		}

		public void setMODULE(String MODULE) {
			this.MODULE = MODULE;
		}

		public String getTITLE() {
			return TITLE;
		}

		public void setTITLE(String TITLE) {
			this.TITLE = TITLE;
		}

		public String getTYPE() {
			return TYPE;
		}

		public void setTYPE(String TYPE) {
			this.TYPE = TYPE;
		}

		public String getVALUE() {
			return VALUE;
		}

		public void setVALUE(String VALUE) {
			this.VALUE = VALUE;
		}
	}

}
