/*
 * Extends CommonResult with a roll of NameRoll entries plus heading, edit, timing and button
 * strings. Fastjson maps the JSON key "List" onto nameRolls through the annotations on its getter
 * and setter.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GetRollList extends CommonResult {
	private List<NameRoll> nameRolls;
	private String TotalText;// 抬头
	private String IsEdit;
	private String LastCallTime;// 最后唱名时间
	private String ButtonType;// 动作类型
	private String ButtonValue;// 按钮值
	private String ButtonText;// 按钮显示文本
	/**
	 * Read and written through the overriding accessors below rather than the ones inherited from
	 * CommonResult.
	 */
	private String NextAction;

	public String getButtonText() {
		return ButtonText;
	}

	public String getButtonType() {
		return ButtonType;
	}

	public String getButtonValue() {
		return ButtonValue;
	}

	public String getIsEdit() {
		return IsEdit;
	}

	public String getLastCallTime() {
		return LastCallTime;
	}

	/**
	 * 实体类在解析json的时候,json的字段与实体类属性不同的地方需要先加@JSONField(name)
	 * 注解
	 *
	 * @return List<NameRoll>
	 */
	@JSONField(name = "List")
	public List<NameRoll> getNameRolls() {
		return nameRolls;
	}

	/**
	 * Because this overrides the inherited accessor, every getNextAction call on this type returns
	 * this class's NextAction field, whatever CommonResult itself stores.
	 */
	@Override
	public String getNextAction() {
		return NextAction;
	}

	public String getTotalText() {
		return TotalText;
	}

	public void setButtonText(String buttonText) {
		ButtonText = buttonText;
	}

	public void setButtonType(String buttonType) {
		ButtonType = buttonType;
	}

	public void setButtonValue(String buttonValue) {
		ButtonValue = buttonValue;
	}

	public void setIsEdit(String isEdit) {
		IsEdit = isEdit;
	}

	public void setLastCallTime(String lastCallTime) {
		LastCallTime = lastCallTime;
	}

	/**
	 * Set方法同样也要添加@JSONField(name)注解
	 */
	@JSONField(name = "List")
	public void setNameRolls(List<NameRoll> nameRolls) {
		// Carries the same name as the getter, so parsing and serialising both use the key "List".
		this.nameRolls = nameRolls;
	}

	@Override
	public void setNextAction(String nextAction) {
		NextAction = nextAction;
	}

	public void setTotalText(String totalText) {
		TotalText = totalText;
	}

}
