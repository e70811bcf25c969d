/*
 * Result type, built on CommonResult, that carries an encKey string and two lists: one of API
 * records and one of key-value parameters. Neither list has a JSONField annotation, so fastjson
 * binds them by their property names list and list2.
 */
package com.zentaria.iportal.module.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class TempParamByInstanceId extends CommonResult{
	private String encKey;
	private List<TempParamByInstanceIdObject> list;
	private List<TempParamByInstanceIdItem> list2;
	public String getEncKey() {
		return encKey;
	}
	public List<TempParamByInstanceIdObject> getList() {
		return list;
	}
	public List<TempParamByInstanceIdItem> getList2() {
		return list2;
	}
	public void setEncKey(String encKey) {
		this.encKey = encKey;
	}
	public void setList(List<TempParamByInstanceIdObject> list) {
		this.list = list;
	}
	public void setList2(List<TempParamByInstanceIdItem> list2) {
		this.list2 = list2;
	}
	/**
	 * A single key-value parameter. The fields start with a capital letter, but the bean
	 * properties come from the accessors, which use the usual getParamKey and setParamKey form.
	 */
	public static class TempParamByInstanceIdItem implements Serializable{
		private String ParamKey;
		private String ParamValue;
		public String getParamKey() {
			return ParamKey;
		}
		public String getParamValue() {
			return ParamValue;
		}
		public void setParamKey(String paramKey) {
			ParamKey = paramKey;
		}
		public void setParamValue(String paramValue) {
			ParamValue = paramValue;
		}
		
	}
	/**
	 * One API record: its id, order, URL and instance id, plus the AesKey and UserKey strings. The
	 * order is kept as a string, not a number.
	 */
	public static class TempParamByInstanceIdObject implements Serializable{
		private String AesKey;
		private String ApiId;
		private String ApiOrder;
		private String ApiUrl;
		private String InstanceId;
		private String UserKey;
		public String getAesKey() {
			return AesKey;
		}
		public String getApiId() {
			return ApiId;
		}
		public String getApiOrder() {
			return ApiOrder;
		}
		public String getApiUrl() {
			return ApiUrl;
		}
		public String getInstanceId() {
			return InstanceId;
		}
		public String getUserKey() {
			return UserKey;
		}
		public void setAesKey(String aesKey) {
			AesKey = aesKey;
		}
		public void setApiId(String apiId) {
			ApiId = apiId;
		}
		public void setApiOrder(String apiOrder) {
			ApiOrder = apiOrder;
		}
		public void setApiUrl(String apiUrl) {
			ApiUrl = apiUrl;
		}
		public void setInstanceId(String instanceId) {
			InstanceId = instanceId;
		}
		public void setUserKey(String userKey) {
			UserKey = userKey;
		}
		
	}
}
