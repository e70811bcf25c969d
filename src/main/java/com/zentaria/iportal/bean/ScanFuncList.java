/*
 * Holds the list of scan functions returned on top of CommonResult; each FuncItem pairs an id and
 * a name with a selection flag.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 扫描功能返回list
 */
public class ScanFuncList extends CommonResult {
	
	private List<FuncItem> list;
	
	public static class FuncItem implements Serializable {
		private String funcId;
		private String funcName;
		/**
		 * Starts false for every new FuncItem and changes only through setSelected, so the
		 * selection is kept separately for each item.
		 */
		private boolean isSelected = false;
		public String getFuncId() {
			return funcId;
		}
		public String getFuncName() {
			return funcName;
		}
		public boolean isSelected() {
			return isSelected;
		}
		public void setFuncId(String funcId) {
			this.funcId = funcId;
		}
		public void setFuncName(String funcName) {
			this.funcName = funcName;
		}
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}

	public List<FuncItem> getList() {
		return list;
	}

	public void setList(List<FuncItem> list) {
		this.list = list;
	}

}
