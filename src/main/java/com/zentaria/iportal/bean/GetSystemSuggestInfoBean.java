/*
 * Holds a Serializable result with status, message and flag strings plus two lists. Their element
 * types, ListDTO and List2DTO, declare the same ten string fields with matching accessors but are
 * separate types. An element of one list therefore cannot be placed in the other without copying
 * each field. The setters take capitalised parameter names while the fields are lowercase, so the
 * this. prefix is not needed to resolve any clash.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

//GetSystemSuggestInfo
public class GetSystemSuggestInfoBean implements Serializable {

	private String isOK;

	private String msg;

	private String flag;

	/**
	 * Null until setList runs. list and list2 are set independently, so either may be null while
	 * the other holds entries.
	 */
	private List<ListDTO> list;

	/**
	 * Holds List2DTO elements, not ListDTO, even though the two carry the same fields.
	 */
	private List<List2DTO> list2;

	public String getIsOK() {
		return isOK;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setIsOK(String IsOK) {
		this.isOK = IsOK;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String Flag) {
		this.flag = Flag;
	}

	public List<ListDTO> getList() {
		return list;
	}

	public void setList(List<ListDTO> List) {
		this.list = List;
	}

	public List<List2DTO> getList2() {
		return list2;
	}

	public void setList2(List<List2DTO> List2) {
		this.list2 = List2;
	}

	/**
	 * Implements Serializable because instances travel inside the outer bean's list. Java
	 * serialization of a populated outer object would otherwise fail on the first element.
	 */
	public static class ListDTO implements Serializable{
		private String id;
		private String suggestContent;
		private String suggestImg;
		private String favorRate;
		private String favorNum;
		private String opposeRate;
		private String opposeNum;
		private String clickFlag;
		/**
		 * Every value, including the rates, counts and date, is a String, so a favour rate such as
		 * "75" must be parsed before any arithmetic.
		 */
		private String addDate;

		public String getAddDate() {
			return addDate;
		}

		public String getClickFlag() {
			return clickFlag;
		}

		public String getFavorNum() {
			return favorNum;
		}

		public String getFavorRate() {
			return favorRate;
		}

		public String getId() {
			return id;
		}

		public String getOpposeNum() {
			return opposeNum;
		}

		public String getOpposeRate() {
			return opposeRate;
		}

		public String getSuggestContent() {
			return suggestContent;
		}

		/**
		 * Reads suggestFlag, which is declared at the end of the class. Java resolves field names
		 * across the whole class body, so its position does not matter.
		 */
		public String getSuggestFlag() {
			return suggestFlag;
		}

		public String getSuggestImg() {
			return suggestImg;
		}

		public void setAddDate(String AddDate) {
			this.addDate = AddDate;
		}

		public void setClickFlag(String ClickFlag) {
			this.clickFlag = ClickFlag;
		}

		public void setFavorNum(String FavorNum) {
			this.favorNum = FavorNum;
		}

		public void setFavorRate(String FavorRate) {
			this.favorRate = FavorRate;
		}

		public void setId(String Id) {
			this.id = Id;
		}

		public void setOpposeNum(String OpposeNum) {
			this.opposeNum = OpposeNum;
		}

		public void setOpposeRate(String OpposeRate) {
			this.opposeRate = OpposeRate;
		}

		public void setSuggestContent(String SuggestContent) {
			this.suggestContent = SuggestContent;
		}

		public void setSuggestFlag(String SuggestFlag) {
			this.suggestFlag = SuggestFlag;
		}

		public void setSuggestImg(String SuggestImg) {
			this.suggestImg = SuggestImg;
		}

		private String suggestFlag;
	}

	/**
	 * Repeats ListDTO field for field. A change to one is not reflected in the other, so both must
	 * be edited together if they are to stay alike.
	 */
	public static class List2DTO implements Serializable{

		private String id;
		private String suggestContent;
		private String suggestImg;
		private String favorRate;
		private String favorNum;
		private String opposeRate;
		private String opposeNum;
		private String clickFlag;
		private String addDate;

		public String getAddDate() {
			return addDate;
		}

		public String getClickFlag() {
			return clickFlag;
		}

		public String getFavorNum() {
			return favorNum;
		}

		public String getFavorRate() {
			return favorRate;
		}

		public String getId() {
			return id;
		}

		public String getOpposeNum() {
			return opposeNum;
		}

		public String getOpposeRate() {
			return opposeRate;
		}

		public String getSuggestContent() {
			return suggestContent;
		}

		public String getSuggestFlag() {
			return suggestFlag;
		}

		public String getSuggestImg() {
			return suggestImg;
		}

		public void setAddDate(String AddDate) {
			this.addDate = AddDate;
		}

		public void setClickFlag(String ClickFlag) {
			this.clickFlag = ClickFlag;
		}

		public void setFavorNum(String FavorNum) {
			this.favorNum = FavorNum;
		}

		public void setFavorRate(String FavorRate) {
			this.favorRate = FavorRate;
		}

		public void setId(String Id) {
			this.id = Id;
		}

		public void setOpposeNum(String OpposeNum) {
			this.opposeNum = OpposeNum;
		}

		public void setOpposeRate(String OpposeRate) {
			this.opposeRate = OpposeRate;
		}

		public void setSuggestContent(String SuggestContent) {
			this.suggestContent = SuggestContent;
		}

		public void setSuggestFlag(String SuggestFlag) {
			this.suggestFlag = SuggestFlag;
		}

		public void setSuggestImg(String SuggestImg) {
			this.suggestImg = SuggestImg;
		}

		private String suggestFlag;
	}
}
