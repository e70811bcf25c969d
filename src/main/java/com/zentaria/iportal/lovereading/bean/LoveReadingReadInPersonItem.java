package com.zentaria.iportal.lovereading.bean;

/**
 * One read-in-person book (Book_Name, Book_Summary, Pic_URL, Is_Buy, Buy_URL, Is_Listen, Listen_URL): the same item as LoveReadingBook2.
 */
public class LoveReadingReadInPersonItem extends LoveReadingBook2 {

	private static final long serialVersionUID = 1L;
}
