/*
 * Groups a type ID and a type name with the list of BookInfo entries under that type. toString
 * embeds the list, which for the standard java.util lists prints each BookInfo through its own
 * long toString, so the output grows with the list size.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class BookTypeInfo {

	/**
	 * 类型 ID
	 */
	private String typeId;

	/**
	 * 类型名称
	 */
	private String typeName;

	/**
	 * 书籍信息
	 */
	private List<BookInfo> book_category_list;

	/**
	 * Returns the stored list itself, which may be null, and no copy is made.
	 */
	public List<BookInfo> getBook_category_list() {
		return book_category_list;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setBook_category_list(List<BookInfo> book_category_list) {
		this.book_category_list = book_category_list;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	@Override
	public String toString() {
		return "BookTypeInfo [typeId=" + typeId + ", typeName=" + typeName + ", book_category_list=" + book_category_list + "]";
	}

}
