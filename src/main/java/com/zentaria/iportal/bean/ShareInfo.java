/*
 * Adds four strings used for sharing to CommonResult: content, icon URL, page URL and title. Each
 * getter returns the stored value and each setter replaces it, with no check on empty or null
 * values.
 */
package com.zentaria.iportal.bean;

public class ShareInfo extends CommonResult{
    private String content;// 分享内容
    private String iconURL;// 分享Icon
    private String pageURL;// 分享链接
    private String title;// 标题

    public String getContent() {
        return content;
    }

    public String getIconURL() {
        return iconURL;
    }

    public String getPageURL() {
        return pageURL;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public void setPageURL(String pageURL) {
        this.pageURL = pageURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
