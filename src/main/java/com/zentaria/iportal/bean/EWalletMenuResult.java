/*
 * Extends CommonResult with six string fields, several of them carrying text codes described in
 * their own comments, and a plain getter and setter for each.
 */
package com.zentaria.iportal.bean;

public class EWalletMenuResult extends CommonResult {
	private static final long serialVersionUID = 1L;

	/* 银行类型1-富邦、可能用返回:True或False */
	private String bankType;

	/* 银行类型1-富邦、可能返回:Success或Error */
	private String channelJnN;

	/*
	 * 大类下面的小类的网络地址，???/EIP/iBen/EWallet/RescindNotice.aspx 即 解约通告
	 * ???/EIP/iBen/EWallet/MyAccount.aspx 即 我的账户
	 * ???/EIP/iBen/EWallet/NewAccount.aspx 即 开立账户
	 */
	private String LinkUrl;

    /*Y或N*/
	private String pageClass;
	
	/*是否有富邦帐号，是为True或否为False*/
	private String proAccount;

	/*状态为0时，表示還沒有開過富邦。*/
	private String status;

	public String getBankType() {
		return bankType;
	}

	/**
	 * The accessor names use channelJnNo while the field is channelJnN, so bean-based tools see a
	 * property called channelJnNo.
	 */
	public String getChannelJnNo() {
		return channelJnN;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public String getPageClass() {
		return pageClass;
	}

	public String getProAccount() {
		return proAccount;
	}

	public String getStatus() {
		return status;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public void setChannelJnNo(String channelJnN) {
		this.channelJnN = channelJnN;
	}

	/**
	 * The parameter linkUrl differs in case from the field LinkUrl, so the unqualified name on the
	 * left already means the field.
	 */
	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}

	public void setPageClass(String pageClass) {
		this.pageClass = pageClass;
	}

	public void setProAccount(String proAccount) {
		this.proAccount = proAccount;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
