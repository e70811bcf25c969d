/*
 * Holds one message for display: seventeen strings filled from the source data, plus seven
 * booleans and two ints that start as false or 0 and record view state such as expansion and line
 * measurement. The accessors only store and return values, so those state fields change only when
 * a caller sets them. All fields are non-static and non-transient, so Java serialization writes
 * the view state along with the message data.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class MsgMainDetailItemNew implements Serializable {
    /**
     * The string fields start null; compared with MsgMainDetailItem, this class adds bigTypeName,
     * enventText, newFlag and showFlag.
     */
    private String bigTypeName;
    private String content;
    private String enventText;
    private String eventArgs;
    private String eventType;
    private String iconUrl;
    private String msgId;
    private String newFlag;
    private String pageTitle;
    private String pushBatchId;
    private String pushDate;
    private String pushTime;
    private String readFlag;
    private String showFlag;
    private String title;
    private String titleColor;
    private String valueData;

    /**
     * Fields starting with "is" get accessors without the prefix, such as isOpen() and
     * setOpen(boolean), so under the JavaBeans convention the property is named open rather than
     * isOpen.
     */
    private boolean isOpen = false;
    private boolean isShowBottom = false;
    private boolean isMeasurement = false;
    private boolean isShowMore = false;
    private boolean isCalculationComplete = false;
    /**
     * textViewLines and textState are plain ints starting at 0; no range or meaning is enforced
     * here, so the code that sets them decides which values are valid.
     */
    private int textViewLines = 0;
    private int textState = 0;

    /**
     * Expanded starts with a capital letter, but its accessors isExpanded and setExpanded follow
     * the usual pattern; it is a flag separate from isOpen, and nothing here keeps the two in
     * step.
     */
    private boolean Expanded = false;//是否打开

    /**
     * needToSubmit starts false, and only setNeedToSubmit changes it.
     */
    private boolean needToSubmit = false;

    public String getBigTypeName() {
        return bigTypeName;
    }


    public String getContent() {
        return content;
    }

    public String getEnventText() {
        return enventText;
    }

    public String getEventArgs() {
        return eventArgs;
    }

    public String getEventType() {
        return eventType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getNewFlag() {
        return newFlag;
    }

    public String getPageTitle() {
        return pageTitle;
    }


    public String getPushBatchId() {
        return pushBatchId;
    }

    public String getPushDate() {
        return pushDate;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public int getTextState() {
        return textState;
    }

    public int getTextViewLines() {
        return textViewLines;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }


    public String getValueData() {
        return valueData;
    }

    /**
     * Returns the field isCalculationComplete; the method and the field share a name, which Java
     * allows because one is a method and the other a field.
     */
    public boolean isCalculationComplete() {
        return isCalculationComplete;
    }

    public boolean isExpanded() {
        return Expanded;
    }

    public boolean isMeasurement() {
        return isMeasurement;
    }

    public boolean isNeedToSubmit() {
        return needToSubmit;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isShowBottom() {
        return isShowBottom;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setBigTypeName(String bigTypeName) {
        this.bigTypeName = bigTypeName;
    }

    public void setCalculationComplete(boolean calculationComplete) {
        isCalculationComplete = calculationComplete;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnventText(String enventText) {
        this.enventText = enventText;
    }

    public void setEventArgs(String eventArgs) {
        this.eventArgs = eventArgs;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Writes the capitalised Expanded field; the parameter is lower-case, so no this qualifier is
     * needed.
     */
    public void setExpanded(boolean expanded) {
        Expanded = expanded;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMeasurement(boolean measurement) {
        isMeasurement = measurement;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setNeedToSubmit(boolean needToSubmit) {
        this.needToSubmit = needToSubmit;
    }

    public void setNewFlag(String newFlag) {
        this.newFlag = newFlag;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }
    public void setPushBatchId(String pushBatchId) {
        this.pushBatchId = pushBatchId;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public void setShowBottom(boolean showBottom) {
        isShowBottom = showBottom;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    /**
     * Accepts any int, including negatives, with no check.
     */
    public void setTextState(int textState) {
        this.textState = textState;
    }

    public void setTextViewLines(int textViewLines) {
        this.textViewLines = textViewLines;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setValueData(String valueData) {
        this.valueData = valueData;
    }
}
