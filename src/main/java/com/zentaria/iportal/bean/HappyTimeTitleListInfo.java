/*
 * Holds one listed test: its id and name, type id and name, how many times it was taken and
 * praised, and the praiseFlag and isNew strings, plus a boolean haveRead. The Strings are passed
 * through as set, while haveRead is the only non-String field and the only one with a default.
 * toString prints every field on one line.
 */
package com.zentaria.iportal.bean;

public class HappyTimeTitleListInfo {

    private String praiseTimes;
    private String testId;
    private String testName;
    private String testTimes;
    private String typeId;
    private String typeName;
    private String praiseFlag;
    private String isNew;

    /**
     * Starts false for each new instance, so an item reports unread until setHaveReadRead(true) is
     * called.
     */
    private boolean haveRead = false;

    /**
     * Reads the flag that only setHaveReadRead changes; tools that pair accessors by name will see
     * getHaveRead and setHaveReadRead as different properties.
     */
    public boolean getHaveRead() {
        return haveRead;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getPraiseFlag() {
        return praiseFlag;
    }

    public String getPraiseTimes() {
        return praiseTimes;
    }

    public String getTestId() {
        return testId;
    }

    public String getTestName() {
        return testName;
    }

    public String getTestTimes() {
        return testTimes;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setHaveReadRead(boolean haveRead) {
        this.haveRead = haveRead;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setPraiseFlag(String praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public void setPraiseTimes(String praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setTestTimes(String testTimes) {
        this.testTimes = testTimes;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        // Concatenates every field including haveRead, so null Strings print as null and the flag
        // prints as true or false.
        return "HappyTimeTitleListInfo [praiseTimes=" + praiseTimes + ", testId=" + testId + ", testName=" + testName + ", testTimes=" + testTimes + ", typeId=" + typeId + ", typeName=" + typeName + ", praiseFlag=" + praiseFlag
                + ", isNew=" + isNew + ", haveRead=" + haveRead + "]";
    }

}
