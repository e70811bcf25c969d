/*
 * Serializable holder for one book of the reading home, with plain getters and setters plus
 * short-named aliases over the same fields.
 */
package com.zentaria.iportal.lovereading.bean;

import java.io.Serializable;

/**
 * One book of the reading home (BookID, BookTitle, BookTypeID, BookURL, BookPic). The type is "1" new or "2" hot.
 */
public class LoveReadingBook implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bookId;
	private String bookTitle;
	private String bookTypeId;
	private String bookUrl;
	private String bookPic;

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

	public String getBookPic() {
		return bookPic;
	}

	public void setBookPic(String bookPic) {
		this.bookPic = bookPic;
	}

	/**
	 * getId, getTitle, getType and getCoverUrl are aliases with no state of their own. Setting
	 * bookId, bookTitle, bookTypeId or bookPic changes what they return, and the type stays the
	 * raw string as set.
	 */
	public String getId() {
		return bookId;
	}

	public String getTitle() {
		return bookTitle;
	}

	public String getType() {
		return bookTypeId;
	}

	public String getCoverUrl() {
		return bookPic;
	}

}
