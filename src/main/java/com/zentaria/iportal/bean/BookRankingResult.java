/*
 * Adds a ranking list of BookInfo entries to CommonResult, plus a nested TAG class holding one
 * string constant named FLAG.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class BookRankingResult extends CommonResult{
	
	private List<BookInfo> book_ranking_list;

	public List<BookInfo> getBook_ranking_list() {
		return book_ranking_list;
	}

	public void setBook_ranking_list(List<BookInfo> book_ranking_list) {
		this.book_ranking_list = book_ranking_list;
	}
	
	public class TAG{
		public static final String FLAG = "GetBooksByRankResult";
	}

}
