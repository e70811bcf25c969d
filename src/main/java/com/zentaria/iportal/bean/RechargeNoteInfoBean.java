/*
 * Carries a member note page on top of CommonResult. It holds a photo, nick name, ddm value and
 * level, a descriptive text, and a list of RechargeNoteRight groups for the note element sampled
 * below.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class RechargeNoteInfoBean extends CommonResult {
    private static final long serialVersionUID = 1L;
    /* <note photo="photoPath" nickName="nickName" ddm="3" ddmLevel="4" integralDesc="endTime" />*/
    private String photo;
    private String nickName;
    private String ddmLevel;
    private String ddm;
    private String integralDesc;
    
    /*{@link RechargeNoteRight}*/
    private List<RechargeNoteRight> list;
    
    public String getDdm() {
        return ddm;
    }
    
    public String getDdmLevel() {
        return ddmLevel;
    }
    
    public String getIntegralDesc() {
        return integralDesc;
    }
    
    /**
     * Returns the same list object that setList stored, or null if setList was never called.
     */
    public List<RechargeNoteRight> getList() {
        return list;
    }
    
    public String getNickName() {
        return nickName;
    }
    
    public String getPhoto() {
        return photo;
    }
    
    /**
     * The parameter is named medalCardId, but its value is stored in ddm, which getDdm returns.
     */
    public void setDdm(String medalCardId) {
        this.ddm = medalCardId;
    }
    
    public void setDdmLevel(String ddmLevel) {
        this.ddmLevel = ddmLevel;
    }
    
    public void setIntegralDesc(String integralDesc) {
        this.integralDesc = integralDesc;
    }
    
    public void setList(List<RechargeNoteRight> list) {
        this.list = list;
    }
    
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    
    public void setPhoto(String photo) {
        this.photo = photo;
    }

}
