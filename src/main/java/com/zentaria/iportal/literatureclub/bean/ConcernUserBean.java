/*
 * Serializable record of five strings, each read from the capitalized JSON key named in its
 * SerializedName annotation: a class name, a following value, an icon, a link type and a web
 * address. ConcernArticleBean uses the same five keys next to its article fields, so the two can
 * be read with the same link-handling logic.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConcernUserBean implements Serializable
{
    /**
     * The setters only assign; no value is validated, trimmed or converted.
     */
    @SerializedName("AndroidClass")
    private String androidClass;
    @SerializedName("Following")
    private String following;
    @SerializedName("Icon")
    private String icon;
    @SerializedName("LinkType")
    private String linkType;
    @SerializedName("WebUrl")
    private String webUrl;

    public String getAndroidClass()
    {
        return androidClass;
    }

    public String getFollowing()
    {
        return following;
    }

    public String getIcon()
    {
        return icon;
    }

    public String getLinkType()
    {
        return linkType;
    }

    public String getWebUrl()
    {
        return webUrl;
    }

    public void setAndroidClass(String androidClass)
    {
        this.androidClass = androidClass;
    }

    public void setFollowing(String following)
    {
        this.following = following;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public void setLinkType(String linkType)
    {
        this.linkType = linkType;
    }

    public void setWebUrl(String webUrl)
    {
        this.webUrl = webUrl;
    }
}
