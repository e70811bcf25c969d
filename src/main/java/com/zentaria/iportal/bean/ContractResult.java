/*
 * Adds a list of ContractResultDetail entries to CommonResult; the list starts null, and the
 * setter stores the caller's list reference as given.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**查询合同是否电子签立
 * */
public class ContractResult extends CommonResult {
	
	private List<ContractResultDetail> contractResultDetail;

	public List<ContractResultDetail> getContractResultDetail() {
		return contractResultDetail;
	}

	public void setContractResultDetail(
			List<ContractResultDetail> contractResultDetail) {
		this.contractResultDetail = contractResultDetail;
	}

	

	
	

}
