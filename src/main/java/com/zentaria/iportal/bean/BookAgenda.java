/*
 * Stores one chapter's number, title and URL as strings, with plain accessors that return null for
 * any field that was never set.
 */
package com.zentaria.iportal.bean;

public class BookAgenda {
	private String chapterNum;
	private String chapterTitle;
	private String chapterUrl;

	public String getChapterNum() {
		return chapterNum;
	}

	public String getChapterTitle() {
		return chapterTitle;
	}

	public String getChapterUrl() {
		return chapterUrl;
	}

	public void setChapterNum(String chapterNum) {
		this.chapterNum = chapterNum;
	}

	public void setChapterTitle(String chapterTitle) {
		this.chapterTitle = chapterTitle;
	}

	public void setChapterUrl(String chapterUrl) {
		this.chapterUrl = chapterUrl;
	}

	/**
	 * Public string constants, one for each chapter field plus FLAG, held apart from any instance
	 * so other code can use the same fixed text.
	 */
	public static class TAG {
		public static final String CHAPTER_TITLE = "CHAPTER_TITLE";
		public static final String CHAPTER_NUM = "CHAPTER_NUM";
		public static final String FLAG = "Agenda";
		public static final String CHAPTER_URL = "CHAPTER_URL";
	}

}
