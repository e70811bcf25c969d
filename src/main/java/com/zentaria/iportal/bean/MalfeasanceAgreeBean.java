/*
 * Carries the content for a signing screen as strings on a CommonResult subclass: a clause, a
 * reward text, a title, a content address, a button label, an id and a hasPaScreen flag. Accessors
 * pass values through unchanged, and toString prints all seven fields in an order different from
 * their declarations.
 */
package com.zentaria.iportal.bean;

public class MalfeasanceAgreeBean extends CommonResult{
	
  	/**
  	 * An explicit version, so Java serialization does not compute one from the class shape; adding
  	 * or removing a field then does not by itself make earlier serialized forms unreadable.
  	 */
  	private static final long serialVersionUID = 1L;
	private String buttonText;
    private String contentUrl;
    private String hasPaScreen;
    private String id;
    private String showTitle;
    private String signClause;
    private String signReward;

    public String getButtonText() {
		return buttonText;
	}

	public String getContentUrl() {
        return this.contentUrl;
    }

    public String getHasPaScreen() {
        return this.hasPaScreen;
    }

    public String getId() {
        return this.id;
    }

    public String getShowTitle() {
        return this.showTitle;
    }

    public String getSignClause() {
        return this.signClause;
    }

    public String getSignReward() {
        return this.signReward;
    }

    public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}
    
    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setHasPaScreen(String hasPaScreen) {
        this.hasPaScreen = hasPaScreen;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public void setSignClause(String signClause) {
        this.signClause = signClause;
    }

    public void setSignReward(String signReward) {
        this.signReward = signReward;
    }

	@Override
	public String toString() {
		// Starts with signClause and ends with buttonText, unlike the declaration order; null
		// fields print as null.
		return "MalfeasanceAgreeBean [signClause=" + signClause + ", signReward=" + signReward + ", hasPaScreen="
				+ hasPaScreen + ", showTitle=" + showTitle + ", id=" + id + ", contentUrl=" + contentUrl
				+ ", buttonText=" + buttonText + "]";
	}
    
    
}
