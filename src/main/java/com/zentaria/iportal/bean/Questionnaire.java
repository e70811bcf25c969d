package com.zentaria.iportal.bean;

/**
 * 问卷调查
 */
public class Questionnaire {

    /*<MSG18 Result="Y"/>
    <Questionnaire Id="215" LimitTimes="1" IsShowTitle="Y" ShowName="个人信息调查" QuestionNum="1" />
    <Questionnaire Id="213" LimitTimes="1" IsShowTitle="Y" ShowName="个人信息调查" QuestionNum="0" />*/

    /**
     * <Questionnaire Id="213" LimitTimes="1" IsShowTitle="Y" ShowName="个人信息调查" QuestionNum="0"/>
     */
    private String Id;
    /**
     * <Questionnaire Id="215" LimitTimes="1" IsShowTitle="Y" ShowName="个人信息调查" QuestionNum="1"/>
     */
    private String LimitTimes;
    /**
     * <Questionnaire Id="213" LimitTimes="1" IsShowTitle="Y" ShowName="个人信息调查" QuestionNum="0"/>
     */
    private String IsShowTitle;
    /**
     * <Questionnaire Id="215" LimitTimes="1" IsShowTitle="Y" ShowName="个人信息调查" QuestionNum="1"/>
     */
    private String ShowName;
    /**
     * <Questionnaire Id="215" LimitTimes="1" IsShowTitle="Y" ShowName="个人信息调查" QuestionNum="1"/>
     */
    private String QuestionNum;

    //附加字段
    private String schId;


    /**
     * Every value is the raw attribute string, for example Id "215", LimitTimes "1", IsShowTitle
     * "Y", QuestionNum "0". Callers compare or parse these themselves.
     */
    public String getId() {
        return Id;
    }
    public String getIsShowTitle() {
        return IsShowTitle;
    }
    public String getLimitTimes() {
        return LimitTimes;
    }
    public String getQuestionNum() {
        return QuestionNum;
    }
    /**
     * schId has no attribute in the Questionnaire sample. It is filled only through setSchId, so
     * it stays null otherwise.
     */
    public String getSchId() {
        return schId;
    }
    public String getShowName() {
        return ShowName;
    }
    
    /**
     * The fields are capitalised and the parameters are not, so plain assignment targets the field
     * without "this".
     */
    public void setId(String id) {
        Id = id;
    }
    public void setIsShowTitle(String isShowTitle) {
        IsShowTitle = isShowTitle;
    }
    public void setLimitTimes(String limitTimes) {
        LimitTimes = limitTimes;
    }
    public void setQuestionNum(String questionNum) {
        QuestionNum = questionNum;
    }
    public void setSchId(String schId) {
        this.schId = schId;
    }
    public void setShowName(String showName) {
        ShowName = showName;
    }
}
