package com.zentaria.iportal.food.bean;

import com.zentaria.iportal.bean.CommonResult;
import java.util.List;

/**
 * Shopping cart result (GetCartListResult): IsOK, Msg and the cart list.
 */
public class FoodBean extends CommonResult {

	private static final long serialVersionUID = 1L;

	private List<ShoppingCartBean> beanLists;

	public List<ShoppingCartBean> getBeanLists() {
		return beanLists;
	}

	public void setBeanLists(List<ShoppingCartBean> beanLists) {
		this.beanLists = beanLists;
	}

}
