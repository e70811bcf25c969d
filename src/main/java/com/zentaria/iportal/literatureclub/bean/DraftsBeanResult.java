/*
 * Response holder that adds a list of DraftsBeanItem folder entries to the CommonResult fields.
 * The folder picker shows each item's getFolderName and returns the tapped item whole as an intent
 * extra. Each item combines five server strings with a local selection flag.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class DraftsBeanResult extends CommonResult
{

	private List<DraftsBeanItem> list;

	public List<DraftsBeanItem> getList()
	{
		return list;
	}

	public void setList(List<DraftsBeanItem> list)
	{
		this.list = list;
	}

	/**
	 * Static and Serializable so a single item can go into an Intent extra on its own.
	 */
	public static class DraftsBeanItem implements Serializable
	{
		private String artCnt;
		private String folderName;
		private String icon;
		private String id;
		private String userId;
		/**
		 * Starts false and changes only through setSelected; being a non-transient field, it
		 * travels with the item when serialized.
		 */
		private boolean isSelected = false;

		public String getArtCnt()
		{
			return artCnt;
		}

		public String getFolderName()
		{
			return folderName;
		}

		public String getIcon()
		{
			return icon;
		}

		public String getId()
		{
			return id;
		}

		public String getUserId() {return userId; }

		public boolean isSelected()
		{
			return isSelected;
		}

		public void setArtCnt(String artCnt)
		{
			this.artCnt = artCnt;
		}

		public void setFolderName(String folderName)
		{
			this.folderName = folderName;
		}

		public void setIcon(String icon)
		{
			this.icon = icon;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public void setSelected(boolean selected)
		{
			isSelected = selected;
		}

		public void setUserId(String userId) {this.userId = userId; }
	}
}
