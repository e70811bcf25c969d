package com.zentaria.iportal.lovereading.bean;

import java.io.Serializable;

/**
 * One book of a book type (BookID, BookTitle, BookTypeID, BookURL, BookPic).
 */
public class LoveReadingBookInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bookId;
	private String bookTitle;
	private String bookTypeId;
	private String bookUrl;
	private String boolPic;

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getBookTitle() {
		return bookTitle;
	}

	public void setBookTitle(String bookTitle) {
		this.bookTitle = bookTitle;
	}

	public String getBookTypeId() {
		return bookTypeId;
	}

	public void setBookTypeId(String bookTypeId) {
		this.bookTypeId = bookTypeId;
	}

	public String getBookUrl() {
		return bookUrl;
	}

	public void setBookUrl(String bookUrl) {
		this.bookUrl = bookUrl;
	}

	public String getBoolPic() {
		return boolPic;
	}

	public void setBoolPic(String boolPic) {
		this.boolPic = boolPic;
	}

}
