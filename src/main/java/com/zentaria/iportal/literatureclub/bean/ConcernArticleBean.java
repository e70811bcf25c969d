/*
 * Serializable record for one entry in a followed-content feed. It combines article data (title,
 * theme, banner, publish time and three counters) with link data (a class name, a link type and a
 * web address) and a following marker. Each of the fifteen fields is bound to a capitalized JSON
 * key by its SerializedName annotation and exposed through a plain getter and setter. All values
 * are strings; the accessors only store and return them, with no parsing or checks.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConcernArticleBean implements Serializable
{
    /**
     * AndroidClass, LinkType and WebUrl are the same three keys ConcernUserBean carries, so the
     * same linking data can come from either bean.
     */
    @SerializedName("AndroidClass")
    private String androidClass;
    @SerializedName("Banner")
    private String banner;
    /**
     * CommentTimes, PraiseTimes and ViewTimes are strings, so parse them before doing arithmetic
     * or sorting; compared as text, "10" sorts before "9".
     */
    @SerializedName("CommentTimes")
    private String commentTimes;
    /**
     * Following and FollowingUser come from separate keys, and nothing in this class relates one
     * to the other.
     */
    @SerializedName("Following")
    private String following;
    @SerializedName("FollowingUser")
    private String followingUser;
    @SerializedName("Icon")
    private String icon;
    @SerializedName("LinkType")
    private String linkType;
    /**
     * LtrtName is stored exactly as received; its getter and setter keep the odd casing
     * getLtrtName and setLtrtName.
     */
    @SerializedName("LtrtName")
    private String ltrtName;
    @SerializedName("MagaType")
    private String magaType;
    @SerializedName("PraiseTimes")
    private String praiseTimes;
    /**
     * PublishDt is raw text; no date format is parsed or checked here, so ordering by it depends
     * on the server's format.
     */
    @SerializedName("PublishDt")
    private String publishDt;
    @SerializedName("Theme")
    private String theme;
    @SerializedName("Title")
    private String title;
    @SerializedName("ViewTimes")
    private String viewTimes;
    /**
     * WebUrl is stored unchanged; this class neither builds nor checks the address.
     */
    @SerializedName("WebUrl")
    private String webUrl;

    public String getAndroidClass()
    {
        return androidClass;
    }

    public String getBanner()
    {
        return banner;
    }

    public String getCommentTimes()
    {
        return commentTimes;
    }

    public String getFollowing()
    {
        return following;
    }

    public String getFollowingUser()
    {
        return followingUser;
    }

    public String getIcon()
    {
        return icon;
    }

    public String getLinkType()
    {
        return linkType;
    }

    public String getLtrtName()
    {
        return ltrtName;
    }

    public String getMagaType()
    {
        return magaType;
    }

    public String getPraiseTimes()
    {
        return praiseTimes;
    }

    public String getPublishDt()
    {
        return publishDt;
    }

    public String getTheme()
    {
        return theme;
    }

    public String getTitle()
    {
        return title;
    }

    public String getViewTimes()
    {
        return viewTimes;
    }

    public String getWebUrl()
    {
        return webUrl;
    }

    public void setAndroidClass(String androidClass)
    {
        this.androidClass = androidClass;
    }

    public void setBanner(String banner)
    {
        this.banner = banner;
    }

    public void setCommentTimes(String commentTimes)
    {
        this.commentTimes = commentTimes;
    }

    public void setFollowing(String following)
    {
        this.following = following;
    }

    public void setFollowingUser(String followingUser)
    {
        this.followingUser = followingUser;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public void setLinkType(String linkType)
    {
        this.linkType = linkType;
    }

    public void setLtrtName(String ltrtName)
    {
        this.ltrtName = ltrtName;
    }

    public void setMagaType(String magaType)
    {
        this.magaType = magaType;
    }

    public void setPraiseTimes(String praiseTimes)
    {
        this.praiseTimes = praiseTimes;
    }

    public void setPublishDt(String publishDt)
    {
        this.publishDt = publishDt;
    }

    public void setTheme(String theme)
    {
        this.theme = theme;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setViewTimes(String viewTimes)
    {
        this.viewTimes = viewTimes;
    }

    public void setWebUrl(String webUrl)
    {
        this.webUrl = webUrl;
    }
}
