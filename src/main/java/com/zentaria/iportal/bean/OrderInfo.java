/*
 * Extends CommonResult with five strings for one order: its id, a web address, the product name
 * and description, and an image address. The accessors read and write the fields directly with no
 * defaults, so an unset field reads as null.
 */
package com.zentaria.iportal.bean;

public class OrderInfo extends CommonResult {

	private String orderId;
	private String webUrl;
	private String productName;
	private String productDesc;
	private String orderImageUrl;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderImageUrl() {
		return orderImageUrl;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getProductName() {
		return productName;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderImageUrl(String orderImageUrl) {
		this.orderImageUrl = orderImageUrl;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
}
