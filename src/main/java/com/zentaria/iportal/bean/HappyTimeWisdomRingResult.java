/*
 * Extends CommonResult with four Strings (num, result, rewardPic and rewardType), stored and
 * returned unchanged.
 */
package com.zentaria.iportal.bean;

public class HappyTimeWisdomRingResult extends CommonResult {

    private String num;
    /**
     * result is plain text; this class gives its values no meaning and checks none, so reading it
     * as a win or loss is left to the caller.
     */
    private String result;
    private String rewardPic;
    private String rewardType;

    public String getNum() {
        return num;
    }

    public String getResult() {
        return result;
    }

    public String getRewardPic() {
        return rewardPic;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRewardPic(String rewardPic) {
        this.rewardPic = rewardPic;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }


}
