/*
 * Describes one rank in an organization listing, holding its name, rank value and icon URL
 * together with a list of OrganizationSecItem groups. The accessors are plain, and the list is
 * kept by reference.
 */
package com.zentaria.iportal.circle.bean;

import java.io.Serializable;
import java.util.List;

public class OrganizationFirItem implements Serializable {

	private String iconUrl;
	private List<OrganizationSecItem> list;
	private String rank;
	private String rankName;

	public String getIconUrl() {
		return iconUrl;
	}

	public List<OrganizationSecItem> getList() {
		return list;
	}

	public String getRank() {
		return rank;
	}

	public String getRankName() {
		return rankName;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setList(List<OrganizationSecItem> list) {
		this.list = list;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setRankName(String rankName) {
		this.rankName = rankName;
	}

}
