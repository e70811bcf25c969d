/*
 * Extends CommonResult with a list of RightDetail entries.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class MyRightResult  extends CommonResult{

	
	private List<RightDetail> list;

	public List<RightDetail> getList() {
		return list;
	}

	public void setList(List<RightDetail> list) {
		this.list = list;
	}
	public class TAG{
		
		/**
		 * Compile-time constant, read as MyRightResult.TAG.FLAG with no instance needed.
		 */
		public static final String FLAG="GetMyRightResult";
		
	}
}
