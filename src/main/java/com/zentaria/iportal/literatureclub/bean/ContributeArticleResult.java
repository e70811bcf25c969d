/*
 * Two-level response: the CommonResult fields plus a list of folders, each holding its own list of
 * articles. A folder's articles are read from the JSON key "List" through fastjson's JSONField
 * annotation. Every other field carries no annotation. Both the folder and article types are
 * Serializable, so a folder can be passed whole together with its articles.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class ContributeArticleResult extends CommonResult
{

	private List<ContributeFoloder> list;

	public List<ContributeFoloder> getList()
	{
		return list;
	}

	public void setList(List<ContributeFoloder> list)
	{
		this.list = list;
	}

	public static class ContributeFoloder implements Serializable
	{
		/**
		 * artCnt is a separate server string; nothing here derives it from the size of
		 * contributeArticles.
		 */
		private String artCnt;
		private String folderId;
		private String folderName;
		private String icon;
		private String userId;
		/**
		 * Maps the capitalized "List" key onto contributeArticles; without this annotation the
		 * articles would have to arrive under a key matching the field name.
		 */
		@JSONField(name="List")
		private List<ContributeArticle> contributeArticles;
		public String getArtCnt()
		{
			return artCnt;
		}

		public List<ContributeArticle> getContributeArticles()
		{
			return contributeArticles;
		}

		public String getFolderId()
		{
			return folderId;
		}

		public String getFolderName()
		{
			return folderName;
		}

		public String getIcon()
		{
			return icon;
		}

		public String getUserId()
		{
			return userId;
		}

		public void setArtCnt(String artCnt)
		{
			this.artCnt = artCnt;
		}

		public void setContributeArticles(List<ContributeArticle> contributeArticles)
		{
			this.contributeArticles = contributeArticles;
		}

		public void setFolderId(String folderId)
		{
			this.folderId = folderId;
		}

		public void setFolderName(String folderName)
		{
			this.folderName = folderName;
		}

		public void setIcon(String icon)
		{
			this.icon = icon;
		}

		public void setUserId(String userId)
		{
			this.userId = userId;
		}

		 /**
		  * ContributeArticle is an inner class, not a static one, so every instance holds a
		  * reference to a ContributeFoloder and can only be created through one. When it is
		  * serialized, that enclosing folder is written out with it.
		  */
		 public class ContributeArticle implements Serializable
		 {
			 private String articleId;
			 private String author;
			 /**
			  * lastEditDt is raw text; no date parsing happens here.
			  */
			 private String lastEditDt;
			 private String title;
			 private String userNo;

			public String getArticleId()
			{
				return articleId;
			}

			public String getAuthor()
			{
				return author;
			}

			public String getLastEditDt()
			{
				return lastEditDt;
			}

			public String getTitle()
			{
				return title;
			}

			public String getUserNo()
			{
				return userNo;
			}

			public void setArticleId(String articleId)
			{
				this.articleId = articleId;
			}

			public void setAuthor(String author)
			{
				this.author = author;
			}

			public void setLastEditDt(String lastEditDt)
			{
				this.lastEditDt = lastEditDt;
			}

			public void setTitle(String title)
			{
				this.title = title;
			}

			public void setUserNo(String userNo)
			{
				this.userNo = userNo;
			}
		 }
	}
}
