/*
 * Models the home-page result as a list of course types, each holding its own list of CourseInfo
 * entries, on top of the fields inherited from CommonResult. CourseType and CourseInfo are inner
 * classes, so the outer result is created first and each entry is built through it; TAG holds
 * string keys whose values equal their names.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**
 * The result of home page.
 * 
 */
public class MicroClassHomeResult extends CommonResult {

	private List<CourseType> courseTypes;

	public static class TAG {
		public final static String TYPE_ID = "TYPE_ID";
		public final static String TYPE_NAME = "TYPE_NAME";
		public final static String COURSE_ID = "COURSE_ID";
		public final static String COURSE_NAME = "COURSE_NAME";
		public final static String IS_SERIES = "IS_SERIES";
		public final static String SCH_ID = "SCH_ID";
		public final static String COURSE_DETAIL_URL = "COURSE_DETAIL_URL";
	}

	public List<CourseType> getCourseTypes() {
		return courseTypes;
	}

	public void setCourseTypes(List<CourseType> courseTypes) {
		this.courseTypes = courseTypes;
	}

	/**
	 * setCourseType stores the given list reference without copying it, so later changes to that
	 * list show through this type.
	 */
	public class CourseType{
		public String typeId;
		public String typeName;
		public List<CourseInfo> courseInfos;
		public void setCourseType(String typeId,String typeName,List<CourseInfo> courseInfos) {
			this.typeId=typeId;
			this.typeName=typeName;
			this.courseInfos=courseInfos;
		}
	}
	public class CourseInfo {
		public String courseDetailUrl;	//微课详情
		public String courseId;	//课程ID
		public String courseName;
		public String courseSchedule;
		public String courseSize;
		public String enrollNumber;
		public String isCollect;
		public String isOnline;
		public String isSeries;
		public String limitNumber;
		public String picUrl;
		public String timeLength;
		public String schId;
		/**
		 * The argument order differs from the field order, with isCollect last, and all thirteen
		 * are String, so a swapped argument still compiles.
		 */
		public void setCourseInfo(String courseDetailUrl,String courseId,String courseName,String courseSchedule,String courseSize,
				String enrollNumber,String isOnline,String isSeries,String limitNumber,String picUrl,String timeLength,String schId,String isCollect) {
			this.courseDetailUrl=courseDetailUrl;
			this.courseId=courseId;
			this.courseName=courseName;
			this.courseSchedule=courseSchedule;
			this.courseSize=courseSize;
			this.enrollNumber=enrollNumber;
			this.isOnline=isOnline;
			this.isSeries=isSeries;
			this.limitNumber=limitNumber;
			this.picUrl=picUrl;
			this.timeLength=timeLength;
			this.schId=schId;
			this.isCollect=isCollect;
		}
		/**
		 * Changes only the collect flag and leaves the other twelve fields as setCourseInfo set
		 * them.
		 */
		public void setIsCollect(String isCollect) {
			this.isCollect=isCollect;
		}
	}
}
