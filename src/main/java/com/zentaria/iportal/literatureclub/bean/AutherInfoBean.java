/*
 * Serializable holder for one user profile record. Each field is filled from the JSON key given in
 * its SerializedName annotation, so the Java field names can differ from the keys, and each is
 * read back through a plain getter and setter. All eight values are strings, so anything numeric
 * arrives as text and must be parsed by whoever reads it.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AutherInfoBean implements Serializable
{
    /**
     * The keys start with a capital letter and the fields do not; a field can be renamed safely,
     * but changing an annotation value changes which key is read.
     */
    @SerializedName("AccountId")
    private String accountId;
    @SerializedName("Follow")
    private String follow;
    @SerializedName("Followers")
    private String followers;
    @SerializedName("Icon")
    private String icon;
    @SerializedName("Id")
    private String id;
    @SerializedName("NickName")
    private String nickName;
    /**
     * Field pSignature maps to key PSignature and is exposed as getPSignature and setPSignature.
     */
    @SerializedName("PSignature")
    private String pSignature;
    @SerializedName("Praised")
    private String praised;

    public String getAccountId()
    {
        return accountId;
    }

    public String getFollow()
    {
        return follow;
    }

    public String getFollowers()
    {
        return followers;
    }

    public String getIcon()
    {
        return icon;
    }

    public String getId()
    {
        return id;
    }

    public String getNickName()
    {
        return nickName;
    }

    public String getPSignature()
    {
        return pSignature;
    }

    public String getPraised()
    {
        return praised;
    }

    public void setAccountId(String accountId)
    {
        this.accountId = accountId;
    }

    public void setFollow(String follow)
    {
        this.follow = follow;
    }

    public void setFollowers(String followers)
    {
        this.followers = followers;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public void setPSignature(String pSignature)
    {
        this.pSignature = pSignature;
    }

    public void setPraised(String praised)
    {
        this.praised = praised;
    }
}
