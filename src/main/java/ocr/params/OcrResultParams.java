/*
 * Holds eight text fields of an OCR result in a mutable object. Each field has a plain getter and
 * setter that store and return the value unchanged, with no checks. A field that was never set
 * stays null, and toString prints every field as name='value' so the whole result can be read on
 * one line.
 */
package ocr.params;

public class OcrResultParams {

    /**
     * Every value is a String, so dates, numbers and periods are kept exactly as text and are
     * never parsed or checked for format.
     */
    private String userName;
    private String userSex;
    private String userFolk;
    private String userBirthday;
    private String userAddress;
    private String userNum;
    private String userIDCardIssue;
    private String userIDCardPeriod;



    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserFolk() {
        return userFolk;
    }

    public void setUserFolk(String userFolk) {
        this.userFolk = userFolk;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getUserIDCardIssue() {
        return userIDCardIssue;
    }

    public void setUserIDCardIssue(String userIDCardIssue) {
        this.userIDCardIssue = userIDCardIssue;
    }

    public String getUserIDCardPeriod() {
        return userIDCardPeriod;
    }

    public void setUserIDCardPeriod(String userIDCardPeriod) {
        this.userIDCardPeriod = userIDCardPeriod;
    }

    @Override
    public String toString() {
        // A field that was never set appears as the word null inside the quotes, for example
        // userSex='null', so an empty string and a missing value print differently.
        return "OcrResultParams{" +
                "userName='" + userName + '\'' +
                ", userSex='" + userSex + '\'' +
                ", userFolk='" + userFolk + '\'' +
                ", userBirthday='" + userBirthday + '\'' +
                ", userAddress='" + userAddress + '\'' +
                ", userNum='" + userNum + '\'' +
                ", userIDCardIssue='" + userIDCardIssue + '\'' +
                ", userIDCardPeriod='" + userIDCardPeriod + '\'' +
                '}';
    }
}
