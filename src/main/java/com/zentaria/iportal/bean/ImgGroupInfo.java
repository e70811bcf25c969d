/*
 * Groups images under a name and a path, keeping a reference to the ImageInfo list passed in.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class ImgGroupInfo {
	
	private String groupName;// 组名称
	private String groupPath;// 组路径
	private List<ImageInfo> imgInfos;// 图片集合

	public String getGroupName() {
		return groupName;
	}

	public String getGroupPath() {
		return groupPath;
	}

	public List<ImageInfo> getImgInfos() {
		return imgInfos;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupPath(String groupPath) {
		this.groupPath = groupPath;
	}

	public void setImgInfos(List<ImageInfo> imgInfos) {
		this.imgInfos = imgInfos;
	}

	@Override
	public String toString() {
		// Concatenating imgInfos calls toString on the list, which prints each ImageInfo's own
		// toString, so the output grows with the number of images.
		return "ImgGroupInfo [groupName=" + groupName + ", groupPath="
				+ groupPath + ", imgInfos=" + imgInfos + "]";
	}
}
