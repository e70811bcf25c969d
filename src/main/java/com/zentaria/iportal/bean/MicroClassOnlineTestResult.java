/*
 * Carries the reply to an online-course quiz submission: server address, a position marker, a
 * result text, a reward image path and a reward type code, all strings beside the inherited
 * CommonResult fields.
 */
package com.zentaria.iportal.bean;

/**
 * 微課堂線上課程測驗提交返回結果 對象
 */
public class MicroClassOnlineTestResult extends CommonResult{

	private String sERVERIP;//	String	伺服器地址
	private String num;//	String	定位點
	private String result;//	String	"正確，答對3題 (答對題數/總題數）"
	private String rewardPic;//	String	圖檔路徑
	/**
	 * Held as a string, so a check for the -1 case compares the text "-1" rather than a number.
	 */
	private String rewardType;//	String	"-1不會顯示到客戶端，其餘情況若存在則顯示。
//	3 為排名，
//	1 為獎盃為pic 說明已獲得獎杯，類型為DESC
//	2 分數達到，
//	4 為 線上課程編號"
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

	public String getSERVERIP() {
		return sERVERIP;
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

	public void setSERVERIP(String sERVERIP) {
		this.sERVERIP = sERVERIP;
	}
	/**
	 * Covers only these five fields, not the inherited CommonResult ones.
	 */
	@Override
	public String toString() {
		return "MicroClassOnlineTestResult [sERVERIP=" + sERVERIP + ", num=" + num + ", result=" + result
				+ ", rewardPic=" + rewardPic + ", rewardType=" + rewardType + "]";
	}
	
}
