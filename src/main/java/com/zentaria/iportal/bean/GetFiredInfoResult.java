/*
 * Adds eight String fields to CommonResult: a content URL, an id, a title, button text, a
 * hasPaScreen flag and three signing flags (isSigned, isSignedClause, isSignedReward). Every flag
 * is text, not a boolean, so any check on it is a string comparison, and each field is null until
 * set. Names mix snake_case and camelCase, and the accessors keep each spelling, as in
 * getContent_url and getBtn_text.
 */
package com.zentaria.iportal.bean;

public class GetFiredInfoResult extends CommonResult {

    private String content_url;
    private String id;
    private String showTitle;
    private String hasPaScreen;
    private String isSignedClause;
    private String isSignedReward;
    private String btn_text;
    /**
     * isSigned is separate from isSignedClause and isSignedReward. No accessor here combines the
     * three or derives one from another.
     */
    private String isSigned;


    public String getBtn_text() {
        return btn_text;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getHasPaScreen() {
        return hasPaScreen;
    }

    public String getId() {
        return id;
    }

    public String getIsSigned() {
        return isSigned;
    }

    public String getIsSignedClause() {
        return isSignedClause;
    }

    public String getIsSignedReward() {
        return isSignedReward;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setHasPaScreen(String hasPaScreen) {
        this.hasPaScreen = hasPaScreen;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSigned(String isSigned) {
        this.isSigned = isSigned;
    }

    public void setIsSignedClause(String isSignedClause) {
        this.isSignedClause = isSignedClause;
    }

    public void setIsSignedReward(String isSignedReward) {
        this.isSignedReward = isSignedReward;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }
}
