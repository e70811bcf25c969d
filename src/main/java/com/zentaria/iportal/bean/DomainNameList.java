/*
 * Extends CommonResult with a list of DomainName entries, each a description, a URL and an id kept
 * as strings.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class DomainNameList extends CommonResult{

	
	private List<DomainName> list;

	public List<DomainName> getList() {
		return list;
	}

	public void setList(List<DomainName> list) {
		this.list = list;
	}

	
	
	/**
	 * Declared static, so an entry can be created without an enclosing DomainNameList instance,
	 * which lets list elements be built on their own.
	 */
	public  static class DomainName implements Serializable{
		private String domainNameDesc;
		private String domainNameUrl;
		private String id;
		public String getDomainNameDesc() {
			return domainNameDesc;
		}
		public String getDomainNameUrl() {
			return domainNameUrl;
		}
		public String getId() {
			return id;
		}
		public void setDomainNameDesc(String domainNameDesc) {
			this.domainNameDesc = domainNameDesc;
		}
		public void setDomainNameUrl(String domainNameUrl) {
			this.domainNameUrl = domainNameUrl;
		}
		public void setId(String id) {
			this.id = id;
		}
		
	}
}
