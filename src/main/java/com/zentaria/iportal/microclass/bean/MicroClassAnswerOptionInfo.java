/*
 * Holds one answer option: its id, name, order and score as Strings, plus a mutable isSelected
 * flag that starts false. toString prints all five fields.
 */
package com.zentaria.iportal.microclass.bean;

/**
 * 小课堂答案选项实体类
 */
public class MicroClassAnswerOptionInfo {
	
	/**
	 * 选项ID
	 */
	private String option_id;
	
	/**
	 * 选项名称
	 */
	private String option_name;
	
	/**
	 * 选项排序
	 */
	private String option_order;
	
	/**
	 * 选项分值
	 */
	private String score_num;
	
	/**
	 * 该选项是否被选中
	 */
	private boolean isSelected = false;
	
	
	public String getOption_id() {
		return option_id;
	}
	public String getOption_name() {
		return option_name;
	}
	/**
	 * option_order is a String, so sorting on it compares text, and "10" sorts before "2" unless
	 * the values are parsed to numbers first.
	 */
	public String getOption_order() {
		return option_order;
	}
	public String getScore_num() {
		return score_num;
	}
	
	
	/**
	 * With the getter isSelected() and the setter setSelected, bean tools see this property as
	 * selected, not isSelected.
	 */
	public boolean isSelected() {
		return isSelected;
	}
	public void setOption_id(String option_id) {
		this.option_id = option_id;
	}
	public void setOption_name(String option_name) {
		this.option_name = option_name;
	}
	public void setOption_order(String option_order) {
		this.option_order = option_order;
	}
	public void setScore_num(String score_num) {
		this.score_num = score_num;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	@Override
	public String toString() {
		return "MicroClassAnswerOptionInfo [option_id=" + option_id
				+ ", option_name=" + option_name + ", option_order="
				+ option_order + ", score_num=" + score_num + ", isSelected="
				+ isSelected + "]";
	}
	
	
	
	

}
