/*
 * Response holder that adds three strings, dot1 to dot3, and a list of DraftsPublishItem entries
 * to the CommonResult fields. It matches the examine and fail results in shape. Its items add an
 * afc string, and their fields are declared in a different order from the sibling item classes.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class DraftsPublishResult extends CommonResult
{

	private String dot1;
	private String dot2;
	private String dot3;
	private List<DraftsPublishItem> list;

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

	public List<DraftsPublishItem> getList()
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

	public void setList(List<DraftsPublishItem> list)
	{
		this.list = list;
	}

	/**
	 * Static nested and Serializable, so a single item can be stored or passed on by itself.
	 */
	public static class DraftsPublishItem implements Serializable
	{
		private String linkUrl;
		/**
		 * signDt is raw text shared in name with DraftsFailItem; no date handling happens here.
		 */
		private String signDt;
		private String theme;
		private String title;
		/**
		 * afc exists only in this item type and is stored as an uninterpreted string.
		 */
		private String afc;
		/**
		 * articleId is a String, as in DraftsFailItem, but unlike the int in DraftsEamineItem.
		 */
		private String articleId;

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

		public String getAfc()
		{
			return afc;
		}

		public String getArticleId()
		{
			return articleId;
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

		public void setAfc(String afc)
		{
			this.afc = afc;
		}

		public void setArticleId(String articleId)
		{
			this.articleId = articleId;
		}
	}
}
