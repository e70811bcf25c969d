/*
 * Extends CommonResult with a two-level list. Each GetTdkSorceDetailItemBean holds a title, order,
 * score and id plus its own list of ListBean entries, each with one Reporter string.
 */
package com.zentaria.iportal.bean;

import java.util.List;

//获取项目评分明细
public class GetTdkSorceDetailBean extends CommonResult {

	private List<GetTdkSorceDetailItemBean> List;

	public List<GetTdkSorceDetailItemBean> getList() {
		return List;
	}

	public void setList(List<GetTdkSorceDetailItemBean> List) {
		this.List = List;
	}

	public static class GetTdkSorceDetailItemBean {

		private String NormTitle;
		/**
		 * Ord is a String, so sorting on it directly compares text and puts "10" before "9".
		 */
		private String Ord;
		private String Score;
		/**
		 * This List belongs to each item and is separate from the outer bean's List field.
		 */
		private List<ListBean> List;
		private String Id;

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getNormTitle() {
			return NormTitle;
		}

		public void setNormTitle(String normTitle) {
			NormTitle = normTitle;
		}

		public String getOrd() {
			return Ord;
		}

		public void setOrd(String ord) {
			Ord = ord;
		}

		public String getScore() {
			return Score;
		}

		public void setScore(String score) {
			Score = score;
		}

		public List<ListBean> getList() {
			return List;
		}

		public void setList(List<ListBean> List) {
			this.List = List;
		}

		public static class ListBean {

			private String Reporter;

			public String getReporter() {
				return Reporter;
			}

			public void setReporter(String Reporter) {
				this.Reporter = Reporter;
			}
		}
	}
}
