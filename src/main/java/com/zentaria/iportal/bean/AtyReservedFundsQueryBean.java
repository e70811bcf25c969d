package com.zentaria.iportal.bean;

import java.util.List;

/**
 * Adds only the result list to the fields inherited from CommonResult.
 */
public class AtyReservedFundsQueryBean extends CommonResult
{
	private List<ReservedFunds> list;

	public List<ReservedFunds> getList()
	{
		return list;
	}

	public void setList(List<ReservedFunds> list)
	{
		this.list = list;
	}
}
