/*
 * Adds a recommended-books list of BookInfo entries to CommonResult, with plain accessors and a
 * nested TAG class holding one FLAG string.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class BookRecommendResult extends CommonResult{
	
	private List<BookInfo> book_recommend_list;

	public List<BookInfo> getBook_recommend_list() {
		return book_recommend_list;
	}

	public void setBook_recommend_list(List<BookInfo> book_recommend_list) {
		this.book_recommend_list = book_recommend_list;
	} 
	
	
	public class TAG{
		public static final String FLAG = "GetBooksByRecomResult";
	}

}
