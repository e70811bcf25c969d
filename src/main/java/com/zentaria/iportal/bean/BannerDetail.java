/*
 * Describes one banner entry: image URL, link URL, page type, login-check flag, target function
 * name, return tag, key and id, plus the share title, description, icon and type. The nested TAG
 * class holds only string key constants and no logic. getDataId and getShareType turn null into an
 * empty string, while the other getters return null as it is. toString prints only the first seven
 * declared fields.
 */
package com.zentaria.iportal.bean;

public class BannerDetail
{
	/** Service的常量,统一管理 */
	public class TAG
	{
		/**
		 * TAG is an inner class, not a static one, but it may still declare these static final
		 * Strings because they are compile-time constants. Read them as BannerDetail.TAG.FLAG,
		 * with no instance needed.
		 */
		public static final String FLAG = "BannerDetail";

		/** 所属模块的code标识 */
		public static final String KEY = "Key";

		/** 具体某个功能的ID标识 */
		public static final String ID = "ID";

		/** 背景图片的URL连接 */
		public static final String PIC_URL = "PIC_URL";

		/** 要跳转的URL连接 */
		public static final String LINK_URL = "LINK_URL";

		/** ActivityName */
		public static final String FUNCTION_NAME = "FUNCTION_NAME";

		/** 是否需要Login判断 */
		public static final String IS_JUMPIN = "IS_JUMPIN";

		/** 统计次数 */
		public static final String IS_COUNT = "IS_COUNT";

		/** Activity回传时名字标识 */
		public static final String FUN_RETURN_NAME = "FUN_RETURN_NAME";

		/** 传递的页面类型 1：网内 2:网外 */
		public static final String TYPE = "TYPE";

		/**
		 * Unlike the upper-case constants above, these four have camel-case names, and their
		 * values start with a capital letter; for example, shareTitle is "ShareTitle". ShareType
		 * and dataId have no constant.
		 */
		public static final String shareTitle = "ShareTitle";

		public static final String shareDes = "ShareDes";

		public static final String shareIcon = "ShareIcon";

		public static final String Share = "Share";

	}

	/**
	 * 页面类型,1:网内,2:网外
	 */
	private String type;

	/**
	 * 背景图片
	 */
	private String picUrl;

	/**
	 * 需要跳转的URL连接
	 */
	private String linkUrl;

	/**
	 * ActivityName
	 */
	private String functionName;

	/**
	 * 是否判断需要Login， 1：需要 2：不需要
	 */
	private String isJumpin;

	/**
	 * Activity回传时的Tag
	 */
	private String funReturnName;

	/**
	 * 标识符
	 */
	private String key;

	/**
	 * 广告的Id
	 */
	private String id;
	/**
	 * 分享的标题
	 */
	private String shareTitle;
	/**
	 * 1 按照H5. 2 合并H5，原生
	 */
	private String ShareType;
	/**
	 * 分享内容
	 */
	private String shareDes;
	/**
	 * 分享度标图片的URL
	 */
	private String shareIcon;

	/**
	 * 分享
	 */
	private String share;

	private String dataId;

	/**
	 * 是否从列表进入的广告 1:不需要 0 需要
	 */
	private String isCount;

	/**
	 * Returns "" instead of null, so callers can call equals or length on the result safely. The
	 * setter still stores null if it is given null.
	 */
	public String getDataId()
	{
		return dataId == null ? "" : dataId;
	}

	public String getFunReturnName()
	{
		return funReturnName;
	}

	public String getFunctionName()
	{
		return functionName;
	}

	public String getId()
	{
		return id;
	}

	public String getIsCount()
	{
		return isCount;
	}

	public String getIsJumpin()
	{
		return isJumpin;
	}

	public String getKey()
	{
		return key;
	}

	public String getLinkUrl()
	{
		return linkUrl;
	}

	public String getPicUrl()
	{
		return picUrl;
	}

	public String getShare()
	{
		return share;
	}

	public String getShareDes()
	{
		return shareDes;
	}

	public String getShareIcon()
	{
		return shareIcon;
	}

	public String getShareTitle()
	{
		return shareTitle;
	}

	/**
	 * Follows the same null-to-empty rule as getDataId. The field is named ShareType with a
	 * capital S, unlike its neighbours, while the accessors stay getShareType and setShareType.
	 */
	public String getShareType()
	{
		return ShareType == null ? "" : ShareType;
	}

	public String getType()
	{
		return type;
	}

	public void setDataId(String dataId)
	{
		this.dataId = dataId;
	}

	public void setFunReturnName(String funReturnName)
	{
		this.funReturnName = funReturnName;
	}

	public void setFunctionName(String functionName)
	{
		this.functionName = functionName;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setIsCount(String isCount)
	{
		this.isCount = isCount;
	}

	public void setIsJumpin(String isJumpin)
	{
		this.isJumpin = isJumpin;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public void setLinkUrl(String linkUrl)
	{
		this.linkUrl = linkUrl;
	}

	public void setPicUrl(String picUrl)
	{
		this.picUrl = picUrl;
	}

	public void setShare(String share)
	{
		this.share = share;
	}

	public void setShareDes(String shareDes)
	{
		this.shareDes = shareDes;
	}

	public void setShareIcon(String shareIcon)
	{
		this.shareIcon = shareIcon;
	}

	public void setShareTitle(String shareTitle)
	{
		this.shareTitle = shareTitle;
	}

	public void setShareType(String ShareType)
	{
		this.ShareType = ShareType;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	/**
	 * Leaves out id, the share fields, dataId and isCount. Null fields print as the text null
	 * through string concatenation.
	 */
	@Override
	public String toString()
	{
		return "BannerDetail [type=" + type + ", picUrl=" + picUrl + ", linkUrl=" + linkUrl + ", functionName="
				+ functionName + ", isJumpin=" + isJumpin + ", " + "funReturnName=" + funReturnName + ", key=" + key
				+ "]";
	}

}
