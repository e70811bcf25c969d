/*
 * Holds one sale entry from the List element sampled below: sale id, image, title, a connect URL
 * and a linkUrl value.
 */
package com.zentaria.iportal.bean;

/**
 * @see RechargeSaleBean
 */
/*<List saleId="2" img="imgPath" title="title" connectUrl="www.baidu.com" linkUrl="连接ID" />*/
public class RechargeSaleListBean {
    /**
     * Despite its name, the note and the sample treat linkUrl as a link id, while connectUrl holds
     * the address; both are plain strings.
     */
    private String linkUrl;//连接ID
    private String saleId;
    private String img;
    private String title;
    private String connectUrl;
    public String getConnectUrl() {
        return connectUrl;
    }
    public String getImg() {
        return img;
    }
    public String getLinkUrl() {
        return linkUrl;
    }
    public String getSaleId() {
        return saleId;
    }
    public String getTitle() {
        return title;
    }
    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }
    public void setImg(String img) {
        this.img = img;
    }
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
