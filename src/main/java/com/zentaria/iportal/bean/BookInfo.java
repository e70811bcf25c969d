/*
 * Adds the descriptive fields of one book to CommonResult. Nearly every field is a string,
 * including the counts and the price, so any numeric use needs parsing by the caller. toString
 * lists every field, and the accessors store and return values unchanged.
 */
package com.zentaria.iportal.bean;

public class BookInfo extends CommonResult {

	private String author;
	private String bookCoverUrl;
	private String bookId;
	private String bookIsFix;
	/** 最后阅读页 */
	private int bookMark;
	private String bookName;
	private String bookPage;
	private String bookType;
	private String briefInfo;
	/** 下载次数 */
	private String downTimes;
	/**
	 * Flag-like fields such as hasPraise, isAddSheet, isDown, isNew, isOnline and isTest are plain
	 * strings with no boolean conversion, so whatever text is stored is what callers receive.
	 */
	private String hasPraise;
	private String isAddSheet;
	private String isDown;
	private String isNew; 
	/** 书籍是否在线 */
	private String isOnline;
	/** 是否有测试题 */
	private String isTest;
	/** 查看次数 */
	private String lookTimes;
	/** 书籍积分 */
	private String price;
	/** 出版日期 */
	private String publishTime;
	private String showSize;
	/** 书籍大小 */
	private String size;
	private String styleFlag;
	/** 内容摘要 */
	private String summary;
	/** 测试类型 */
	private String testType;
	/** 书籍标题*/
	private String title;
	/** 类型 */
	private String type;
	/** 收藏次数 */
	private String upTiems;
	
	/**
	 * Concatenates the fields in its own order rather than declaration order. A null field prints
	 * as the text "null", and bookMark prints as a number.
	 */
	@Override
	public String toString() {
		return "BookInfo [bookId=" + bookId + ", bookCoverUrl=" + bookCoverUrl
				+ ", bookIsFix=" + bookIsFix + ", type=" + type + ", author="
				+ author + ", bookType=" + bookType + ", briefInfo="
				+ briefInfo + ", downTimes=" + downTimes + ", isDown="
				+ isDown + ", isNew=" + isNew + ", isOnline=" + isOnline
				+ ", price=" + price + ", publishTime=" + publishTime
				+ ", size=" + size + ", summary=" + summary + ", title="
				+ title + ", upTiems=" + upTiems + ", bookPage=" + bookPage
				+ ", bookName=" + bookName + ", hasPraise=" + hasPraise
				+ ", bookMark=" + bookMark + ", showSize=" + showSize
				+ ", isAddSheet=" + isAddSheet + ", styleFlag=" + styleFlag
				+ ", webUrl=" + webUrl + ", lookTimes=" + lookTimes
				+ ", isTest=" + isTest + ", testType=" + testType + "]";
	}

	/** 书籍链接 */
	private String webUrl;
	
	
	public String getIsTest() {
		return isTest;
	}

	public void setIsTest(String isTest) {
		this.isTest = isTest;
	}

	public String getTestType() {
		return testType;
	}

	public void setTestType(String testType) {
		this.testType = testType;
	}

	public String getLookTimes() {
		return lookTimes;
	}

	public void setLookTimes(String lookTimes) {
		this.lookTimes = lookTimes;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public String getStyleFlag() {
		return styleFlag;
	}

	public void setStyleFlag(String styleFlag) {
		this.styleFlag = styleFlag;
	}

	public String getIsAddSheet() {
		return isAddSheet;
	}

	public String getBookCoverUrl() {
		return bookCoverUrl;
	}

	public String getBookId() {
		return bookId;
	}

	public String getBookIsFix() {
		return bookIsFix;
	}

	public String getType() {
		return type;
	}

	public String getAuthor() {
		return author;
	}

	public String getBookType() {
		return bookType;
	}

	public String getBriefInfo() {
		return briefInfo;
	}

	public String getDownTimes() {
		return downTimes;
	}

	public String getIsDown() {
		return isDown;
	}

	public String getIsNew() {
		return isNew;
	}

	public String getIsOnline() {
		return isOnline;
	}

	public String getPrice() {
		return price;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getSize() {
		return size;
	}

	public String getSummary() {
		return summary;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The accessor name follows the field spelling, and tools that work through JavaBeans
	 * reflection see the property name derived from it, so renaming the accessor changes that
	 * name.
	 */
	public String getUpTiems() {
		return upTiems;
	}

	public String getBookPage() {
		return bookPage;
	}

	public String getBookName() {
		return bookName;
	}

	public String getHasPraise() {
		return hasPraise;
	}

	/**
	 * Returns 0 both when no page was ever set and when page 0 was set.
	 */
	public int getBookMark() {
		return bookMark;
	}

	public String getShowSize() {
		return showSize;
	}

	public void setBookCoverUrl(String bookCoverUrl) {
		this.bookCoverUrl = bookCoverUrl;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public void setBookIsFix(String bookIsFix) {
		this.bookIsFix = bookIsFix;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setBookType(String bookType) {
		this.bookType = bookType;
	}

	public void setBriefInfo(String briefInfo) {
		this.briefInfo = briefInfo;
	}

	public void setDownTimes(String downTimes) {
		this.downTimes = downTimes;
	}

	public void setIsDown(String isDown) {
		this.isDown = isDown;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpTiems(String upTiems) {
		this.upTiems = upTiems;
	}

	public void setBookPage(String bookPage) {
		this.bookPage = bookPage;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public void setHasPraise(String hasPraise) {
		this.hasPraise = hasPraise;
	}

	/**
	 * Accepts any int, negatives included, with no range check against bookPage.
	 */
	public void setBookMark(int bookMark) {
		this.bookMark = bookMark;
	}

	public void setShowSize(String showSize) {
		this.showSize = showSize;
	}

	public void setIsAddSheet(String isAddSheet) {
		this.isAddSheet = isAddSheet;
	}
}
