/*
 * Result holder that adds a SeckillRecord list to the fields inherited from CommonResult; the
 * nested TAG class holds one constant label string.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class ActivityLogResult extends CommonResult{
	private List<SeckillRecord> list;
	
	public List<SeckillRecord> getList() {
		return list;
	}

	public void setList(List<SeckillRecord> list) {
		this.list = list;
	}

	public class TAG {
		public static final String FLAG = "GetActivityLogResult";
	}
}
