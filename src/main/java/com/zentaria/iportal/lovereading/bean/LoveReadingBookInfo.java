package com.zentaria.iportal.lovereading.bean;

/**
 * One book of a book type (BookID, BookTitle, BookTypeID, BookURL, BookPic): the same item as LoveReadingBook.
 */
public class LoveReadingBookInfo extends LoveReadingBook {

	private static final long serialVersionUID = 1L;

	public void setBoolPic(String bookPic) {
		setBookPic(bookPic);
	}
}
