/*
 * Groups one clothes type with its goods and the key/value entries that belong to it; all ids are
 * strings, so comparing them means string equality, not numeric comparison.
 */
package com.zentaria.iportal.life.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A clothes type (TypeID, TypeName, GoodsID, GoodsName) with its style list.
 */
public class LifeClothesChangeTypeList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String typeId;
	private String typeName;
	private String goodsId;
	private String goodsName;
	/**
	 * Null until setList runs; each element is a LifeClothesChangeSiteList key/value pair.
	 */
	private List<LifeClothesChangeSiteList> list;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public List<LifeClothesChangeSiteList> getList() {
		return list;
	}

	public void setList(List<LifeClothesChangeSiteList> list) {
		this.list = list;
	}

}
