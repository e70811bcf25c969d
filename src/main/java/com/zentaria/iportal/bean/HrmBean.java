/*
 * Carries one combined result on top of CommonResult: a single HrmOne object, six lists of the
 * HrmTwoList through HrmSevenList types, and a seventh list of HrmTwoItemCfg entries. Every field
 * starts as null and only its setter fills it. Each getter hands back the same list reference the
 * setter received, so a caller that changes a returned list changes what this bean holds.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the bean is declared Serializable, the elements held in each list must also be
 * serializable for the whole bean to serialize.
 */
public class HrmBean extends CommonResult implements Serializable {
	
	private List<HrmFiveList> hrmFiveList;
	private List<HrmFourList> hrmFourList;
	private HrmOne hrmOne;
	private List<HrmSevenList> hrmSevenList;
	private List<HrmSixList> hrmSixList;
	private List<HrmThreeList> hrmThreeList;
	private List<HrmTwoList> hrmTwoList;
	/**
	 * The HrmTwoItemCfg entries sit beside hrmTwoList, but nothing here links the two lists. Any
	 * pairing between them is left to whoever sets them.
	 */
	private List<HrmTwoItemCfg> itemCfgList;
	public List<HrmFiveList> getHrmFiveList() {
		return hrmFiveList;
	}
	public List<HrmFourList> getHrmFourList() {
		return hrmFourList;
	}
	public HrmOne getHrmOne() {
		return hrmOne;
	}
	public List<HrmSevenList> getHrmSevenList() {
		return hrmSevenList;
	}
	public List<HrmSixList> getHrmSixList() {
		return hrmSixList;
	}
	public List<HrmThreeList> getHrmThreeList() {
		return hrmThreeList;
	}
	public List<HrmTwoList> getHrmTwoList() {
		return hrmTwoList;
	}
	public List<HrmTwoItemCfg> getItemCfgList() {
		return itemCfgList;
	}
	public void setHrmFiveList(List<HrmFiveList> hrmFiveList) {
		this.hrmFiveList = hrmFiveList;
	}
	public void setHrmFourList(List<HrmFourList> hrmFourList) {
		this.hrmFourList = hrmFourList;
	}
	public void setHrmOne(HrmOne hrmOne) {
		this.hrmOne = hrmOne;
	}
	public void setHrmSevenList(List<HrmSevenList> hrmSevenList) {
		this.hrmSevenList = hrmSevenList;
	}
	public void setHrmSixList(List<HrmSixList> hrmSixList) {
		this.hrmSixList = hrmSixList;
	}
	public void setHrmThreeList(List<HrmThreeList> hrmThreeList) {
		this.hrmThreeList = hrmThreeList;
	}
	public void setHrmTwoList(List<HrmTwoList> hrmTwoList) {
		this.hrmTwoList = hrmTwoList;
	}
	public void setItemCfgList(List<HrmTwoItemCfg> itemCfgList) {
		this.itemCfgList = itemCfgList;
	}
	

	
	
	
}
