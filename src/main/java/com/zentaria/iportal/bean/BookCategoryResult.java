/*
 * Adds a list of BookTypeInfo entries to CommonResult, with a nested TAG class holding one FLAG
 * string.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class BookCategoryResult extends CommonResult{
	private List<BookTypeInfo> book_type_info_list;

	public List<BookTypeInfo> getBook_type_info_list() {
		return book_type_info_list;
	}

	public void setBook_type_info_list(List<BookTypeInfo> book_type_info_list) {
		this.book_type_info_list = book_type_info_list;
	}
	
	
	/**
	 * Prints only the list; anything inherited from CommonResult is left out of the text.
	 */
	@Override
	public String toString() {
		return "BookCategoryResult [book_type_info_list="
				+ book_type_info_list + "]";
	}

	public class TAG{
		public static final String FLAG = "GetBooksByTypeTotalResult";
	}

}
