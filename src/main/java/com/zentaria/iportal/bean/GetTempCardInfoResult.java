/*
 * Extends SubmitIDCardImgsResult with a list of TempStatus entries, null until setList runs.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class GetTempCardInfoResult extends SubmitIDCardImgsResult {
	private List<TempStatus> List;

	public List<TempStatus> getList() {
		return List;
	}

	public void setList(List<TempStatus> list) {
		List = list;
	}


}
