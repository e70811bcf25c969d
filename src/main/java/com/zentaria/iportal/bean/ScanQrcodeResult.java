/*
 * Holds a QR scan result on top of CommonResult: an event type, a parameter string and a list of
 * CommonResult arguments, together with a readable toString and a TAG class of key strings.
 */
package com.zentaria.iportal.bean;

import java.util.ArrayList;

public class ScanQrcodeResult extends CommonResult {
	private ArrayList<CommonResult> eventArgs;
	private String eventType;
	private String param;


	public ArrayList<CommonResult> getEventArgs() {
		return eventArgs;
	}

	public String getEventType() {
		return eventType;
	}

	public String getParam() {
		return param;
	}

	public void setEventArgs(ArrayList<CommonResult> eventArgs) {
		this.eventArgs = eventArgs;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setParam(String param) {
		this.param = param;
	}

	@Override
	public String toString() {
		// Quotes the two strings but not the list. For example, eventType "open" with no param and
		// no args gives ScanQrcodeResult{eventArgs=null, eventType='open', param='null'}.
		return "ScanQrcodeResult{" +
				"eventArgs=" + eventArgs +
				", eventType='" + eventType + '\'' +
				", param='" + param + '\'' +
				'}';
	}

	public static class TAG {
		public static String EventArgs = "EventArgs";
		public static String EventType = "EventType";
		public static String Param = "Param";
		public static String ScanResult = "ScanResult";
	}
}
