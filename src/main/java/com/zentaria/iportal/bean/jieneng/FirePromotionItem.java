/*
 * Holds two strings, each read and written unchanged, and implements Serializable so an instance
 * can be written with Java object streams.
 */
package com.zentaria.iportal.bean.jieneng;

import java.io.Serializable;

/**
 * 消防安全item
 */
public class FirePromotionItem implements Serializable{
	
	private String promotionTypeItem; //消防item
	private String promotionTypeName; //消防名称
	
	public String getPromotionTypeItem() {
		return promotionTypeItem;
	}
	public String getPromotionTypeName() {
		return promotionTypeName;
	}
	public void setPromotionTypeItem(String promotionTypeItem) {
		this.promotionTypeItem = promotionTypeItem;
	}
	public void setPromotionTypeName(String promotionTypeName) {
		this.promotionTypeName = promotionTypeName;
	}
	
	
}
