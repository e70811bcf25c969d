/*
 * Holds one workstation icon: title text, background picture, link target and type, an
 * extendParams string and a style id. styleId starts as "0" and getBgPic maps null to an empty
 * string, while the other getters return null when unset. The fields are declared after the
 * accessors, which does not change how they behave.
 */
package com.zentaria.iportal.bean.workstation;

import java.io.Serializable;

/**
 * 轻工作站图标实体
 */

public class WorkStaticonItem implements Serializable{
    public String getBgPic() {
        // setBgPic(null) is accepted, yet getBgPic then yields "", so callers can test isEmpty()
        // without a null check.
        return BgPic==null?"":BgPic;
    }

    /**
     * Returned as one unparsed string; this class does not split or interpret its contents.
     */
    public String getExtendParams() {
        return extendParams;
    }

    public String getLinkTo() {
        return linkTo;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getTxt() {
        return txt;
    }

    public void setBgPic(String bgPic) {
        BgPic = bgPic;
    }

    public void setExtendParams(String extendParams) {
        this.extendParams = extendParams;
    }

    public void setLinkTo(String linkTo) {
        this.linkTo = linkTo;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    /**
     * 文字标题
     */
    private String txt;
    /**
     * 背景图标
     */
    private String BgPic;
    /**
     * 点击链接地址
     */
    private String linkTo;
    /**
     * 链接类型
     */
    private String linkType;

    /**
     * 其他参数
     */
    private String extendParams;

    /**
     * 控件样式ID，默认 0
     */
    private String styleId = "0";
}
