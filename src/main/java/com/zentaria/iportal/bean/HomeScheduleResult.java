/*
 * Carries one day's schedule view: the date, the week and today's count, a list of ScheduleItem
 * entries, and texts and links for more schedules, the empty state, followers, the schedule list,
 * adding a schedule and the queried date. The class extends CommonResult, while ScheduleItem
 * declares Serializable on its own. Every value, including times and counts, stays a String. No
 * getter substitutes a default, so unset fields come back null.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class HomeScheduleResult extends CommonResult {

	/**
	 * Named like a date class but typed String; nothing parses it, so its format is whatever the
	 * setter received.
	 */
	private String Date;
	private String Week;
	/**
	 * A count held as text; callers parse it and must handle null or non-numeric values.
	 */
	private String TodayNum;
	/**
	 * Schedule entries for the view; null until setList is called, so check before iterating.
	 */
	private List<ScheduleItem> list;

	private String MoreScheduleInfo;
	private String MoreScheduleUrl;
	private String MoreScheduleDate;
	private String NotScheduleInfo;
	private String followeeTxt; // 谁关注了我的文本
	private String followeeIcon1; // 谁关注了我的文本icon
	private String followeeIcon2; // 谁关注了我的文本icon
	private String followeeUrl; // 谁关注了我的跳转链接
	private String ScheduleListUrl;
	private String ScheduleAddUrl;// 添加日程的链接路径
	private String queryDate; // 日程查询日期

	public String getScheduleListUrl() {
		return ScheduleListUrl;
	}

	public void setScheduleListUrl(String scheduleListUrl) {
		ScheduleListUrl = scheduleListUrl;
	}

	public String getFolloweeUrl() {
		return followeeUrl;
	}

	public void setFolloweeUrl(String followeeUrl) {
		this.followeeUrl = followeeUrl;
	}

	public String getFolloweeTxt() {
		return followeeTxt;
	}

	public String getFolloweeIcon1() {
		return followeeIcon1;
	}

	public void setFolloweeIcon1(String followeeIcon1) {
		this.followeeIcon1 = followeeIcon1;
	}

	public String getFolloweeIcon2() {
		return followeeIcon2;
	}

	public void setFolloweeIcon2(String followeeIcon2) {
		this.followeeIcon2 = followeeIcon2;
	}

	public void setFolloweeTxt(String followeeTxt) {
		this.followeeTxt = followeeTxt;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getWeek() {
		return Week;
	}

	public void setWeek(String week) {
		Week = week;
	}

	public String getTodayNum() {
		return TodayNum;
	}

	public void setTodayNum(String todayNum) {
		TodayNum = todayNum;
	}

	public List<ScheduleItem> getList() {
		return list;
	}

	public void setList(List<ScheduleItem> list) {
		this.list = list;
	}

	public String getMoreScheduleInfo() {
		return MoreScheduleInfo;
	}

	public void setMoreScheduleInfo(String moreScheduleInfo) {
		MoreScheduleInfo = moreScheduleInfo;
	}

	public String getMoreScheduleUrl() {
		return MoreScheduleUrl;
	}

	public void setMoreScheduleUrl(String moreScheduleUrl) {
		MoreScheduleUrl = moreScheduleUrl;
	}

	public String getMoreScheduleDate() {
		return MoreScheduleDate;
	}

	public void setMoreScheduleDate(String moreScheduleDate) {
		MoreScheduleDate = moreScheduleDate;
	}

	public String getNotScheduleInfo() {
		return NotScheduleInfo;
	}

	public void setNotScheduleInfo(String notScheduleInfo) {
		NotScheduleInfo = notScheduleInfo;
	}

	public String getScheduleAddUrl() {
		return ScheduleAddUrl;
	}

	public void setScheduleAddUrl(String scheduleAddUrl) {
		ScheduleAddUrl = scheduleAddUrl;
	}

	public String getQueryDate() {
		return queryDate;
	}

	public void setQueryDate(String queryDate) {
		this.queryDate = queryDate;
	}

	/**
	 * One schedule entry. It is static and Serializable, so an entry carries no hidden reference
	 * to an enclosing result and can be serialized alone.
	 */
	public static class ScheduleItem implements Serializable {
		private String Icon; // 日程列表的品牌logo
		private String Title; // 日程标题
		private String Source; // 日程类型
		private String Url; // 单条日程链接路径
		private String Id; // 日程唯一id
		/**
		 * Begin and end times are plain strings. Ordering or duration checks require the caller to
		 * parse them, and nothing here ensures BeginTime comes before EndTime.
		 */
		private String BeginTime; // 开始时间
		private String EndTime; // 结束时间
		private String LocationInfo; // 位置信息
		/**
		 * This flag, like defaultShow, signType and starTarget, is a string read as-is; callers
		 * decide which values mean yes.
		 */
		private String showLocationInfo; // 是否显示位置信息
		private String defaultShow; // 默认展示
		private String signType; // 扫码
		private String starTarget; // 星号标记

		public String getStarTarget() {
			return starTarget;
		}

		public void setStarTarget(String starTarget) {
			this.starTarget = starTarget;
		}

		public String getLocationInfo() {
			return LocationInfo;
		}

		/**
		 * Parameter and field differ only in first-letter case, so the assignment needs no this.
		 * The same holds for the other setters of capitalized fields in this entry.
		 */
		public void setLocationInfo(String locationInfo) {
			LocationInfo = locationInfo;
		}

		public String getIcon() {
			return Icon;
		}

		public void setIcon(String icon) {
			Icon = icon;
		}

		public String getSignType() {
			return signType;
		}

		public void setSignType(String signType) {
			this.signType = signType;
		}

		public String getShowLocationInfo() {
			return showLocationInfo;
		}

		public void setShowLocationInfo(String showLocationInfo) {
			this.showLocationInfo = showLocationInfo;
		}

		public String getDefaultShow() {
			return defaultShow;
		}

		public void setDefaultShow(String defaultShow) {
			this.defaultShow = defaultShow;
		}

		public String getBeginTime() {
			return BeginTime;
		}

		public void setBeginTime(String beginTime) {
			BeginTime = beginTime;
		}

		public String getEndTime() {
			return EndTime;
		}

		public void setEndTime(String endTime) {
			EndTime = endTime;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public String getSource() {
			return Source;
		}

		public void setSource(String source) {
			Source = source;
		}

		public String getUrl() {
			return Url;
		}

		public void setUrl(String url) {
			Url = url;
		}

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}
	}
}
