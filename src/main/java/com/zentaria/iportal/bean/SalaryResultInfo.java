/*
 * Serializable holder for a list of SalaryLoginResult entries.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class SalaryResultInfo implements Serializable {

	private static final long serialVersionUID = -1708758249280727352L;

	private List<SalaryLoginResult> loginResults;

	public List<SalaryLoginResult> getLoginResults() {
		return loginResults;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list, or a null, show through
	 * the getter.
	 */
	public void setLoginResults(List<SalaryLoginResult> loginResults) {
		this.loginResults = loginResults;
	}
}
