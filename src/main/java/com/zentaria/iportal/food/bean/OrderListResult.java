package com.zentaria.iportal.food.bean;

import com.zentaria.iportal.bean.CommonResult;
import java.util.List;

/**
 * Errand order list result: IsOK, Msg and the orders.
 */
public class OrderListResult extends CommonResult {

	private static final long serialVersionUID = 1L;

	private List<Order> orders;

	public List<Order> getOrders() {
		return orders;
	}

	public void setOrders(List<Order> orders) {
		this.orders = orders;
	}

}
