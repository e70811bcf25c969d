/*
 * Adds a book ID and the list of BookAgenda chapters to CommonResult. The list is returned exactly
 * as stored, so it can be null.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class BookAgendaResult extends CommonResult {

	/**
	 * Inner class that holds only a constant, so reading BOOK_ID needs no enclosing instance.
	 */
	public class TAG {
		public static final String BOOK_ID = "BookID";
	}

	private static final long serialVersionUID = 1L;

	private String bookID;

	private List<BookAgenda> list;

	public String getBookID() {
		return bookID;
	}

	public List<BookAgenda> getList() {
		return list;
	}

	public void setBookID(String bookID) {
		this.bookID = bookID;
	}

	public void setList(List<BookAgenda> list) {
		this.list = list;
	}

}
