/*
 * Bundles three lists, of IWantRecommandRewardsFactory, IWantRecommandRewardsType and
 * TRelationToMe entries, with user card and phone strings. It does not extend CommonResult and
 * instead declares its own isOk and msg.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class FactoriesAndAwardWays {

	private List<IWantRecommandRewardsFactory> factories;
	private List<IWantRecommandRewardsType> awardWays;
	private List<TRelationToMe> relations;
    /**
     * Because the class does not extend CommonResult, code that accepts a CommonResult cannot take
     * this object, and these two fields must be read here directly.
     */
    private String isOk;
    private String msg;
    private String userCardId;
    private String userPhone;
	public List<IWantRecommandRewardsType> getAwardWays() {
		return awardWays;
	}
	public List<IWantRecommandRewardsFactory> getFactories() {
		return factories;
	}
	public String getIsOk() {
		return isOk;
	}
	public String getMsg() {
		return msg;
	}
	public List<TRelationToMe> getRelations() {
		return relations;
	}
	public String getUserCardId() {
		return userCardId;
	}
	public String getUserPhone() {
		return userPhone;
	}
	public void setAwardWays(List<IWantRecommandRewardsType> awardWays) {
		this.awardWays = awardWays;
	}
	
	public void setFactories(List<IWantRecommandRewardsFactory> factories) {
		this.factories = factories;
	}
	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setRelations(List<TRelationToMe> relations) {
		this.relations = relations;
	}
	public void setUserCardId(String userCardId) {
		this.userCardId = userCardId;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
	
}
