/*
 * Extends CommonResult with a telephone string and two lists, one of IWantRecommandRewardsFactory
 * and one of IWantRecommandRewardsType.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class IWantRecommandPhoneAndRewards extends CommonResult {
	private String telephone;
	/**
	 * Both lists stay null until their setters run. The getters return the same list objects that
	 * were stored.
	 */
	private List<IWantRecommandRewardsFactory> factorys;
	private List<IWantRecommandRewardsType> rewards;

	public List<IWantRecommandRewardsFactory> getFactorys() {
		return factorys;
	}

	public List<IWantRecommandRewardsType> getRewards() {
		return rewards;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setFactorys(List<IWantRecommandRewardsFactory> factorys) {
		this.factorys = factorys;
	}

	public void setRewards(List<IWantRecommandRewardsType> rewards) {
		this.rewards = rewards;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
