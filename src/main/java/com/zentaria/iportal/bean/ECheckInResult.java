/*
 * Extends CommonResult with a list of ECheckInItem entries, each pairing an id with a cnt value
 * held as a string.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class ECheckInResult extends CommonResult{

	private List<ECheckInItem> list;

	public List<ECheckInItem> getList() {
		return list;
	}
	
	public void setList(List<ECheckInItem> list) {
		this.list = list;
	}


	/**
	 * Static, so items exist independently of any enclosing result object.
	 */
	public  static class ECheckInItem implements Serializable{
		
		private String cnt;
		private String id;
		public String getCnt() {
			return cnt;
		}
		public String getId() {
			return id;
		}
		public void setCnt(String cnt) {
			this.cnt = cnt;
		}
		public void setId(String id) {
			this.id = id;
		}

		
	}
	
}
