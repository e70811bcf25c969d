/*
 * Serializable holder for one group-buy order: order id, name, image URL, quantity, total price,
 * status and expiration, all kept as strings. Quantity and price are not parsed into numbers here.
 */
package com.zentaria.iportal.food.bean;

import java.io.Serializable;

/**
 * One group-buy order of mine (OID, Name, ImgURL, QTY, TotalPrice, Status, Expiration).
 */
public class FoodMineTeamItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String oid;
	private String name;
	private String imgUrl;
	private String qty;
	private String totalPrice;
	private String status;
	private String expiration;

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getExpiration() {
		return expiration;
	}

	public void setExpiration(String expiration) {
		this.expiration = expiration;
	}

	/**
	 * getImgURL and setImgURL are a second pair of accessors over the same imgUrl field as
	 * getImgUrl and setImgUrl, so a value set through either pair is read back through both.
	 */
	public String getImgURL() {
		return imgUrl;
	}

	public void setImgURL(String imgUrl) {
		this.imgUrl = imgUrl;
	}

}
