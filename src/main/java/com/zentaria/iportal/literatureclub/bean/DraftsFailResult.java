/*
 * Response holder that adds three strings, dot1 to dot3, and a list of DraftsFailItem entries to
 * the CommonResult fields. It matches DraftsEamineResult and DraftsPublishResult in shape. Its
 * items add a reason string and use signDt as their timestamp.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class DraftsFailResult extends CommonResult
{

	private String dot1;
	private String dot2;
	private String dot3;
	private List<DraftsFailItem> list;

	public String getDot1()
	{
		return dot1;
	}

	public String getDot2()
	{
		return dot2;
	}

	public String getDot3()
	{
		return dot3;
	}

	public List<DraftsFailItem> getList()
	{
		return list;
	}

	public void setDot1(String dot1)
	{
		this.dot1 = dot1;
	}

	public void setDot2(String dot2)
	{
		this.dot2 = dot2;
	}

	public void setDot3(String dot3)
	{
		this.dot3 = dot3;
	}

	public void setList(List<DraftsFailItem> list)
	{
		this.list = list;
	}

	/**
	 * Static nested and Serializable, so an item can be handed on without its enclosing result.
	 */
	public static class DraftsFailItem implements Serializable
	{
		/**
		 * articleId is a String here but an int in DraftsEamineItem; comparing ids across the two
		 * types needs a conversion.
		 */
		private String articleId;
		private String linkUrl;
		/**
		 * signDt is the same field name DraftsPublishItem uses; it is raw text and is not parsed.
		 */
		private String signDt;
		private String theme;
		private String title;
		/**
		 * reason exists only in this item type among the three draft lists; it is stored
		 * unchanged.
		 */
		private String reason;

		public String getArticleId()
		{
			return articleId;
		}

		public String getLinkUrl()
		{
			return linkUrl;
		}

		public String getSignDt()
		{
			return signDt;
		}

		public String getTheme()
		{
			return theme;
		}

		public String getTitle()
		{
			return title;
		}

		public String getReason()
		{
			return reason;
		}

		public void setArticleId(String articleId)
		{
			this.articleId = articleId;
		}

		public void setLinkUrl(String linkUrl)
		{
			this.linkUrl = linkUrl;
		}

		public void setSignDt(String signDt)
		{
			this.signDt = signDt;
		}

		public void setTheme(String theme)
		{
			this.theme = theme;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}

		public void setReason(String reason)
		{
			this.reason = reason;
		}
	}
}
