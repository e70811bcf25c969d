/*
 * Describes how a scan result is shown: a showType plus three result holders, MsgRslt for a
 * message, NativeRslt with a class name, menu id and parms string, and WebRslt with a title and a
 * URL. Nothing in the class checks showType against which holder is filled, so callers must
 * null-check whichever holder they read.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * 扫码结果实体类
 */
public class ScanQrcodeResultNew extends CommonResult {

	private String showType;
	private MsgRslt msgRslt;
	private NativeRslt nativeRslt;
	private WebRslt webRslt;

	public MsgRslt getMsgRslt() {
		return msgRslt;
	}

	public NativeRslt getNativeRslt() {
		return nativeRslt;
	}

	public String getShowType() {
		return showType;
	}

	public WebRslt getWebRslt() {
		return webRslt;
	}

	public void setMsgRslt(MsgRslt msgRslt) {
		this.msgRslt = msgRslt;
	}

	public void setNativeRslt(NativeRslt nativeRslt) {
		this.nativeRslt = nativeRslt;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public void setWebRslt(WebRslt webRslt) {
		this.webRslt = webRslt;
	}

	/**
	 * Static nested and Serializable, so it can be created and passed on by itself. fontSize,
	 * showSecond and isRescan are all strings that callers must parse, and this showType is
	 * separate from the outer one.
	 */
	public static class MsgRslt implements Serializable{
		private String buttonTxt;
		private String fontColor;
		private String fontSize;
		private String icon;
		private String isRescan;
		private String msg;
		private String showSecond;
		private String showType;
		private String sound;


		public String getButtonTxt() {
			return buttonTxt;
		}

		public String getFontColor() {
			return fontColor;
		}

		public String getFontSize() {
			return fontSize;
		}

		public String getIcon() {
			return icon;
		}

		public String getIsRescan() {
			return isRescan;
		}

		public String getMsg() {
			return msg;
		}

		public String getShowSecond() {
			return showSecond;
		}

		public String getShowType() {
			return showType;
		}

		public String getSound() {
			return sound;
		}

		public void setButtonTxt(String buttonTxt) {
			this.buttonTxt = buttonTxt;
		}

		public void setFontColor(String fontColor) {
			this.fontColor = fontColor;
		}

		public void setFontSize(String fontSize) {
			this.fontSize = fontSize;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public void setIsRescan(String isRescan) {
			this.isRescan = isRescan;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public void setShowSecond(String showSecond) {
			this.showSecond = showSecond;
		}

		public void setShowType(String showType) {
			this.showType = showType;
		}

		public void setSound(String sound) {
			this.sound = sound;
		}
	}

	/**
	 * Declared without static, so a WebRslt can only be created through an enclosing
	 * ScanQrcodeResultNew instance; unlike MsgRslt, it is not Serializable.
	 */
	public class WebRslt{
		private String title;
		private String url;

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	/**
	 * Also a non-static inner class. Its parms field is declared after the accessors, which Java
	 * allows because field order does not affect access.
	 */
	public class NativeRslt{
		private String className;
		private String menuId;

		public String getClassName() {
			return className;
		}

		public String getMenuId() {
			return menuId;
		}

		public String getParms() {
			return parms;
		}

		public void setClassName(String className) {
			this.className = className;
		}

		public void setMenuId(String menuId) {
			this.menuId = menuId;
		}

		public void setParms(String parms) {
			this.parms = parms;
		}

		private String parms;
	}
}
