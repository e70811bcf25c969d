/*
 * Carries a member-center response on top of the inherited CommonResult fields: two card numbers,
 * a coin amount, the member's level and rights text, a list of equity entries, and an image server
 * address with the level image path. Every field except serialVersionUID and the equity list is a
 * String. Each accessor reads or writes one field with no checks.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class MemberCenterInfo extends CommonResult{

    private static final long serialVersionUID = 1L;
    private String cardCTN;//String 掛失卡號（14 碼）
    private String cardNo;//String 指定的某掛失卡號
    private String coin;//String 超能值金額
    private String levels;//String 該會員當前所屬等級
    /**
     * Held by reference exactly as passed to the setter, and null until a setter runs.
     */
    private List<MemberEquityInfo> memberEquityInfos;//List<MemberEquityInfo>若該會員等級下有多個權益，則返回數據，若無權益 則返回consts.NODATAMSG
    private String rights;//String 該會員所有權益（如：行車 10%，住宿 8%...）
    /**
     * Kept apart from vipImg; nothing in this class joins the two into one address.
     */
    private String serverIp;//String 圖片存放伺服器的ip
    private String vipImg;//String 該會員等級圖片在圖片伺服器中的路徑
    
    
    public String getCardCTN() {
        return cardCTN;
    }
    public String getCardNo() {
        return cardNo;
    }
    public String getCoin() {
        return coin;
    }
    public String getLevels() {
        return levels;
    }
    public List<MemberEquityInfo> getMemberEquityInfos() {
        return memberEquityInfos;
    }
    public String getRights() {
        return rights;
    }
    public String getServerIp() {
        return serverIp;
    }
    public String getVipImg() {
        return vipImg;
    }
    public void setCardCTN(String cardCTN) {
        this.cardCTN = cardCTN;
    }
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
    public void setCoin(String coin) {
        this.coin = coin;
    }
    public void setLevels(String levels) {
        this.levels = levels;
    }
    public void setMemberEquityInfos(List<MemberEquityInfo> memberEquityInfos) {
        this.memberEquityInfos = memberEquityInfos;
    }
    public void setRights(String rights) {
        this.rights = rights;
    }
    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }
    public void setVipImg(String vipImg) {
        this.vipImg = vipImg;
    }
    /**
     * Returns the constant 1, the same value the serialization runtime reads from the field.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
