/*
 * Response holder that adds three strings, dot1 to dot3, and a list of DraftsEamineItem entries to
 * the CommonResult fields. DraftsFailResult and DraftsPublishResult have the same shape and differ
 * only in their item fields.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class DraftsEamineResult extends CommonResult
{

	/**
	 * dot1 to dot3 are stored as plain strings; nothing in this class interprets them.
	 */
	private String dot1;
	private String dot2;
	private String dot3;
	private List<DraftsEamineItem> list;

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

	public List<DraftsEamineItem> getList()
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

	public void setList(List<DraftsEamineItem> list)
	{
		this.list = list;
	}

	public static class DraftsEamineItem implements Serializable
	{
		/**
		 * articleId is an int here, while DraftsFailItem and DraftsPublishItem keep it as a
		 * String, so code shared by the three must convert it; it defaults to 0 when never set.
		 */
		private int articleId;
		private String linkUrl;
		/**
		 * This item uses submitDt as its timestamp field, while the fail and publish items use
		 * signDt; it holds raw text.
		 */
		private String submitDt;
		private String theme;
		private String title;

		public int getArticleId()
		{
			return articleId;
		}

		public String getLinkUrl()
		{
			return linkUrl;
		}

		public String getSubmitDt()
		{
			return submitDt;
		}

		public String getTheme()
		{
			return theme;
		}

		public String getTitle()
		{
			return title;
		}

		public void setArticleId(int articleId)
		{
			this.articleId = articleId;
		}

		public void setLinkUrl(String linkUrl)
		{
			this.linkUrl = linkUrl;
		}

		public void setSubmitDt(String submitDt)
		{
			this.submitDt = submitDt;
		}

		public void setTheme(String theme)
		{
			this.theme = theme;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}
	}
}
