/*
 * Groups per-message extras such as nickname, enname, at-all and confidentiality flags, file size,
 * image dimensions, quoted text and a list of MoreChatMessage. The constructor turns six of these
 * into empty strings, getJsonList hides a null list behind a fresh empty one, and toString writes
 * the string fields as JSON-like text. Sizes and dimensions are kept as strings, not numbers.
 */
package com.zentaria.dallas_mo.message.bean;

import com.zentaria.dallas_core.bean.msgbean.MoreChatMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储扩展标示
 */
public class MoreValueBean implements Serializable{

    private String nickname;//昵称 用户群内昵称
    private String enname;//英文名
    /**
     * atAllFlag and confidentialLevel are not defaulted by the constructor, so they stay null
     * until set.
     */
    private String atAllFlag;
    private String confidentialLevel;//消息保密级别
    private String fileSize;//文件大小
    private String imageWidth;//图片宽度
    private String imageHeight;//图片高度
    private String quoteContent;//引用内容
    private List<MoreChatMessage> jsonList;

    /**
     * Defaults nickname, enname, quoteContent, imageWidth, imageHeight and fileSize to empty
     * strings so their getters do not return null on a fresh instance; jsonList is left null.
     */
    public MoreValueBean() {
        //初始化默认值
        setNickname("");
        setEnname("");
        setQuoteContent("");
        setImageWidth("");
        setImageHeight("");
        setFileSize("");
        setJsonList(null);
    }

    public String getAtAllFlag() {
        return atAllFlag;
    }

    public String getConfidentialLevel() {
        return confidentialLevel;
    }

    public String getEnname() {
        return enname;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public List<MoreChatMessage> getJsonList() {
        // A null list yields a new ArrayList on each call, so items added to that returned list
        // are not kept; call setJsonList to store a list.
        return jsonList == null ? new ArrayList<>() : jsonList;
    }

    public String getNickname() {
        return nickname;
    }

    public String getQuoteContent() {
        return quoteContent;
    }

    public void setAtAllFlag(String atAllFlag) {
        this.atAllFlag = atAllFlag;
    }

    public void setConfidentialLevel(String confidentialLevel) {
        this.confidentialLevel = confidentialLevel;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setJsonList(List<MoreChatMessage> jsonList) {
        this.jsonList = jsonList;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setQuoteContent(String quoteContent) {
        this.quoteContent = quoteContent;
    }

    @Override
    public String toString() {
        // Writes the eight string fields without escaping and leaves jsonList out; an unset
        // atAllFlag or confidentialLevel prints as "null".
        return "{" +
                "\"nickname\":\""
                + nickname + '\"' +
                ",\"enname\":\""
                + enname + '\"' +
                ",\"atAllFlag\":\""
                + atAllFlag + '\"' +
                ",\"confidentialLevel\":\""
                + confidentialLevel + '\"' +
                ",\"fileSize\":\""
                + fileSize + '\"' +
                ",\"imageWidth\":\""
                + imageWidth + '\"' +
                ",\"imageHeight\":\""
                + imageHeight + '\"' +
                ",\"quoteContent\":\""
                + quoteContent + '\"' +
                '}';
    }
}
