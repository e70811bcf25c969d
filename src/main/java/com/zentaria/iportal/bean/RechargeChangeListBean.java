/*
 * Holds one selectable entry of a RechargeChangeBean list as five strings: a title, an image path,
 * a ddm value, its id and a connect URL.
 */
package com.zentaria.iportal.bean;

/**
 * @see RechargeChangeBean
 */
public class RechargeChangeListBean {
    /*<List img="imgPath" connectssid="ssid" connectpassword="密码" connectUrl="查看详细" ddm="www.baidu.com" ddmId="1254258" />*/
    private String title;
    /**
     * The upper-case field Img differs from the parameter img only by case, which is why setImg
     * can assign without this. The sample attribute uses the lower-case name img.
     */
    private String Img;
    private String ddm;
    private String ddmId;
    private String connectUrl;
    public String getConnectUrl() {
        return connectUrl;
    }
    public String getDdm() {
        return ddm;
    }
    public String getDdmId() {
        return ddmId;
    }
    public String getImg() {
        return Img;
    }
    public String getTitle() {
        return title;
    }
    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }
    public void setDdm(String ddm) {
        this.ddm = ddm;
    }
    public void setDdmId(String ddmId) {
        this.ddmId = ddmId;
    }
    public void setImg(String img) {
        Img = img;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
