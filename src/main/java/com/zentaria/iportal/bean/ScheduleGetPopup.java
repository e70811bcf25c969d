/*
 * Holds scheduled pop-up messages returned on top of CommonResult: a detail URL, a list of
 * PopupItem entries and a second list of Later entries. Both nested classes are static and
 * Serializable, so entries can be passed on without the outer result.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 定时弹窗消息
 */
public class ScheduleGetPopup extends CommonResult {
	private String detailUrl;
	private List<PopupItem> list;
	/**
	 * list2 holds Later entries, not PopupItem, and is read and set separately from list.
	 */
	private List<Later> list2;

	public String getDetailUrl() {
		return detailUrl;
	}

	public List<PopupItem> getList() {
		return list;
	}

	public List<Later> getList2() {
		return list2;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public void setList(List<PopupItem> list) {
		this.list = list;
	}

	public void setList2(List<Later> list2) {
		this.list2 = list2;
	}

	/**
	 * Every field, dates and times included, is a String; this class does no parsing, so
	 * BeginDate, BeginTime and EndTime come back exactly as they were set.
	 */
	public static class PopupItem implements Serializable {
		private String BeginDate;
		private String BeginTime;
		private String EndTime;
		private String Icon;
		private String Id;
		private String LocationInfo;
		private String Source;
		private String Title;
		private String TypeName;
		private String clockMusic;

		public String getBeginDate() {
			return BeginDate;
		}

		public String getBeginTime() {
			return BeginTime;
		}

		public String getClockMusic() {
			return clockMusic;
		}

		public String getEndTime() {
			return EndTime;
		}

		public String getIcon() {
			return Icon;
		}

		public String getId() {
			return Id;
		}

        public String getLocationInfo() {
            return LocationInfo;
        }

		public String getSource() {
			return Source;
		}

		public String getTitle() {
			return Title;
		}

		public String getTypeName() {
			return TypeName;
		}

		public void setBeginDate(String beginDate) {
			BeginDate = beginDate;
		}

		public void setBeginTime(String beginTime) {
			BeginTime = beginTime;
		}

		public void setClockMusic(String clockMusic) {
			this.clockMusic = clockMusic;
		}

		public void setEndTime(String endTime) {
			EndTime = endTime;
		}

		public void setIcon(String icon) {
			Icon = icon;
		}

		public void setId(String id) {
			Id = id;
		}

        public void setLocationInfo(String locationInfo) {
            LocationInfo = locationInfo;
        }

		public void setSource(String source) {
			Source = source;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public void setTypeName(String typeName) {
			TypeName = typeName;
		}
	}

	public static class Later implements Serializable {
		private String Id;
		private String Txt;
		public String getId() {
			return Id;
		}
		public String getTxt() {
			return Txt;
		}
		public void setId(String id) {
			Id = id;
		}
		public void setTxt(String txt) {
			Txt = txt;
		}
		/**
		 * Returns only the text, so anything that turns a Later into text through toString shows
		 * Txt alone, and gets null when Txt was never set.
		 */
		@Override
		public String toString() {
			return Txt;
		}
	}
}
