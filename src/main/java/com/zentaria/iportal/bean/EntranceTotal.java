/*
 * Forms the top of a three-level tree: this result holds EntranceTotalUp entries, each of which
 * holds EntranceTotalItem rows, alongside two picture strings.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class EntranceTotal extends CommonResult{

	
	private String DefaultGuardPic;
	private String GuardPicUrl;
	private List<EntranceTotalUp> list;
	
	/**
	 * Here and in getGuardPicUrl a null field comes back as an empty string, so a caller can use
	 * the value without a null check; getList has no such default.
	 */
	public String getDefaultGuardPic() {
		return DefaultGuardPic == null ? "" : DefaultGuardPic;
	}
	
	public String getGuardPicUrl() {
		return GuardPicUrl == null ? "" : GuardPicUrl;
	}
	
	public List<EntranceTotalUp> getList() {
		return list;
	}
	
	public void setDefaultGuardPic(String defaultGuardPic) {
		DefaultGuardPic = defaultGuardPic;
	}
	
	public void setGuardPicUrl(String guardPicUrl) {
		GuardPicUrl = guardPicUrl;
	}
	
	public void setList(List<EntranceTotalUp> list) {
		this.list = list;
	}
	
	
}
