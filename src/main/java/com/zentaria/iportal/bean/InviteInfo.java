/*
 * Groups an image URL, a QR code string, a success count kept as text and a list of
 * InvitePrizeRuleInfo entries on top of CommonResult; each accessor reads or writes one field with
 * no checks.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class InviteInfo extends CommonResult {
    private String imgurl;
    private String invite_qrcode_str;
    private String invited_success_num;
    /**
     * Null until setRuleInfo is called; the setter stores the given list by reference, not a copy.
     */
    private List<InvitePrizeRuleInfo> ruleInfo;

    public String getImgurl() {
        return this.imgurl;
    }

    public String getInvite_qrcode_str() {
        return this.invite_qrcode_str;
    }

    public String getInvited_success_num() {
        return this.invited_success_num;
    }

    public List<InvitePrizeRuleInfo> getRuleInfo() {
        return this.ruleInfo;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setInvite_qrcode_str(String invite_qrcode_str) {
        this.invite_qrcode_str = invite_qrcode_str;
    }

    public void setInvited_success_num(String invited_success_num) {
        this.invited_success_num = invited_success_num;
    }

    public void setRuleInfo(List<InvitePrizeRuleInfo> ruleInfo) {
        this.ruleInfo = ruleInfo;
    }
}
