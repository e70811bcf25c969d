package com.zentaria.iportal.bean;

/**
 * @ClassName: DrawTypeResult
 * @Description: 抽奖接口返回的实体类
 */
public class DrawTypeResult extends CommonResult{

	/**
	 * 0 1 2 实物 虚拟  ...,类型---对应弹出框也不同
	 */
	private String drawFlag;

	/*
	 * 当跳连接的时候
	0 1 2 内部 外部  ....等 类型---
	 */
	private String linkType;
	
	/**
	 * 当linkType = 1或2时候
	 * 需要用带跳转具有连接的的页面
	 */
	private String linkUrl;
	
	
	/**
	 * Values are returned as received. linkUrl is not cleared or checked when linkType is 0, so
	 * check linkType before using it.
	 */
	public String getDrawFlag() {
		return drawFlag;
	}

	public String getLinkType() {
		return linkType;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setDrawFlag(String drawFlag) {
		this.drawFlag = drawFlag;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	
	
}
