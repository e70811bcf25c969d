/*
 * Holds an applicant's identity fields plus two parallel sets of a title and five paragraphs, one
 * Chinese and one Vietnamese. Setters store what they receive, while every getter call runs the
 * stored value through CipherUtils.decrypt afresh, with no caching, so reading a field twice
 * decrypts it twice. The fixed serialVersionUID of 1L keeps older serialized copies readable after
 * fields are added. toString prints the stored values rather than decrypted ones. The nested
 * PersonFaceBean is a separate value pair of employee number and sync flag.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import com.zentaria.iportal.iddfacelibrary.crypto.CipherUtils;

import java.io.Serializable;

public class NDABaseInfoBean implements Serializable{
    /**
     * 各字段以密文保存，getter 返回解密后的值
     *
     * @property EMP_NO : 申请人的工号
     * @property EMP_NAME : 申请人大名
     * @property CHU_NAME : 申请所在厂区简称
     * @property BU_NAME : 申请人的MBU简称
     * @property EMP_ID_CARD : 申请人的身份证号码
     * @property LEGAL_PERSON : 申请人的法人简称
     * @property Title : 申请人的听证海报大标题（中文）
     * @property Para1 : 第一段听证海报（中文）
     * @property Para2 : 第二段听证海报（中文）
     * @property Para3 : 第三段听证海报（中文）
     * @property Para4 : 第四段听证海报（中文）
     * @property Para5 : 第五段听证海报（中文）
     * @property VNTitle : 申请人的听证海报大标题（越南语）
     * @property VNPara1 : 第一段听证海报（越南语）
     * @property VNPara2 : 第二段听证海报（越南语）
     * @property VNPara3 : 第三段听证海报（越南语）
     * @property VNPara4 : 第四段听证海报（越南语）
     * @property VNPara5 : 第五段听证海报（越南语）
     */

    private static final long serialVersionUID = 1L;
    /**
     * All eighteen fields stay null until set, and each getter passes that null straight to
     * CipherUtils.decrypt, so what an unset field returns depends on that method.
     */
    private String EMP_NO;
    private String EMP_NAME;
    private String CHU_NAME;
    private String BU_NAME;
    private String EMP_ID_CARD;
    private String LEGAL_PERSON;
    /**
     * Title with Para1 to Para5, and VNTitle with VNPara1 to VNPara5, form two sets of six texts.
     * Each getter decrypts only its own field, so showing all twelve texts makes twelve decrypt
     * calls.
     */
    private String Title;
    private String Para1;
    private String Para2;
    private String Para3;
    private String Para4;
    private String Para5;
    private String VNTitle;
    private String VNPara1;
    private String VNPara2;
    private String VNPara3;
    private String VNPara4;
    private String VNPara5;

    /**
     * Each getter returns a newly decrypted copy of its field's text and leaves the field itself
     * unchanged, so the bean holds the encrypted form for its whole life.
     */
    public String getBU_NAME() {
        return CipherUtils.decrypt(BU_NAME);
    }

    public String getCHU_NAME() {
        return CipherUtils.decrypt(CHU_NAME);
    }

    public String getEMP_ID_CARD() {
        return CipherUtils.decrypt(EMP_ID_CARD);
    }

    public String getEMP_NAME() {
        return CipherUtils.decrypt(EMP_NAME);
    }

    public String getEMP_NO() {
        return CipherUtils.decrypt(EMP_NO);
    }

    public String getLEGAL_PERSON() {
        return CipherUtils.decrypt(LEGAL_PERSON);
    }

    public String getPara1() {
        return CipherUtils.decrypt(Para1);
    }

    public String getPara2() {
        return CipherUtils.decrypt(Para2);
    }

    public String getPara3() {
        return CipherUtils.decrypt(Para3);
    }

    public String getPara4() {
        return CipherUtils.decrypt(Para4);
    }

    public String getPara5() {
        return CipherUtils.decrypt(Para5);
    }

    public String getTitle() {
        return CipherUtils.decrypt(Title);
    }

    public String getVNPara1() {
        return CipherUtils.decrypt(VNPara1);
    }

    public String getVNPara2() {
        return CipherUtils.decrypt(VNPara2);
    }

    public String getVNPara3() {
        return CipherUtils.decrypt(VNPara3);
    }

    public String getVNPara4() {
        return CipherUtils.decrypt(VNPara4);
    }

    public String getVNPara5() {
        return CipherUtils.decrypt(VNPara5);
    }

    public String getVNTitle() {
        return CipherUtils.decrypt(VNTitle);
    }

    /**
     * Setters store the argument unchanged and do not encrypt it. A value read from a getter and
     * passed back here is stored as plaintext, and the next getter call runs that plaintext
     * through decrypt again.
     */
    public void setBU_NAME(String BU_NAME) {
        this.BU_NAME = BU_NAME;
    }

    public void setCHU_NAME(String CHU_NAME) {
        this.CHU_NAME = CHU_NAME;
    }

    public void setEMP_ID_CARD(String EMP_ID_CARD) {
        this.EMP_ID_CARD = EMP_ID_CARD;
    }

    public void setEMP_NAME(String EMP_NAME) {
        this.EMP_NAME = EMP_NAME;
    }

    public void setEMP_NO(String EPM_NO) {
        this.EMP_NO = EPM_NO;
    }

    public void setLEGAL_PERSON(String LEGAL_PERSON) {
        this.LEGAL_PERSON = LEGAL_PERSON;
    }

    public void setPara1(String Para1) {
        this.Para1 = Para1;
    }

    public void setPara2(String Para2) {
        this.Para2 = Para2;
    }

    public void setPara3(String Para3) {
        this.Para3 = Para3;
    }

    public void setPara4(String Para4) {
        this.Para4 = Para4;
    }

    public void setPara5(String Para5) {
        this.Para5 = Para5;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setVNPara1(String VNPara1) {
        this.VNPara1 = VNPara1;
    }

    public void setVNPara2(String VNPara2) {
        this.VNPara2 = VNPara2;
    }

    public void setVNPara3(String VNPara3) {
        this.VNPara3 = VNPara3;
    }

    public void setVNPara4(String VNPara4) {
        this.VNPara4 = VNPara4;
    }

    public void setVNPara5(String VNPara5) {
        this.VNPara5 = VNPara5;
    }

    public void setVNTitle(String VNTitle) {
        this.VNTitle = VNTitle;
    }

    /**
     * Concatenates the raw stored fields, so the output shows their encrypted forms. EMP_ID_CARD
     * is printed right after EMP_NAME, ahead of CHU_NAME, unlike the declaration order.
     */
    @Override
    public String toString() {
        return "NDABaseInfoBean{" +
                "EMP_NO='" + EMP_NO + '\'' +
                ", EMP_NAME='" + EMP_NAME + '\'' +
                ", EMP_ID_CARD='" + EMP_ID_CARD + '\'' +
                ", CHU_NAME='" + CHU_NAME + '\'' +
                ", BU_NAME='" + BU_NAME + '\'' +
                ", LEGAL_PERSON='" + LEGAL_PERSON + '\'' +
                ", Title='" + Title + '\'' +
                ", Para1='" + Para1 + '\'' +
                ", Para2='" + Para2 + '\'' +
                ", Para3='" + Para3 + '\'' +
                ", Para4='" + Para4 + '\'' +
                ", Para5='" + Para5 + '\'' +
                ", VNTitle='" + VNTitle + '\'' +
                ", VNPara1='" + VNPara1 + '\'' +
                ", VNPara2='" + VNPara2 + '\'' +
                ", VNPara3='" + VNPara3 + '\'' +
                ", VNPara4='" + VNPara4 + '\'' +
                ", VNPara5='" + VNPara5 + '\'' +
                '}';
    }


    /**
     * 用于承接工号与同步标记的bean
     * empNo : 工号（String）
     * initailSync : 是否可以触发、同步数据（String）
     */
    public static class PersonFaceBean implements Serializable{

        /**
         * Being a static nested class, it holds no reference to an outer NDABaseInfoBean and can
         * be serialized on its own. initailSync reaches callers as text, and this class attaches
         * no meaning to its value.
         */
        private String empNo;
        private String initailSync;


        /**
         * The only constructor takes both values, so an instance cannot be made without naming
         * them. Either may still be null, and both can be replaced later through the setters.
         */
        public PersonFaceBean(String empNo, String initailSync){
            this.empNo = empNo;
            this.initailSync = initailSync;
        }

        public String getEmpNo() {
            return empNo;
        }

        public String getInitailSync() {
            return initailSync;
        }

        public void setEmpNo(String empNo) {
            this.empNo = empNo;
        }

        public void setInitailSync(String initailSync) {
            this.initailSync = initailSync;
        }
    }
}
